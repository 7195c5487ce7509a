/*
 * Shows a pick list of people or vehicles passed in through the intent, and returns the chosen
 * items as JSON. The newIntent overloads pack the pre-selected ids and the full item list into
 * extras. onCreate reads those extras and builds an id-to-bean map, then seeds selectedMap with
 * the pre-selected ids found in that map. Row taps replace the selection (single-select) or toggle
 * it (multi-select), and the confirm button serializes selectedMap as the result. The adapter
 * holds the live key view of selectedMap, so it always draws the current selection.
 */
package com.telbelix.view.sys

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telbelix.model.ChoicePeopleOrCarBean
import com.telbelix.view.sys.adapter.SysChoicePeopleOrCarAdapter
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.base.BaseActivity
import com.talvoria.qtx.custom.tools.AppLog
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData
import kotlinx.android.synthetic.main.activity_sys_choice_people_or_car.*
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * 车辆选择/司机选择界面
 */
class ChoicePeopleOrCarActivity : BaseActivity(), CusRecyclerViewData.OnFreshAndLoadListener {

    private lateinit var title: String                                              //界面标题
    private lateinit var extra: String                                              //已选数量后面显示的文字
    private lateinit var selectedList: ArrayList<String>                                  //已选数据的id
    private var maxPeople = 1                                                         //最大可选人数，为1时单选
    /**
     * Insertion order is kept, so the returned JSON lists items in the order they were selected.
     */
    private val selectedMap = LinkedHashMap<String, ChoicePeopleOrCarBean>()                                  //最后选中的列表（有序）
    private lateinit var listData: ArrayList<ChoicePeopleOrCarBean>         //数据源，列表的全量数据
    /**
     * Built from listData, keyed by id_; if two items share an id, the later one replaces the
     * earlier.
     */
    private lateinit var dataSourceMap: HashMap<String, ChoicePeopleOrCarBean>      //列表ID及所对应的数据
    private var adapter: SysChoicePeopleOrCarAdapter? = null                  //适配器
    private lateinit var deptMemberList: MutableList<ChoicePeopleOrCarBean>     //列表显示的数据


    companion object {

        //把所选中的数据返回时使用的key
        @JvmStatic val returnDataKey: String = "KEY_RETURN_DATA"

        /**
         * 把JSON解析成列表后创建启动意图
         *
         * @param commonMemberInfos 已选数据的id列表（JSON）
         * @param title 界面标题
         * @param extra 已选数量后面显示的文字
         * @param maxPeople 最大可选人数
         * @param listDataJson 数据源，列表的全部数据（JSON）
         */
        @JvmStatic
        fun newIntent(context: Activity,
                      listExistIds: HashSet<String>,
                      pageIndex: Int,
                      multiple: Boolean,
                      commonMemberInfos: String,
                      title: String,
                      needConfirm: Boolean,
                      extra: String,
                      maxPeople: Int,
                      listDataJson: String
        ): Intent {
            // Decodes both JSON strings with Gson, then hands the resulting lists to the
            // list-based overload below.
            val gson = Gson()
            val selectedList = gson.fromJson<ArrayList<String>>(commonMemberInfos, object : TypeToken<ArrayList<String>>() {}.type)
            val listDataJsonList = gson.fromJson<ArrayList<ChoicePeopleOrCarBean>>(listDataJson, object : TypeToken<ArrayList<ChoicePeopleOrCarBean>>() {}.type)
            return newIntent(context, listExistIds, pageIndex, multiple, selectedList,
                    title, needConfirm, extra, maxPeople, listDataJsonList)

        }

        /**
         *
         * @param selectedList 已选数据的id
         * @param title 界面标题
         * @param extra 已选数量后面显示的文字
         * @param maxPeople 最大可选人数
         * @param listDataJsonList 数据源，列表的全部数据
         */
        @JvmStatic
        fun newIntent(context: Activity,
                      listExistIds: HashSet<String>,
                      pageIndex: Int,
                      multiple: Boolean,
                      selectedList: ArrayList<String>,
                      title: String,
                      needConfirm: Boolean,
                      extra: String,
                      maxPeople: Int,
                      listDataJsonList: ArrayList<ChoicePeopleOrCarBean>
        ): Intent {
            // These extra keys must match the keys that readIntentExtras reads back.
            val intent = Intent(context, ChoicePeopleOrCarActivity::class.java)
            intent.putExtra("commonMemberInfos", selectedList)
            intent.putExtra("title", title)
            intent.putExtra("listData", listDataJsonList)
            intent.putExtra("maxPeople", maxPeople)
            intent.putExtra("extra", extra)
            return intent
        }
    }

    //刷新数据
    private fun refreshData(refresh: Boolean) {
        // Clears the shown rows and refills them with the full list, so a refresh never adds
        // duplicates.
        deptMemberList.clear()
        deptMemberList.addAll(listData)
        //刷新adapter
        adapter!!.setNewData(deptMemberList)
        lv_data?.setFinishLoading(false)
        // Keeps the count label in step with selectedMap after each reload.
        updateSelectedText()
    }

    //初始化标题栏
    private fun setupTitleBar() {
        // The title field is lateinit, so readIntentExtras must run first or this access throws.
        super.common_title!!.text = title
        super.tv_common_right_text!!.visibility = View.VISIBLE
        super.tv_common_right_text!!.text = "确定"
        lv_data!!.setOnFreshAndLoadListener(this)
        tv_common_right_text?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                returnResult()
            }

        })
    }

    //初始化列表
    private fun setupList() {
        deptMemberList = ArrayList()

        //初始化所选的列表
        for (key in selectedList) {
            val bean = dataSourceMap[key]
            if (bean != null) {
                selectedMap.put(key, bean)
            }
        }
        // keys is a live view, not a copy, so later puts and removes show up in the adapter
        // without being passed in again.
        val selectedKeySet = selectedMap.keys
        //创建adapter
        adapter = SysChoicePeopleOrCarAdapter(R.layout.item_selected_peopleorcar, deptMemberList,selectedKeySet)
        lv_data!!.setAdapter(adapter)
        lv_data!!.startFresh()
        //点击事件
        lv_data!!.setOnItemClickListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<Any, *>, view: View, i: Int) {
                val bean = adapter.getItem(i) as ChoicePeopleOrCarBean
                //取出对象中的值，如果已经存在就删除对象，如果不存在就保存对象
                if (maxPeople == 1) {
                    //单选界面
                    selectedMap.clear()
                    selectedMap.put(bean.id_, bean)
                    adapter.notifyDataSetChanged()
                } else {
                    //多选界面
                    if (selectedMap.containsKey(bean.id_)) {
                        selectedMap.remove(bean.id_)
                    } else {
                        selectedMap.put(bean.id_, bean)
                    }
                    adapter.setData(i, bean)
                }
                updateSelectedText()
            }

        })
    }

    //返回界面
    private fun returnResult() {
        val intent = Intent()
        // values keeps insertion order, so the JSON array follows the order of selection.
        intent.putExtra(returnDataKey, Gson().toJson(selectedMap.values))
        AppLog.error("-------------" + Gson().toJson(selectedMap.values))
        // Callers must test for result code 1, which is not Activity.RESULT_OK (-1).
        setResult(1, intent)
        finish()
    }

    //刷新已选数量
    @SuppressLint("SetTextI18n")
    private fun updateSelectedText() {
        // For example, with two items selected and extra set to "辆", the label reads "已选2辆".
        tv_selectedpeople!!.text = ("已选" + selectedMap.size + extra).toString()
        tv_common_right_text!!.text = " 确定 "
    }

    /**
     * Must run before setupTitleBar and setupList, because both read the lateinit fields set here.
     */
    fun readIntentExtras() {
        title = intent.getStringExtra("title")
        selectedList = intent.getStringArrayListExtra("commonMemberInfos")
        //初始化数据源
        listData = intent.getParcelableArrayListExtra<ChoicePeopleOrCarBean>("listData")
        dataSourceMap = HashMap<String, ChoicePeopleOrCarBean>()
        listData.forEach {
            dataSourceMap.put(it.id_, it)
        }
        // If the extra is missing this defaults to 1, which makes the screen single-select.
        maxPeople = intent.getIntExtra("maxPeople", 1)
        extra = intent.getStringExtra("extra")
    }

    /**
     * Both this override and unregisterEventBus reload the list from listData whenever the base
     * class calls them.
     */
    override fun registerEventBus() {
        refreshData(true)
    }

    override fun unregisterEventBus() {
        refreshData(false)
    }

    /**
     * The order matters: the layout must be set before views are touched, extras must be read
     * before the title bar and list use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.initActivity(R.layout.activity_sys_choice_people_or_car)
        readIntentExtras()
        setupTitleBar()
        setupList()
    }
}
