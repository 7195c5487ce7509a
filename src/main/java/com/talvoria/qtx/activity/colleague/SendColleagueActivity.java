/*
 * Composes and posts a colleague-circle entry in one of four modes, chosen by the "type" extra:
 * text with images, recorded sound, recorded video, or an outside share built by
 * createShareIntent. onCreate reads the mode and lays out the views, then opens the recorder at
 * once for sound and video. The recorder's result fills the sound widget or mediaInfo in
 * onActivityResult, and that method also stores remind members and a chosen place in view text and
 * tags. Tapping send validates the input, then runs uploadContent on an AsyncTask, which gathers
 * text, tags, compressed images and media files into one multipart form for the upload endpoint.
 * On success the local media are deleted, refresh and share events go out on EventBus and the page
 * closes; onDestroy deletes the media as well.
 */
package com.talvoria.qtx.activity.colleague;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.map.ChooseLocationActivity;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceLauncher;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.UrlUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.sound.CommonSoundPlay;
import com.talvoria.qtx.event.ColleagueCircleEvent;
import com.talvoria.qtx.event.ShareSuccessEvent;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.apply.CommonMemberInfo;
import com.talvoria.qtx.model.share.ShareRequest;
import com.talvoria.qtx.parse.ApiResponse;

import de.greenrobot.event.EventBus;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 支持多种模式的动态发送页面
 */
public class SendColleagueActivity extends BaseActivity {

    @BindView(R.id.cus_topBar)
    CusTopBar cusTopBar;
    @BindView(R.id.photo_choose_gv)
    GridView gv;
    @BindView(R.id.rl_remind)
    LinearLayout ll_remind;
    @BindView(R.id.tv_remind)
    TextView tv_remind;
    /**
     * Members picked in the people chooser; passed back into the chooser so it opens with them
     * preselected, and replaced by each new selection.
     */
    ArrayList<CommonMemberInfo> remindMembers = new ArrayList<>();
    /**
     * Request codes that separate the remind, sound and video results in onActivityResult; the
     * location result is matched separately by the code 2451.
     */
    private int requestRemind = 1;
    private int requestSound = 2;
    private int requestVideo = 3;
    @BindView(R.id.cus_commonSoundPlay)
    CommonSoundPlay cus_commonSoundPlay;
    @BindView(R.id.tv_currrent_location)
    TextView tv_currrent_location;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.img_video)
    ImageView img_video;

    @BindView(R.id.fl_url)
    FrameLayout fl_url;
    @BindView(R.id.tv_url)
    TextView tv_url;
    @BindView(R.id.img_url)
    ImageView img_url;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Image cap handed to ImagePicker.setup; being public and static, it is shared by every
     * instance.
     */
    public static int maxImageCount = 9;
    private ImagePicker imagePicker;
    private PoiInfo poiInfo;
    /**
     * Set when the video recorder returns a path; when non-null, the upload carries a video file,
     * preview image and length, and deleteMediaFiles removes those files.
     */
    private MediaInfo mediaInfo = null;
    private ContentType contentType;

    ShareRequest shareRequest;
    OrgInfo orgInfo;

    /**
     * OUT marks a share built by createShareIntent; the other three come from createIntent.
     */
    public enum ContentType {
        TEXT_IMAGE, VIDEO, SOUND,OUT
    }

    class MediaInfo {
        public String videoPath;
        public String thumbnailPath;
        public int length;
    }

    /**
     * Only SOUND, VIDEO and TEXT_IMAGE produce an intent; any other type leaves it null, so shares
     * have to go through createShareIntent.
     */
    public static Intent createIntent(Context context, ContentType type) {
        Intent intent = null;

        switch (type) {
            case SOUND:
                intent = new Intent(context, SendColleagueActivity.class);
                intent.putExtra("type", ContentType.SOUND);
                break;

            case VIDEO:
                intent = new Intent(context, SendColleagueActivity.class);
                intent.putExtra("type", ContentType.VIDEO);
                break;

            case TEXT_IMAGE:
                intent = new Intent(context, SendColleagueActivity.class);
                intent.putExtra("type", ContentType.TEXT_IMAGE);
                break;
        }
        return intent;
    }

    /**
     * @param orgInfo 分享到的具体组织
     */
    public static Intent createShareIntent(Context context, ShareRequest shareRequest, OrgInfo orgInfo) {
        // Both parcelables are read back in initContentViews; orgInfo may be null, and the post
        // then goes to the current user's org.
        Intent intent = new Intent(context, SendColleagueActivity.class);
        intent.putExtra("orgInfo",orgInfo);
        intent.putExtra("type", ContentType.OUT);
        intent.putExtra("share", shareRequest);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_send_colleague);
        // Has to run before the switch below, because it is what reads contentType from the
        // intent.
        initContentViews();
        switch (contentType) {
            case SOUND:
                // Sound and video open their recorder immediately; in onActivityResult, result
                // code 1 from the sound recorder or a video result without a path closes this
                // page.
                startActivityForResult(RecordMediaActivity.createIntent(mContext), requestSound);
                break;
            case VIDEO:
                RecordVideoActivity.start(mContext, requestVideo);
                break;
            default:
                break;
        }
        initTopBar();
    }

    private void initContentViews() {
        // Expects the extras set by createIntent or createShareIntent; getExtras() must be
        // non-null here.
        contentType = (ContentType) getIntent().getExtras().get("type");
        switch (contentType) {
            case SOUND:
                gv.setVisibility(View.GONE);
                cus_commonSoundPlay.setVisibility(View.VISIBLE);
                img_video.setVisibility(View.GONE);
                break;
            case VIDEO:
                gv.setVisibility(View.GONE);
                cus_commonSoundPlay.setVisibility(View.GONE);
                img_video.setVisibility(View.VISIBLE);
                break;
            case TEXT_IMAGE:
                gv.setVisibility(View.VISIBLE);
                cus_commonSoundPlay.setVisibility(View.GONE);
                img_video.setVisibility(View.GONE);
                break;
            case OUT:
                shareRequest =getIntent().getParcelableExtra("share");
                // A share with no URL string is rejected and the page finishes.
                if (shareRequest == null || TextUtils.isEmpty(shareRequest.getUrl())) {
                    AppUtils.showToast(mContext, "分享内容无效");
                    finish();
                    return;
                }
                orgInfo = getIntent().getParcelableExtra("orgInfo");
                // A real URL is shown as a link card and later sent as share_json_; any other text
                // is put into the editor and posted as plain text.
                if (UrlUtils.isUrl(shareRequest.getUrl())) {
                    //分享链接
                    fl_url.setVisibility(View.VISIBLE);

                    gv.setVisibility(View.GONE);
                    cus_commonSoundPlay.setVisibility(View.GONE);
                    img_video.setVisibility(View.GONE);
                    tv_url.setText(shareRequest.getUrl());
                    tv_title.setText(shareRequest.getTitle());
                } else {
                    gv.setVisibility(View.VISIBLE);
                    cus_commonSoundPlay.setVisibility(View.GONE);
                    img_video.setVisibility(View.GONE);
                    fl_url.setVisibility(View.GONE);
                    et_content.setText(shareRequest.getUrl());
                }
                // Returning here keeps fl_url as set above; every other mode reaches the line
                // below and hides it.
                return;
        }
        fl_url.setVisibility(View.GONE);
    }

    private void initTopBar() {
        View statusBarView = findViewById(R.id.v_status_bg);
        // Sizes the status bar spacer to the system status bar height.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        statusBarView.requestLayout();

        cusTopBar.applyStyle(CusTopBar.TopBarStyle.DARK);
        cusTopBar.setTitle("");
        cusTopBar.setMenuText(true, "发送", ContextCompat.getColor(mContext, R.color.common_text_blue_light), view -> {
            send();
        });

        // ImagePicker drives the grid and keeps the chosen paths that send and uploadContent read;
        // it depends on every onActivityResult call being forwarded to it.
        imagePicker = new ImagePicker(mContext, gv);
        imagePicker.setup(maxImageCount, ImagePicker.MODE_MULTI);
        // Applies ViewUtils' input filter to the editor with the value 500.
        ViewUtils.addInputFilter(mContext, et_content, 500);
    }

    /**
     * 上传资料
     */
    private void uploadContent() {
        // Runs on the AsyncTask's background thread, so the failure path below posts back to the
        // main looper before touching the UI.
        String content = et_content.getText().toString();
        // The location tag holds "longitude,latitude" and is null when no place is chosen, so both
        // site fields are empty strings then; the remind tag holds comma-joined member ids.
        String pos = tv_currrent_location.getTag() == null ? "" : tv_currrent_location.getTag() + "";
        String posName = tv_currrent_location.getTag() == null ? "" : tv_currrent_location.getText().toString();
        String remind = tv_remind.getTag() == null ? "" : tv_remind.getTag().toString();

        Map<String, Object> formFiles = new HashMap<>();
        // Defaults to the current user's org; a share with orgInfo replaces this value further
        // down.
        formFiles.put("org_id_", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        formFiles.put("text_", content);

        String type = "";
        // TEXT_IMAGE with at least one picture becomes "image"; with none it falls through into
        // OUT and becomes "text", and OUT in turn falls through to default with "text" kept.
        switch (contentType) {
            case SOUND:
                type = "audio";
                break;

            case VIDEO:
                type = "video";
                break;

            case TEXT_IMAGE:
                if (imagePicker.getPathList().size() > 0) {
                    type = "image";
                    break;
                }

            case OUT:
                type = "text";

            default:
                break;
        }
        formFiles.put("type_", type);
        formFiles.put("site_", pos);
        formFiles.put("site_name_", posName);
        formFiles.put("gzMembers", remind);

        // Each picked image is compressed and added under its index, so three pictures give the
        // keys img_file_0 to img_file_2; a compression failure aborts the whole upload.
        ArrayList<String> imagePaths = imagePicker.getPathList();
        if (imagePaths != null) {
            List<File> files;
            try {
                files = ImageUtils.compressImages(imagePaths);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                new Handler(mContext.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(mContext, "上传失败");
                        dismissProgress();
                    }
                });
                return;
            }
            if (files != null) {
                for (int i = 0; i < files.size(); i++) {
                    formFiles.put("img_file_" + i, files.get(i));
                }
            }
        }

        // A recorded sound sends its file and its length as a string; if a video is also present,
        // its int length replaces media_length_ because it is put later.
        if (!TextUtils.isEmpty(cus_commonSoundPlay.getSoundPath())) {
            formFiles.put("audio_file", new File(cus_commonSoundPlay.getSoundPath()));
            formFiles.put("media_length_", cus_commonSoundPlay.getSoundLength() + "");
        }

        if (mediaInfo != null) {
            formFiles.put("media_preview_img", new File(mediaInfo.thumbnailPath));
            formFiles.put("media_length_", mediaInfo.length);
            formFiles.put("video_file", new File(mediaInfo.videoPath));
        }

        // For shares, the target org's openId and id replace the default org, and only URL shares
        // attach the serialized request as share_json_, built with AppUtils.dateFormatter.
        if (shareRequest != null) {
            if(orgInfo!=null){
                formFiles.put("openId",orgInfo.getOpenId());
                formFiles.put("org_id_",orgInfo.getOrgId());
            }
            if (UrlUtils.isUrl(shareRequest.getUrl())) {
                formFiles.put("share_json_", AppUtils.dateFormatter.toJson(shareRequest));
            }
        }

        // The progress shown in send() is dismissed in both callbacks.
        HttpManager.getPrimaryService().upload(mContext, UrlConfig.getAppUrl("ms/tsq/anon/upload"), formFiles, new ResultCallback() {
            @Override
            public void onError(String errorInfo) {
                dismissProgress();
                AppUtils.showToast(mContext, errorInfo);
            }

            @Override
            public void onSuccess(String json) {
                ApiResponse response = new ApiResponse(json);
                dismissProgress();
                if (response.isSuccess()) {
                    // Media are removed only after the server accepts the post, so a rejected
                    // upload keeps them for another attempt.
                    deleteMediaFiles();
                    // The refresh event is posted for both posts and shares; ShareSuccessEvent is
                    // posted only for shares.
                    EventBus.getDefault().post(new ColleagueCircleEvent(ColleagueCircleEvent.CircleAction.FRESH, null));
                    if(shareRequest!=null) {
                        AppUtils.showToast(mContext, "分享成功");
                        EventBus.getDefault().post(new ShareSuccessEvent());
                    }else{
                        AppUtils.showToast(mContext, "发布成功");
                    }
                    finish();
                } else {
                    // On a rejected post the page stays open with its content intact.
                    AppUtils.showMessage(mContext, response.getBean().getMsg());
                }
            }
        });
    }

    /**
     * Clears the recorded sound through the widget and deletes the video and thumbnail; the
     * exists() checks make a second call, such as onDestroy after a successful upload, skip files
     * already gone.
     */
    private void deleteMediaFiles() {
        cus_commonSoundPlay.deleteSound();

        if (mediaInfo != null) {
            File video = new File(mediaInfo.videoPath);
            if (video.exists()) {
                video.delete();
            }

            File img = new File(mediaInfo.thumbnailPath);
            if (img.exists()) {
                img.delete();
            }
        }
    }

    void send() {
        // Only text-image mode requires input, refusing empty text with no picture; sound, video
        // and share modes post even with empty text.
        if (TextUtils.isEmpty(et_content.getText()) && imagePicker.getPathList().size() == 0 && contentType == ContentType.TEXT_IMAGE) {
            AppUtils.showToast(mContext, "请录入图文信息");
            return;
        }
        showProgress();
        // The work runs off the main thread because uploadContent compresses images and builds
        // files before uploading.
        new AsyncTask() {
            @Override
            protected String doInBackground(Object[] params) {
                uploadContent();
                return null;
            }
        }.execute();
    }

    @OnClick(R.id.img_video)
    public void img_video() {
        // Opens the locally recorded file; ShowVideoActivity plays paths that do not start with
        // http directly.
        ShowVideoActivity.launch(mContext, mediaInfo.videoPath);
    }

    /**
     * 提醒谁看
     */
    @OnClick(R.id.rl_remind)
    public void rl_reminder() {
        // The chooser is seeded with the share target's openId, or the current user's when not
        // sharing, plus the members already chosen.
        HashSet<String> preCheckedOrgIds = new HashSet<>();
        preCheckedOrgIds.add(orgInfo != null ? orgInfo.getOpenId() : AppEnvironment.getInstance().getOpenId());
        startActivityForResult(PeopleChoiceLauncher.createIntentWithOrg(mContext, preCheckedOrgIds,
                0, false, remindMembers, "选择成员",orgInfo,true), requestRemind);
    }

    /**
     * 所在位置
     */
    @OnClick(R.id.tv_currrent_location)
    public void tv_currrent_location() {
        ChooseLocationActivity.start(mContext, poiInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first for every request so the image picker can handle its own request codes.
        imagePicker.onActivityResult(requestCode, resultCode, data);

        // The chosen members come from PeopleChoiceState rather than the returned intent, which
        // only has to be non-null; names fill the label and comma-joined ids go in its tag, so two
        // members give a tag like "id1,id2".
        if (requestCode == requestRemind && data != null) {
            //提醒谁看
            if (PeopleChoiceState.getSelectedMembers() == null) return;
            remindMembers = PeopleChoiceState.getSelectedMembers();
            if (remindMembers == null) return;
            List<String> names = new ArrayList<>();
            List<String> memIds = new ArrayList<>();
            for (CommonMemberInfo member : remindMembers) {
                names.add(member.getName());
                memIds.add(member.getMemId());
            }
            tv_remind.setText(TextUtils.join(",", names));
            tv_remind.setTag(TextUtils.join(",", memIds));
        } else if (requestCode == requestSound) {
            // Result code 1 from the sound recorder closes this page.
            if (resultCode == 1) {
                finish();
                return;
            }

            if (data == null) return;
            if (data.getExtras() == null) return;
            if (data.getExtras().getString("path") == null) return;

            String path = data.getExtras().getString("path");
            int time = data.getExtras().getInt("time");
            // Fills the sound widget, which uploadContent reads for the audio file and its length.
            cus_commonSoundPlay.setSoundData(path, time, false, null);
        } else if (requestCode == requestVideo) {
            // Without a recorded video path the page closes instead of staying in video mode with
            // nothing attached.
            if (data == null || data.getExtras() == null || data.getExtras().getString("path") == null) {
                finish();
                return;
            }
            String path = data.getExtras().getString("path");
            String path2 = data.getExtras().getString("thumbnailPath");
            // The thumbnail loads asynchronously and becomes the preview's background.
            ImageUtils.loadBitmap("file://" + path2, (bitmap) -> img_video.setBackgroundDrawable(new BitmapDrawable(bitmap)));

            int time = data.getExtras().getInt("time");
            mediaInfo = new MediaInfo();
            mediaInfo.videoPath = path;
            mediaInfo.thumbnailPath = path2;
            mediaInfo.length = time;
        } else if (requestCode == 2451) {
            //选择位置的结果
            switch (resultCode) {
                // 2448 clears the place so uploadContent sends empty site fields, 2450 returns and
                // keeps the previous place, and 2449 stores the POI and tags the label as
                // longitude,latitude, so 12.5 and 41.9 become "12.5,41.9".
                case 2448:
                    tv_currrent_location.setText("不显示位置");
                    tv_currrent_location.setTag(null);
                    poiInfo = null;
                    break;

                case 2450:
                    return;

                case 2449:
                    poiInfo = data.getParcelableExtra("poiInfo");
                    tv_currrent_location.setText(poiInfo.name);
                    tv_currrent_location.setTag(poiInfo.location.longitude + "," + poiInfo.location.latitude);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every close, so recordings that were never uploaded are discarded too.
        deleteMediaFiles();
    }
}
