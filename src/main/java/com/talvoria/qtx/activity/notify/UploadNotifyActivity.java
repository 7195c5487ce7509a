/*
 * Lets the user write and send a notice with a title, a body, optional attachments, and either all
 * members or a chosen set of recipients. Recipients are picked through PeopleChoiceLauncher.
 * onActivityResult reads the choice and stores a comma-joined memberIds string, which send checks
 * and submitNotice sends. send validates the input, then submitNotice posts a map of fields and
 * files through HttpManager and closes the screen when the reply reports success.
 */
package com.talvoria.qtx.activity.notify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceLauncher;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.AttachmentPicker;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.model.apply.CommonMemberInfo;
import com.talvoria.qtx.parse.ApiResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UploadNotifyActivity extends BaseActivity {
    @BindView(R.id.notify_title)
    EditText notify_title;
    @BindView(R.id.notify_conent)
    EditText notify_conent;
    @BindView(R.id.notice_files_lv)
    NoScrollListView notice_files_lv;
    @BindView(R.id.part_of_people)
    CheckBox part_of_people;
    @BindView(R.id.all_people)
    CheckBox all_people;
    @BindView(R.id.select_people)
    TextView select_people;




    /**
     * title and content are captured in send and read later by submitNotice.
     */
    private String title;
    private String content;



    /**
     * Created in onCreate. Every activity result is also forwarded to it.
     */
    AttachmentPicker attachmentPicker = null;
    /**
     * An empty value means no explicit recipients. It is filled in onActivityResult and blanked in
     * submitNotice when all_people is checked.
     */
    private String memberIds="";



    private int peopleRequestCode = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_upload_notify);
        common_title.setText("通知上传");
        tv_common_right_text.setText("已发列表");
        tv_common_right_text.setVisibility(View.VISIBLE);
        // The title is limited to 100 characters and the body to 10000.
        ViewUtils.addInputFilter(mContext, notify_title, 100);
        ViewUtils.addInputFilter(mContext, notify_conent, 10000);
        attachmentPicker = new AttachmentPicker(mContext, notice_files_lv);
        attachmentPicker.setupList();
        showHelp("通知");

    }

    @OnClick(R.id.tv_common_right_text)
    void tv_common_right_text() {
        startActivity(new Intent(mContext, SendedNoticeActivity.class));
    }

    @OnClick(R.id.common_left)
    void back() {
        finish();
    }

    /**
     * Kept so the previous selection is handed back to the chooser on the next launch.
     */
    private ArrayList<CommonMemberInfo> selectedMembers;

    @OnClick(R.id.rl_members_add)
    void rl_members_add() {
        // Opening the chooser switches the mode to chosen members before the chooser starts.
        all_people.setChecked(false);
        part_of_people.setChecked(true);
        HashSet<String> disabledMemIds = new HashSet<>();
        // The sender's own openId is passed as disabled in the chooser.
        disabledMemIds.add(AppEnvironment.getInstance().getOpenId());
        startActivityForResult(PeopleChoiceLauncher.createIntentSimple(mContext, disabledMemIds, 1, true, selectedMembers, "选择接收人",true), peopleRequestCode);
    }

    @OnClick(R.id.all_members)
    void  all_member(){
        all_people.setChecked(true);
        part_of_people.setChecked(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==peopleRequestCode){
            //人员选择
            if (PeopleChoiceState.getSelectedMembers() != null) {
                selectedMembers = PeopleChoiceState.getSelectedMembers();
                List<String> ssids = new ArrayList<>();
                for (CommonMemberInfo info : selectedMembers) {
                    ssids.add(info.getMemId());
                }
                // The sender is always appended. Example: picking A and B gives "A,B,<own id>" and
                // the label says 3 people.
                ssids.add(AppEnvironment.getInstance().getOpenId());
                memberIds = TextUtils.join(",", ssids);
                int totalLength = ssids.size() >= 0 ? ssids.size() : 0;
                select_people.setText("已经选中" + totalLength + "人");
            }
        }
        // Runs for every request code, including the people-chooser result handled above.
        attachmentPicker.onActivityResult(requestCode, resultCode, data);

    }


    public static int defaultRequestCode = 1;
    //发送通知
    @OnClick(R.id.btn_send)
    void send(){
        title = notify_title.getText().toString().trim();
        content = notify_conent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "通知标题不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "通知内容不能为空", Toast.LENGTH_SHORT).show();
        } else {

            //选择 指定成员
            if(part_of_people.isChecked()){
                if(TextUtils.isEmpty(memberIds)){
                    AppUtils.showToast(mContext,"请选择接收通知成员");
                    return;
                }
            }
            submitNotice();
        }

    }

    public void submitNotice(){
        showProgress("上传通知中");
        // all_people takes priority: any earlier selection is dropped and memberIds is sent empty.
        if (all_people.isChecked()){
            memberIds="";
        }

        Map<String, Object> parames=new HashMap<>();
        parames.put("orgId", AppEnvironment.getInstance().getCurrentUser().getMrOrg().getId_());
        parames.put("title_",title);
        parames.put("content_",content);
        parames.put("memberIds",memberIds);
        List<String> files = attachmentPicker.getSelectedFiles();
        for (String s : files) {
            File f = new File(s);
            String fn = f.getName();
            // Example: report.pdf gets a key such as "FJ_report.pdf4821". The random 0–9999 suffix
            // usually keeps two same-named files from overwriting each other's map entry.
            String fileName = "FJ_"+fn + ((int) (Math.random() * 10000));
            parames.put(fileName, f);
        }
        Log.i("content_",""+parames);

        HttpManager.getPrimaryService().upload(this, UrlConfig.buildUrl("ms/notice/doAddNotice", UrlConfig.BaseUrlType.APP1), parames, new ResultCallback() {
            @Override
            public void onError(String error) {
                dismissProgress();
                Log.i("Utility",error);
                AppUtils.showToast(UploadNotifyActivity.this, error);
                AppUtils.showToast(mContext, "上传失败");
            }

            @Override
            public void onSuccess(String data) {
                dismissProgress();
                Log.i("BaseParserForWomow",data);
                ApiResponse apiResponse=new ApiResponse(data);
                Log.i("BaseParserForWomow",""+apiResponse.getBean());
                // On success the server message is shown and the screen closes. On failure the
                // message is shown and the form stays open for another try.
                if (apiResponse.isSuccess()){
                    AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                    finish();
                }else {
                    AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                }
            }
        });


    }

}
