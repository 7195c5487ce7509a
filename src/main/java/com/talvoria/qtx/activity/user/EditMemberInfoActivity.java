/*
 * Screen for editing a member's name, department, position and contact flag, which it sends with
 * OrgInfoApi.updateMemberInfo. buildIntent stores the extras, and onCreate reads them before
 * initViews fills the form. The department is picked in ChoiceDeptActivity and comes back through
 * onActivityResult, which puts the chosen id in the department TextView's tag. save reads that
 * tag, or the current org id when no tag is set. Both the back key and the back button ask before
 * the edits are discarded.
 */
package com.talvoria.qtx.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.api.OrgInfoApi;
import com.telbelix.model.DeptBean;
import com.telbelix.view.sys.ChoiceDeptActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.CusScrollViewWithoutFixScroll;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;

import java.util.ArrayList;

/**
 * 编辑成员信息
 *
 */
public class EditMemberInfoActivity extends BaseActivity {

    @BindView(R.id.common_top_bar) CusTopBar cusTopBar;
    @BindView(R.id.sv_content) CusScrollViewWithoutFixScroll sv_content;
    @BindView(R.id.img_head) RoundedImageView img;
    @BindView(R.id.cus_row_member_name) CusTableRow cus_row_member_name;
    @BindView(R.id.member_name) CusEditText member_name;
    @BindView(R.id.cus_row_department) CusTableRow cus_row_department;
    @BindView(R.id.department) TextView tv_department;
    @BindView(R.id.cus_row_position) CusTableRow cus_row_position;
    @BindView(R.id.cus_et_position) CusEditText cus_et_position;
    @BindView(R.id.rl_administrator) RelativeLayout rl_administrator;
    @BindView(R.id.cb_administrator) CheckBox cb_administrator;
    @BindView(R.id.rl_contact) RelativeLayout rl_contact;
    @BindView(R.id.cb_contact) CheckBox cb_contact;
    @BindView(R.id.scroll_float_white) View scroll_float_white;

    String headPicUrl;
    String companyName;
    String userId;
    OrgInfoApi api = RFUtil.initApi(OrgInfoApi.class,false);
    /**
     * Stays null until a department has been picked, and is passed back to ChoiceDeptActivity on
     * each later pick.
     */
    ArrayList<DeptBean> selectedDepts = null;

    /**
     * The extra keys must match the ones readIntentExtras reads.
     */
    public static Intent buildIntent(Context context,String headPic,String companyName,String userId){
        Intent intent = new Intent(context, EditMemberInfoActivity.class);
        intent.putExtra("headPic",headPic);
        intent.putExtra("companyName",companyName);
        intent.putExtra("userId",userId);
        return intent;
    }

    /**
     * Matched in onActivityResult to recognise the department picker's result.
     */
    private int chooseDeptRequestCode =7752;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        needFixActivityHeight=false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_edit_member_info,false);
        // Must come before initViews, which uses headPicUrl and companyName.
        readIntentExtras();
        initViews();
    }

    private void initViews() {
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setTitle("编辑成员信息");
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(headPicUrl), img);
        // The name field is seeded with the companyName extra.
        member_name.getEditText().setText(companyName);
        // Only the text is set here and the tag is left empty, so save falls back to the current
        // org id until a department is picked.
        tv_department.setText(AppEnvironment.getCurrentUser().getMrOrg().getOrg_name_());
        cus_et_position.getEditText().setText("一般员工");
    }

    private void readIntentExtras() {
        headPicUrl = getIntent().getStringExtra("headPic");
        companyName = getIntent().getStringExtra("companyName");
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Returning true consumes the back key, so the screen stays open until the dialog's
        // positive button calls finish.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            showDiscardDialog();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @OnClick(R.id.common_back)
    void close(View view){
        showDiscardDialog();
    }

    private void showDiscardDialog(){
        // Only the positive button finishes; the negative one does nothing and leaves the edits in
        // place.
        DefaultAlertDialog.buildDefaultAlert(mContext, "是否放弃编辑成员信息", "确认", "取消", new DefaultAlertDialog.ButtonListener() {
            @Override
            public void onPositive(String extra) {
                finish();
            }

            @Override
            public void onNegative() {
            }
        }).show();
    }

    @OnClick(R.id.img_head)
    void showHead(View view){
        ImagePagerActivity.startSingleWithView(mContext, UrlConfig.resolveStaticUrl(headPicUrl), img);
    }

    @OnClick(R.id.department)
    void chooseDepart(View view){
        Intent intent = ChoiceDeptActivity.createIntent(mContext, 1, selectedDepts, 0);
        startActivityForResult(intent, chooseDeptRequestCode);
    }

    @OnClick(R.id.btn_finish)
    void save(View view){
        // Fields are checked in order, name then position. The first invalid field gets the alert
        // style, a shake and focus, and save returns without sending a request.
        String companyId = AppEnvironment.getCurrentUser().getMrOrg().getId_();
        String memberName = member_name.getEditText().getText().toString();
        if(!member_name.isInputValid(false)){
            member_name.setAlert();
            ViewUtils.shake(member_name);
            member_name.getEditText().requestFocus();
            return;
        }
        // The tag holds the department id set in onActivityResult, and the current org id is used
        // when no department was picked.
        String deptId = tv_department.getTag() == null? AppEnvironment.getCurrentUser().getMrOrg().getId_(): tv_department.getTag().toString();
        String position = cus_et_position.getEditText().getText().toString();
        if(!cus_et_position.isInputValid(false)){
            cus_et_position.setAlert();
            ViewUtils.shake(cus_et_position);
            cus_et_position.getEditText().requestFocus();
            return;
        }
        // The contact checkbox is sent as "1" when checked and "0" otherwise.
        String contact = cb_contact.isChecked() ? "1" : "0";
        // The progress dialog is dismissed in handleResult or in onError.
        showProgress();
        api.updateMemberInfo(userId, companyId, memberName,deptId,position,contact).subscribe(new RxObserver() {
            @Override
            public void onNext(Object o) {
                // Each emitted item is cast to BaseParser before handling.
                handleResult((BaseParser) o);
            }
            public void handleResult(BaseParser parser) {
                super.onNext(parser);
                dismissProgress();
                // Both outcomes show the server's message; only success closes the screen.
                if (parser.isSuccess()) {
                    AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                    finish();
                } else {
                    AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection is read from ChoiceDeptActivity's static getter, not from the returned
        // Intent, and resultCode is not checked. Only the first selected department is shown and
        // stored in the tag.
        if(requestCode == chooseDeptRequestCode){
            if(ChoiceDeptActivity.getSelectedDepts() != null){
                selectedDepts = ChoiceDeptActivity.getSelectedDepts();
                tv_department.setText(selectedDepts.get(0).getDeptName());
                tv_department.setTag(selectedDepts.get(0).getDeptId());
            }
        }
    }
}
