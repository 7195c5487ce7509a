/*
 * Lets the user build an ordered list of approver rows and return it to the caller. onCreate reads
 * the starting list from the "list" extra, or uses an empty one, and shows it through
 * ChooseAssessorAdapter. The adapter holds this same List instance, so rows added through
 * adapter.getMembers() in onActivityResult and rows removed inside the adapter both change
 * members. The top-bar add icon calls pickAssessor, which opens the people picker, and each
 * non-empty pick becomes one new Member row. The sure button returns members under "list" with
 * result code 36896 and closes the screen.
 */
package com.talvoria.qtx.activity.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.apply.adapter.ChooseAssessorAdapter;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceLauncher;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.model.apply.CommonMemberInfo;
import com.talvoria.qtx.model.apply.Member;
import com.talvoria.qtx.model.apply.MemberInfoForAssessor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChooseAssessorActivity extends BaseActivity {
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.cus_top_bar)
    CusTopBar cus_top_bar;
    private ChooseAssessorAdapter adapter;
    /**
     * The same List object the adapter holds, so sure() sends whatever the adapter has added or
     * removed up to that moment.
     */
    List<Member> members;
    /**
     * Request code for the people picker; onActivityResult handles a result only when its code
     * equals this value.
     */
    private int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so any read of it inside the base class's onCreate
        // already sees false.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_choose_assessor);
        View statusPlaceHolder = findViewById(R.id.v_status_bg);
        // Sizes the placeholder view to the status bar height; requestLayout makes the new height
        // take effect.
        statusPlaceHolder.getLayoutParams().height = getStatusBarHeight();
        statusPlaceHolder.requestLayout();
        cus_top_bar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cus_top_bar.setMenuIcon(true,R.drawable.top_bar_add_white,v -> pickAssessor());
        cus_top_bar.setTitle("自定义");
        // An absent extra yields null, which is replaced below, so the adapter is always given a
        // non-null list.
        members= (List<Member>) getIntent().getSerializableExtra("list");
        if (members==null){
            members=new ArrayList<>();
        }
        adapter=new ChooseAssessorAdapter(mContext,members);
        lv.setAdapter(adapter);

    }

    @OnClick(R.id.sure)
    void sure(){
        Intent intent = new Intent();
        intent.putExtra("list",(Serializable)members);
        setResult(36896,intent);
        finish();
    }

    void pickAssessor() {
        HashSet<String> selectedMemIds = new HashSet<String>();
        // The current user's open id is the only entry in the set handed to the picker as its
        // preselected ids.
        selectedMemIds.add(AppEnvironment.getInstance().getOpenId());
        Intent intent = PeopleChoiceLauncher.createIntent(mContext, selectedMemIds, 0,
                false, new ArrayList<CommonMemberInfo>(),
                "选择审核人", 1,false, null,
                PeopleChoiceState.SelectionMode.NONE, null);
        startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==this.requestCode){
            if (data == null) return;
            // The picked people are read from PeopleChoiceState's static getter, not from data;
            // data only has to be non-null to get this far.
            ArrayList<CommonMemberInfo> selectedMembers = PeopleChoiceState.getSelectedMembers();
            List<MemberInfoForAssessor> mems=new ArrayList<>();
            // Copies each picked CommonMemberInfo field by field into a MemberInfoForAssessor.
            for (CommonMemberInfo member:selectedMembers) {
                MemberInfoForAssessor assessor=new MemberInfoForAssessor();
                assessor.setMemId(member.getMemId());
                assessor.setName(member.getName());
                assessor.setHeadpic(member.getHeadPic());
                assessor.setZhiwei(member.getZhiwei());
                mems.add(assessor);
            }
            if (mems==null) return;
            // An empty pick adds no row.
            if (mems.size()==0){
                return;
            }
            // A single pick becomes a row with an empty relation string; two or more picks become
            // one row with Member.RELATIVE_OR, so picking 3 people adds 1 row holding all 3.
            if (mems!=null && mems.size()==1) {
                adapter.getMembers().add(new Member(mems,""));
            }else {
                adapter.getMembers().add(new Member(mems,Member.RELATIVE_OR));
            }
            // Redraws the list so the new row appears.
            adapter.notifyDataSetChanged();
        }
    }
}
