/*
 * Shows a reward task's participation screen: the task arrives in the Intent, loadDetail asks the
 * server for the participant's attachments, and the returned auth value picks a read-only layout
 * or an editable one. The read-only layout shows image thumbnails that open a pager and a download
 * list for other files. The editable layout preloads the image and file pickers. On confirm,
 * btn_send compares what the pickers still hold with the server's attachment list, uploads new
 * local files as numbered parts and sends the ids of dropped attachments for deletion. onCreate
 * must read the extras before initViews and loadDetail, because both read rewardDetail.
 */
package com.talvoria.qtx.activity.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.adapter.DownloadAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.AttachmentPicker;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.download.CommonDownLoadFile;
import com.talvoria.qtx.model.reward.RewardDetail;
import com.talvoria.qtx.model.reward.RewardparticipateDetail;
import com.talvoria.qtx.parse.ApiResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 悬赏-我要参与
 */
public class RewardParticipateActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title; //任务标题
    @BindView(R.id.tv_remark)
    TextView tv_remark; //任务备注
    @BindView(R.id.files_lv)
    ListView files_lv;  //附件集合
    @BindView(R.id.photo_choose_gv)
    GridView photo_choose_gv; //图片选择器
    @BindView(R.id.hs_image_show)
    HorizontalScrollView hs_image_show; //显示图片
    @BindView(R.id.ll_participate)
    LinearLayout ll_participate;
    @BindView(R.id.ll_participate_name)
    LinearLayout ll_participate_name;//参与人布局
    @BindView(R.id.v_participation_name)
    View v_participation_name;   //参与人分隔线
    @BindView(R.id.tv_participation_name)
    TextView tv_participation_name;   //参与人

    @BindView(R.id.btn_message)
    TextView btn_message;// 确认
    /**
     * Picks non-image attachments into files_lv. In edit mode each entry is either an existing
     * attachment written as "id/originalName" or a local path starting with "/".
     */
    private AttachmentPicker fileSelector;
    /**
     * Picks images into the grid. getPathList holds both server URLs and local paths, while
     * btn_send uploads every entry of getSelectedPaths as a file.
     */
    private ImagePicker photoSelector;
    /**
     * Only set in showSeeLayout, so it stays null in edit mode and onDestroy checks it.
     */
    private DownloadAdapter fileAdapter;
    /**
     * Holds loadDetail's parsed reply. It stays null until a successful reply, and btn_send then
     * sends no deletions and numbers new files from 1.
     */
    private RewardparticipateDetail participateDetail;

    private RewardDetail rewardDetail;  //上个页面的悬赏详情

    private String participateName;//跳转过来参与人名字

    /**
     * Filled from the fromType argument. When it is empty, loadDetail falls back to the join id on
     * rewardDetail.
     */
    private String joinId;
    private LayoutInflater inflater;
    private String memberId;//参与人id


    /**
     * Passes empty strings, so initViews hides the participant row and loadDetail uses
     * rewardDetail's join id.
     */
    public static Intent createIntent(Context context, RewardDetail rewardDetail) {
        return createIntent(context, rewardDetail, "", "", "");
    }

    public static Intent createIntent(Context context, RewardDetail rewardDetail,
                                      String fromType, String participateName, String memberId) {
        Intent intent = new Intent(context, RewardParticipateActivity.class);
        intent.putExtra("rewardDetail", rewardDetail);
        // The fromType argument is stored under the "joinId" key and later read back into joinId.
        intent.putExtra("joinId", fromType);
        intent.putExtra("participateName", participateName);
        intent.putExtra("memberId", memberId);
        return intent;
    }

    private void loadIntentExtras() {
        rewardDetail = (RewardDetail) getIntent().getSerializableExtra("rewardDetail");
        participateName = getIntent().getStringExtra("participateName");
        joinId = getIntent().getStringExtra("joinId");
        memberId = getIntent().getStringExtra("memberId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_reward_participate);
        loadIntentExtras();
        initViews();
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fileAdapter != null) {
            // Resumes downloads that showSeeLayout paused when it built the adapter.
            fileAdapter.resumeDownloads();
        }
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        common_title.setText("参与悬赏");
        fileSelector = new AttachmentPicker(mContext, files_lv);
        fileSelector.setupList();

        photoSelector = new ImagePicker(mContext, photo_choose_gv);
        photoSelector.bindGridView(5, ImagePicker.MODE_MULTI);

        // The title bar's right text becomes the contact action handled by btn_message.
        tv_common_right_text.setText("联系");
        tv_common_right_text.setVisibility(View.VISIBLE);
        tv_title.setText(rewardDetail.getTitle_());
        tv_remark.setText(rewardDetail.getBeizhu_());
        if (TextUtils.isEmpty(participateName)) { //没有参与人名字则隐藏
            ll_participate_name.setVisibility(View.GONE);
            v_participation_name.setVisibility(View.GONE);
        } else {
            ll_participate_name.setVisibility(View.VISIBLE);
            v_participation_name.setVisibility(View.VISIBLE);
            tv_participation_name.setText(participateName);
        }

    }


    /**
     * 加载详情
     */
    private void loadDetail() {
        // Asks for this participant's submission: the org id comes from the logged-in user and xtc
        // from the task id.
        String url = UrlConfig.getAppUrl("ms/task/xs/seeXsTaskArtifact");
        HashMap<String, String> params = new HashMap<>();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        params.put("xtc", rewardDetail.getId());
        // A non-empty joinId from the Intent wins over the one stored in rewardDetail.
        params.put("joinId", TextUtils.isEmpty(joinId) ? rewardDetail.getJoinId() : joinId);
        HttpManager.getPrimaryService().request(mContext, url, params, new ResultCallback() {

            @Override
            public void onError(String errMsg) {
                AppUtils.showToast(mContext, errMsg);
                // A failed request closes the screen, because nothing is left to show or edit.
                finish();
            }


            @Override
            public void onSuccess(String response) {
                ApiResponse apiResponse = new ApiResponse(response);
                // A non-success reply only shows the server message and leaves the screen open
                // with participateDetail still null.
                if (!apiResponse.isSuccess()) {
                    AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                    return;
                }
                participateDetail = (RewardparticipateDetail) apiResponse.parseData(new TypeToken<RewardparticipateDetail>() {
                }.getType());

                if ("none".equals(participateDetail.getAuth())) { //没有权限，则提示信息
                    AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                    finish();
                }
                // Any auth value other than "see" gets the editable layout.
                if ("see".equals(participateDetail.getAuth())) { //查看权限
                    showSeeLayout(participateDetail);
                } else {
                    showEditLayout(participateDetail);
                }


            }


        });
    }

    /**
     * see权限时
     */
    private void showSeeLayout(RewardparticipateDetail participateDetail) {
        // Splits attachments by type: "TP" entries become thumbnails in ll_participate and the
        // rest go to the download list. The picker grid is hidden, and the confirm button is made
        // invisible but still takes up its space.
        hs_image_show.setVisibility(View.VISIBLE);
        photo_choose_gv.setVisibility(View.GONE);
        btn_message.setVisibility(View.INVISIBLE);
        List<CommonDownLoadFile> AfBeanList = new ArrayList<CommonDownLoadFile>();
        ArrayList<String> path = new ArrayList<>(); //小图
        final ArrayList<String> imageUrls = new ArrayList<>(); //大图({@link ImagePagerActivity}需要大图)
        for (RewardparticipateDetail.Af af : participateDetail.getAf()) {
            if ("TP".equals(af.getFile_type_())) {
                path.add(UrlConfig.resolveStaticUrl(af.getFile_path_()));
                // The pager gets the path with "m_" removed, and String.replace removes every
                // occurrence, not only a prefix. The thumbnail keeps the path as given. Both lists
                // are filled at the same index, so thumbnail i opens image i.
                imageUrls.add(UrlConfig.resolveStaticUrl(af.getFile_path_().replace("m_", "")));
            } else {
                CommonDownLoadFile commonDownLoadFile = new CommonDownLoadFile();
                // Unlike image paths, the file path goes to the download entry unresolved.
                commonDownLoadFile.setFilePath(af.getFile_path_());
                commonDownLoadFile.setOriginal_name_(af.getOriginal_name_());
                commonDownLoadFile.setFileSize(af.getFile_size_());
                AfBeanList.add(commonDownLoadFile);
            }

        }
        fileAdapter = new DownloadAdapter(mContext, AfBeanList);
        fileAdapter.pauseDownloads();
        files_lv.setAdapter(fileAdapter);

        inflater = LayoutInflater.from(this);

        for (int i = 0; i < path.size(); i++) {
            // One view is inflated per thumbnail without a parent, and its ImageView is then
            // filled and the view added to ll_participate.
            View view = inflater.inflate(R.layout.item_participate_detail_image, null);
            ImageView item_imgView = (ImageView) view.findViewById(R.id.img);
            // Copied into a final local so each listener keeps its own index: the third thumbnail
            // opens the pager at position 2.
            final int position = i;
            item_imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //启动图片浏览器
                    ImagePagerActivity.start(mContext, position, imageUrls);
                }
            });
            ImageUtils.displayImage(item_imgView, path.get(i));
            ll_participate.addView(view);
        }

        // With no images, the scroll strip that was made visible at the top is hidden again.
        if (path != null && path.size() <= 0) {
            hs_image_show.setVisibility(View.GONE);
        } else {
            hs_image_show.setVisibility(View.VISIBLE);
        }

        // The download list is hidden when every attachment was an image.
        if (AfBeanList != null & AfBeanList.size() <= 0) {
            files_lv.setVisibility(View.GONE);
        } else {
            files_lv.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 编辑权限时
     */
    private void showEditLayout(RewardparticipateDetail participateDetail) {
        // Loads existing attachments into the pickers so the user can keep or remove them. Images
        // go in as resolved URLs, and other files as "id/originalName" strings that btn_send later
        // splits on "/".
        hs_image_show.setVisibility(View.GONE);
        photo_choose_gv.setVisibility(View.VISIBLE);
        files_lv.setVisibility(View.VISIBLE);

        btn_message.setVisibility(View.VISIBLE);
        List<String> fileList = new ArrayList<>();
        List<String> photoList = new ArrayList<>();
        for (RewardparticipateDetail.Af af : participateDetail.getAf()) {
            if ("TP".equals(af.getFile_type_())) {
                photoList.add(UrlConfig.resolveStaticUrl(af.getFile_path_()));
            } else {
                fileList.add(af.getId_() + "/" + af.getOriginal_name_());
            }
        }

        photoSelector.setPaths(photoList);
        fileSelector.setSelectedFiles(fileList);
    }


    @OnClick(R.id.btn_message)
    public void btn_send() {
        // The progress indicator shown here is dismissed in both callbacks.
        showProgress();
        String url = UrlConfig.getAppUrl("ms/task/xs/anon/uploadArtifact");
        HashMap<String, Object> params = new HashMap<>();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        List<String> deleteList = new ArrayList<>(); //待删除数据
        int index = 1;
        if (participateDetail != null && participateDetail.getAf() != null && participateDetail.getAf().size() > 0) { //新文件序号接在已有附件之后
            // Uses index_ of the last attachment in list order, not the largest: index_ values 1,
            // 2, 4 give 5 for the first new part.
            index = participateDetail.getAf().get(participateDetail.getAf().size() - 1).getIndex_() + 1;
        }
        // An attachment is kept if any picker entry still matches it, and every attachment that no
        // entry matches goes into deleteList.
        if (participateDetail != null) {
            for (RewardparticipateDetail.Af af : participateDetail.getAf()) {
                boolean isDel = false;
                for (String string : fileSelector.getSelectedFiles()) {
                    // Entries starting with "/" are local files to upload, not existing
                    // attachments, so they cannot keep one.
                    if (string.startsWith("/")) {
                        continue;
                    } else {
                        // Existing entries have the form "id/originalName": part [0] is compared
                        // with the id and part [1] with the original name, and both must match.
                        String del_name = string.split("/")[1];
                        String del_id = string.split("/")[0];
                        if (del_name.equals(af.getOriginal_name_()) && del_id.equals(af.getId_())) {
                            isDel = true;
                        }
                    }
                }
                for (String string : photoSelector.getPathList()) {
                    if (string.startsWith("/")) {
                        continue;
                    } else {
                        // Images are matched by comparing the entry with the resolved URL, the
                        // same form showEditLayout put into the picker.
                        String del_name = UrlConfig.resolveStaticUrl(af.getFile_path_());
                        if (del_name.equals(string)) {
                            isDel = true;
                        }
                    }
                }
                if (!isDel) {
                    deleteList.add(af.getId_()); //未保留的附件id即为删除的id
                }
            }

        }
        // Only local paths are uploaded here, each under "FJ" plus the running index.
        for (String string : fileSelector.getSelectedFiles()) {
            if (!string.startsWith("/")) {
                continue;
            }
            File file = new File(string);
            params.put("FJ" + index, file);
            index++;
        }
        // Images continue the same counter: starting at 5 with two local files and one image gives
        // FJ5, FJ6, TP7.
        for (String string : photoSelector.getSelectedPaths()) {
            File file = new File(string);
            params.put("TP" + index, file);
            index++;
        }
        // Ids are joined with commas, and an empty list sends an empty string.
        params.put("delFileIds", TextUtils.join(",", deleteList));

        params.put("xtc", rewardDetail.getId());
        // Unlike loadDetail, this always takes the join id from rewardDetail, not from the Intent.
        params.put("joinId", rewardDetail.getJoinId());

        HttpManager.getPrimaryService().upload(mContext, url, params, new ResultCallback() {
            @Override
            public void onError(String errMsg) {
                dismissProgress();
                AppUtils.showToast(mContext, errMsg);
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse apiResponse = new ApiResponse(response);
                // On failure the screen stays open with the pickers unchanged, so the user can
                // send again. On success the server message is shown and the screen closes.
                if (!apiResponse.isSuccess()) {
                    AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                    return;
                }
                AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                finish();
            }
        });


    }

    //联系对方
    @OnClick(R.id.tv_common_right_text)
    public void btn_message() {
        // When the current user created the task, the contact is the participant passed in
        // memberId; otherwise it is the task creator. With the one-argument createIntent, memberId
        // is an empty string.
        String openId = rewardDetail.getCreator_().equals(AppEnvironment.getInstance().getOpenId()) ? memberId : rewardDetail.getCreator_();
        CompanyUserInfoActivity.startForOpenId(openId, mContext);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pickers receive every result, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        fileSelector.onActivityResult(requestCode, resultCode, data);
        photoSelector.onActivityResult(requestCode, resultCode, data);
    }
}
