/*
 * Screen for picking members of an attendance group. It reads the group id and a comma-joined list
 * of preselected openids from the launching intent. It loads the group's members into a list
 * adapter and toggles an openid in selectedOpenIds on each row click. On confirm, it returns the
 * chosen ids and their member names as comma-joined strings. selectedOpenIds is the shared
 * selection state: it is handed to the adapter and read by the counter label and the result.
 */
package com.telbelix.view.sign

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evroren.rxutil.model.BaseRetrofitBean
import com.evroren.rxutil.net.RFUtil
import com.evroren.rxutil.paser.BaseParser
import com.evroren.rxutil.rx.RxObserver
import com.telbelix.api.AttendanceApi
import com.telbelix.view.sign.adapter.SignChoicePeopleAdapter
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.activity.contacts.node.DeptMember
import com.talvoria.qtx.base.BaseActivity
import com.talvoria.qtx.custom.tools.AppUtils
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData.OnFreshAndLoadListener

class SignChoicePeopleActivity : BaseActivity(), OnFreshAndLoadListener {
    private val apiService = RFUtil.initApi(AttendanceApi::class.java, false)
    private lateinit var deptMemberList: MutableList<DeptMember>
    /**
     * This list object is passed to the adapter by reference, so changes made here are seen
     * through that reference.
     */
    private val selectedOpenIds = arrayListOf<String>()
    private lateinit var kqGroupId: String
    private var adapter: SignChoicePeopleAdapter? = null

    override fun registerEventBus() {
        // A refresh request, because isRefresh true replaces the whole list.
        loadPeople(true)
    }

    override fun unregisterEventBus() {
        // Appends a second fetch of the same group to the current rows.
        loadPeople(false)
    }

    private fun loadPeople(isRefresh: Boolean) {
        // The request has no page argument, so refresh and load both fetch the full member list
        // for kqGroupId.
        apiService.getKqGroupMembers(kqGroupId)
            .subscribe(object : RxObserver<BaseParser>() {
                override fun onNext(baseParser: BaseParser) {
                    super.onNext(baseParser)
                    // On a failed response, the server message is shown and the list, selection
                    // and loading state are left unchanged.
                    if (!baseParser.isSuccess) {
                        val result: BaseRetrofitBean<*> = baseParser.baseRetrofitBean
                        AppUtils.showToast(mContext, result.msg)
                        return
                    }

                    val data = baseParser.returnObj<List<DeptMember>>(DeptMemberListType().type)
                    // A refresh clears and refills the same deptMemberList instance that
                    // setResultAndFinish later scans. A load only appends through the adapter.
                    if (isRefresh) {
                        deptMemberList.clear()
                        deptMemberList.addAll(data)
                        adapter!!.setNewData(deptMemberList)
                    } else adapter!!.addData(data)

                    findViewById<CusRecyclerViewData>(R.id.lv_data)?.setFinishLoading(false)
                    updateSelectionText()
                }
            })
    }

    private fun setupTitleBar() {
        common_title!!.text = "排班人员"
        tv_common_right_text!!.visibility = View.VISIBLE
        tv_common_right_text!!.text = "确定"

        findViewById<CusRecyclerViewData>(R.id.lv_data)!!.setOnFreshAndLoadListener(this)
        tv_common_right_text?.setOnClickListener { setResultAndFinish() }
    }

    private fun setupRecyclerView() {
        deptMemberList = arrayListOf()
        adapter = SignChoicePeopleAdapter(R.layout.item_selected_people, deptMemberList, selectedOpenIds)
        findViewById<CusRecyclerViewData>(R.id.lv_data)!!.setAdapter(adapter)
        findViewById<CusRecyclerViewData>(R.id.lv_data)!!.startFresh()

        findViewById<CusRecyclerViewData>(R.id.lv_data)!!.setOnItemClickListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<Any, *>,
                view: View,
                position: Int
            ) {
                val item = adapter.getItem(position) as DeptMember
                // Clicking a row toggles it: a selected openid is removed, otherwise it is added.
                if (selectedOpenIds!!.contains(item.openid))
                    selectedOpenIds.remove(item.openid)
                else
                    selectedOpenIds.add(item.openid)
                // The same item is set back at its position so the row is redrawn with its new
                // selection state.
                adapter.setData(position, item)
                updateSelectionText()
            }
        })
    }

    private fun setResultAndFinish() {
        val intent = Intent()
        // Ids keep their selection order, including preselected ids whose members were never
        // loaded.
        intent.putExtra(RETURN_OPENIDS_KEY, TextUtils.join(",", selectedOpenIds!!))

        // Names follow list order and cover only loaded members. For example, with selected ["c",
        // "a"] and rows a:A, b:B, c:C, the ids are "c,a" and the names are "A,C".
        val selectedNames = arrayListOf<String>()
        for (deptMember in deptMemberList!!)
            if (selectedOpenIds!!.contains(deptMember.openid))
                selectedNames.add(deptMember.memname)
        intent.putExtra(RETURN_NAMES_KEY, TextUtils.join(",", selectedNames))
        // Callers check for result code 1 and read the strings with keySelectedIds and
        // keySelectedNames.
        setResult(1, intent)
        finish()
    }

    @SuppressLint("SetTextI18n")
    private fun updateSelectionText() {
        findViewById<TextView>(R.id.tv_selectedpeople)!!.text = "已选" + selectedOpenIds!!.size + "人"
        tv_common_right_text!!.text = " 确定 "
    }


    fun readIntentExtras() {
        // kqGroupId is lateinit, so this has to run before any load touches it.
        kqGroupId = intent.getStringExtra("kqGroupId")
        val selectedOpenIdsStr = intent.getStringExtra("selectedOpenIds")
        // An empty string is handled separately because splitting "" yields [""], which would
        // count as one selected empty id.
        if (selectedOpenIdsStr.isEmpty()) selectedOpenIds.clear()
        else {
            selectedOpenIds.clear()
            // For example, "a,b" becomes ["a", "b"], and duplicates are kept as given.
            selectedOpenIds.addAll(selectedOpenIdsStr.split(","))

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActivity(R.layout.activity_sign_choice_people)
        // The order matters: the extras supply kqGroupId, and setupRecyclerView creates the
        // deptMemberList and adapter that loadPeople dereferences.
        readIntentExtras()
        setupTitleBar()
        setupRecyclerView()
    }

    companion object {
        private var RETURN_OPENIDS_KEY = "KEY_RETURN_OPENIDS"
        private var RETURN_NAMES_KEY = "KEY_RETURN_NAMES"

        /**
         * Static accessors let Java callers read the result keys without reaching the private
         * fields.
         */
        @JvmStatic
        fun keySelectedNames() = RETURN_NAMES_KEY

        @JvmStatic
        fun keySelectedIds() = RETURN_OPENIDS_KEY

        @JvmStatic
        fun createIntent(context: Context, kqGroupId: String, selectedOpenIds: String): Intent {
            val intent = Intent(context, SignChoicePeopleActivity::class.java)
            intent.putExtra("kqGroupId", kqGroupId)
            intent.putExtra("selectedOpenIds", selectedOpenIds)
            return intent
        }
    }
}
