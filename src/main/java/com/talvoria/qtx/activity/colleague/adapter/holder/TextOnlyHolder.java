/*
 * Binds one colleague-circle post (a ColleagueCircleItem) into a list row. It fills either a
 * header with avatar, name and department, or, in single mode, a date column, followed by
 * expandable text, relative time, the like button, the like and comment area, and media chosen by
 * item type. setData is the entry point; setSingleData first switches on single mode and stores a
 * date string, then delegates to it. checkBravoState and checkBottomContent keep the like button
 * and the bottom area in step with the item's zans and comments lists; addComment, addMyBravo and
 * removeMyBravo change those lists and then refresh. Button clicks are forwarded to a
 * ColleagueCircleCallback when one is set; image sizes are computed once per holder and cached in
 * fields.
 */
package com.talvoria.qtx.activity.colleague.adapter.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbelix.view.sys.BaiduMapActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.ColleagueCircleDetailActivity;
import com.talvoria.qtx.activity.colleague.ShowVideoActivity;
import com.talvoria.qtx.activity.colleague.adapter.ColleagueCircleAdapter;
import com.talvoria.qtx.activity.colleague.adapter.ColleagueCircleCommentAdapter;
import com.talvoria.qtx.activity.colleague.adapter.ColleagueCircleImageGridAdapter;
import com.talvoria.qtx.activity.colleague.text.ClickableLinkSpan;
import com.talvoria.qtx.activity.colleague.text.CopyLongClickListener;
import com.talvoria.qtx.activity.colleague.text.LinkTouchMethod;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.common.ExpandableTextView;
import com.talvoria.qtx.custom.widget.sound.CommonSoundPlay;
import com.talvoria.qtx.model.SelfMemberInfo;
import com.talvoria.qtx.model.colleague.ColleagueCircleBravo;
import com.talvoria.qtx.model.colleague.ColleagueCircleComment;
import com.talvoria.qtx.model.colleague.ColleagueCircleFile;
import com.talvoria.qtx.model.colleague.ColleagueCircleItem;
import com.talvoria.qtx.model.colleague.ColleagueSoundInstance;
import com.talvoria.qtx.model.share.ShareRequest;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * ButterKnife fills the fields below from itemView in the constructors, so every bound view and
 * drawable is usable only after bind has run.
 */
@Keep
public class TextOnlyHolder extends BaseViewHolder {

    /**
     * Drawables for the like button in its two states; initRes gives them bounds because
     * setCompoundDrawables draws a drawable at its bounds, and a drawable without bounds would not
     * show.
     */
    @BindDrawable(R.drawable.colleague_bravo_small_normal)
    Drawable drawableBravoNormal;
    @BindDrawable(R.drawable.colleague_bravo_small_pressed)
    Drawable drawableBravoPressed;

    @BindView(R.id.head_icon) public ImageView head_icon;
    @BindView(R.id.bottom_line) public View bottom_line;
    @BindView(R.id.tv_name) public TextView tv_name;
    @BindView(R.id.tv_one_date) public TextView tv_one_date;
    @BindView(R.id.tv_delete_item) public TextView tv_delete_item;
    @BindView(R.id.tv_bravo) public TextView tv_bravo;
    @BindView(R.id.tv_address) public TextView tv_address;
    @BindView(R.id.tv_position) public TextView tv_position;
    @BindView(R.id.lv_comment)
    public NoScrollListView lv_comment;
    @BindView(R.id.rl_top) public RelativeLayout rl_top;
    @BindView(R.id.rl_video_image)
    RelativeLayout rl_video_image;
    @BindView(R.id.rl_url)
    RelativeLayout rl_url;

    @BindView(R.id.rl_content) public RelativeLayout rl_content;
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @BindView(R.id.tv_bravo_peoples)
    public TextView tv_bravo_peoples;
    @BindView(R.id.ll_bottom_bravo)
    public LinearLayout ll_bottom_bravo;
    /**
     * Null until checkBottomContent first sees comments; after that it holds the latest adapter,
     * which is rebuilt on each refresh that finds comments.
     */
    ColleagueCircleCommentAdapter colleagueCircleCommentAdapter;
    @BindView(R.id.img_video)
    ImageView img_video;
    @BindView(R.id.img_forground)
    ImageView img_forground;
    @BindView(R.id.img_url)
    ImageView img_url;
    @BindView(R.id.img_single)
    ImageView img_single;
    @BindView(R.id.common_sound_play)
    CommonSoundPlay commonSoundPlay;

    @BindView(R.id.gv_imgs)
    GridView gv_imgs;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_url)
    TextView tv_url;
    @BindView(R.id.tv_time) public TextView tv_time;
    /**
     * Assigned in setData; addComment, addMyBravo and checkBottomContent read it without a null
     * check, so they must only run after setData.
     */
    protected ColleagueCircleItem data;
    /**
     * Only setSingleData sets this, and only to true; nothing in this class sets it back, so the
     * layout branch in setData follows it for the holder's lifetime.
     */
    private boolean isSingle;
    private RelativeLayout.LayoutParams tv_content_lp;
    /**
     * Recomputed by checkBravoState on each bind or like change, and passed to the callback when
     * the like button is tapped.
     */
    private boolean bravoed = false;
    @BindView(R.id.tv_content) public ExpandableTextView tv_content;
    private Context mContext;
    /**
     * Only its emptiness is used: it decides whether the single-mode date column is shown, while
     * the text shown there comes from the item's create time.
     */
    String date;
    private ColleagueCircleAdapter.ColleagueCircleCallback colleagueCircleCallback;

    /**
     * Without a callback, the like, comment and delete buttons do nothing until
     * setColleagueCircleCallback is called.
     */
    public TextOnlyHolder(View rootView) {
        super(rootView);
        mContext = rootView.getContext();
        // Must run before initRes, because initRes dereferences the drawables that bind injects.
        ButterKnife.bind(this, itemView);
        initRes();
    }

    public TextOnlyHolder(View rootView, ColleagueCircleAdapter.ColleagueCircleCallback colleagueCircleCallback) {
        super(rootView);
        this.mContext = rootView.getContext();
        this.colleagueCircleCallback = colleagueCircleCallback;
        ButterKnife.bind(this, itemView);
        initRes();
    }

    /**
     * Computes the cached sizes only while imgsAllW is still 0, so they are fixed at the first
     * call. In single mode the measured date-column width (ViewUtils.density) is subtracted
     * instead of 56dp. Example: screen 1080 with dpToPx(56)=168 and dpToPx(62)=186 gives imgsAllW
     * 726, singlW 484, singlH 363 and imgsW 242.
     */
    private void calcImgW() {
        if (imgsAllW == 0) {
            // 计算图片的宽度：屏幕宽度减去左缩进和右间隔
            imgsAllW = (int) (AppUtils.screenWidth - (isSingle ? ViewUtils.density : AppUtils.dpToPx(56.0F))
                    - AppUtils.dpToPx(62.0F));
            // Division comes before multiplication, so the remainder is dropped first: 727/3*2 is
            // 242*2 = 484, not 484.67.
            singlW = imgsAllW / 3 * 2;
            singlH = singlW / 4 * 3;
            imgsW = imgsAllW / 3;
        }
    }

    /**
     * 查看点赞情况，如果自己点了就显示为已赞状态
     *
     * @param data 一栏数据
     */
    private void checkBravoState(ColleagueCircleItem data) {
        // Reset first so a recycled holder does not keep the previous post's liked state.
        bravoed = false;
        // A null zans list counts as no likes; the loop stops at the first entry whose member id
        // equals the current open id.
        for (int i = 0; data.getZans() != null && i < data.getZans().size(); i++) {
            ColleagueCircleBravo bravo = data.getZans().get(i);
            if (bravo.getMem_id_().equals(AppEnvironment.getInstance().getOpenId())) {
                bravoed = true;
                break;
            }
        }
        if (bravoed) {
            // Liked state sets tag "1", the pressed colour and drawable, and the label "取消赞"; the
            // else branch clears the tag and restores the normal look.
            tv_bravo.setTag("1");
            tv_bravo.setText("取消赞");
            tv_bravo.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_blue_colleague));
            tv_bravo.setCompoundDrawables(drawableBravoPressed, null, null, null);
        } else {
            tv_bravo.setTag(null);
            tv_bravo.setText("赞");
            tv_bravo.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_light_grey2));
            tv_bravo.setCompoundDrawables(drawableBravoNormal, null, null, null);
        }
        // Refreshes the bottom area so the like-name list shows any add or remove that led here.
        checkBottomContent();
    }

    /**
     * Pixel sizes cached by calcImgW; all stay 0 until its first call.
     */
    int singlW, singlH, imgsW, imgsAllW;

    /**
     * Builds the single-mode date label: two-digit day, month name and, only when the year differs
     * from the current one, a newline and the year. Day 5 becomes "05"; the day gets 60px dark
     * grey, the rest 30px light grey, and a year line gets 60px in a lighter grey.
     */
    private SpannableStringBuilder getDateText(String dateTime) {
        Date date = null;
        try {
            date = DateUtils.dateTimeFormat.parse(dateTime);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String strDay = AppUtils.formatDecimalDeprecated(calendar.get(Calendar.DAY_OF_MONTH), "00");
        String strMonth = DateUtils.monthNames[calendar.get(Calendar.MONTH)];
        // A two-character month name gets a trailing space, so the month part is at least three
        // characters and the year offsets below begin right after it.
        if (strMonth.length() == 2) {
            strMonth = strMonth + " ";
        }
        // The year check compares with Calendar.getInstance() at call time, so the label depends
        // on the device's current year.
        String result = strDay + strMonth + (calendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR) ? "\n" + calendar.get(Calendar.YEAR) : "");
        SpannableStringBuilder ssb = new SpannableStringBuilder(result);

        ForegroundColorSpan mSpanColor1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.common_dark_grey));
        ForegroundColorSpan mSpanColor2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.common_text_light_grey));
        ForegroundColorSpan mSpanColor3 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.common_text_light_light_grey));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        ssb.setSpan(mSpanColor1, 0, strDay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(boldSpan, 0, strDay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The false argument makes 60 a pixel size rather than a dip size; the same holds for the
        // 30 and 60 spans below.
        ssb.setSpan(new AbsoluteSizeSpan(60, false), 0, strDay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Covers everything after the day: the month and, if present, the newline and year.
        ssb.setSpan(mSpanColor2, strDay.length(), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(30, false), strDay.length(), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (calendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            // The year range starts after day plus month, so it also covers the newline; these
            // spans are laid over the 30px span set above.
            ssb.setSpan(new AbsoluteSizeSpan(60, false), strMonth.length() + strDay.length(), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(boldSpan, strMonth.length() + strDay.length(), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(mSpanColor3, strMonth.length() + strDay.length(), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * Gives the single image a fixed singlW by singlH box (484 by 363 in the calcImgW example, a
     * 4:3 shape), cropped to fill.
     */
    private void initImg(ColleagueCircleItem data) {
        calcImgW();
        img_single.setLayoutParams(new RelativeLayout.LayoutParams(singlW, singlH));
        img_single.setScaleType(ImageView.ScaleType.CENTER_CROP);

        initOne(data);
    }

    /**
     * The grid is made exactly imgsAllW wide and its adapter gets imgsW per cell, so three cells
     * fill one row.
     */
    private void initMulti(ColleagueCircleItem data) {
        calcImgW();
        gv_imgs.setVisibility(View.VISIBLE);
        // 设置gridview的宽度，用于后边的图片缩放的操作
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gv_imgs.getLayoutParams();
        // Requests layout only when the width really changes, so rebinding a holder of the same
        // size causes no extra layout pass.
        if (lp.width != imgsAllW) {
            lp.width = imgsAllW;
            gv_imgs.requestLayout();
        }
        gv_imgs.setAdapter(new ColleagueCircleImageGridAdapter(mContext, data.getFiles(),
            data.getFile_path_(), imgsW));

        // Full-size URLs, without the "l_" prefix used for the single thumbnail, kept in file
        // order so a grid position is the same index in the pager.
        largeImages = new ArrayList<String>();
        for (int i = 0; i < data.getFiles().size(); i++) {
            largeImages.add(UrlConfig.resolveBaseUrl(data.getFile_path_()
                + data.getFiles().get(i).getFile_name_()));
        }

        // The clicked grid position is passed straight through as the pager's start index in
        // largeImages.
        gv_imgs.setOnItemClickListener((parent, view, position, id) -> ImagePagerActivity.startWithView(mContext, position, largeImages, view));
    }

    /**
     * Shared by initMulti and the single-image click; each rebuilds it before use.
     */
    ArrayList<String> largeImages;

    /**
     * Expects at least one file. The thumbnail is loaded from the file name with an "l_" prefix,
     * while a tap opens the name without it.
     */
    private void initOne(ColleagueCircleItem data) {
        ColleagueCircleFile file = data.getFiles().get(0);
        String smallUrl = UrlConfig.resolveBaseUrl(data.getFile_path_() + "l_"
            + file.getFile_name_());

        img_single.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(smallUrl, img_single, ImageUtils.getColleagueOptions());
        img_single.setOnClickListener(v -> {
            // Built at click time from the item captured when the listener was set, so a tap opens
            // the image of the post bound at that moment.
            largeImages = new ArrayList<String>();
            largeImages.add(UrlConfig.resolveBaseUrl(data.getFile_path_()
                + data.getFiles().get(0).getFile_name_()));
            ImagePagerActivity.startWithView(mContext, 0, largeImages, img_single);
        });
    }

    /**
     * Sizes each drawable to its own minimum width and height, as needed for setCompoundDrawables
     * in checkBravoState.
     */
    private void initRes() {
        drawableBravoNormal.setBounds(0, 0, drawableBravoNormal.getMinimumWidth(), drawableBravoNormal.getMinimumHeight());
        drawableBravoPressed.setBounds(0, 0, drawableBravoPressed.getMinimumWidth(), drawableBravoPressed.getMinimumHeight());
    }

    /**
     * 初始化语音相关信息
     */
    private void initSound(ColleagueCircleItem data) {
        // Does nothing for a null item or one with no files; otherwise only the first file is used
        // as the sound.
        if (data != null && !AppUtils.isEmpty(data.getFiles())) {
            ColleagueCircleFile file = data.getFiles().get(0);
            String url = UrlConfig.resolveBaseUrl(data.getFile_path_() + file.getFile_name_());
            // An empty or null media length becomes 0; otherwise the string is parsed as an
            // integer.
            int length = !TextUtils.isEmpty(file.getMedia_length_()) ? Integer.valueOf(file.getMedia_length_()) : 0;
            commonSoundPlay.setSoundData(url, length, true, new CommonSoundPlay.PlayStateListener() {
                @Override
                public void onPlayStart() {
                    if (commonSoundPlay != null) {
                        // On start this player is recorded in the shared ColleagueSoundInstance;
                        // on stop, that same singleton's stopLastOne is called.
                        ColleagueSoundInstance.getInstance().setLastSoundView(commonSoundPlay);
                    }
                }

                @Override
                public void onPlayStop() {
                    ColleagueSoundInstance.getInstance().stopLastOne();
                }
            });
        }
    }

    /**
     * Parsed share data; the link click reads this field when tapped, not a copy taken at bind
     * time.
     */
    ShareRequest request;

    private void initUrl(ColleagueCircleItem data) {
        // The item's share_json_ is turned into a ShareRequest; its title and URL fill the link
        // card.
        request = AppUtils.dateFormatter.fromJson(data.getShare_json_(), ShareRequest.class);
        tv_title.setText(request.getTitle());
        tv_url.setText(request.getUrl());
        rl_url.setOnClickListener(v -> {
            // An empty URL only shows a toast, so no web view opens with nothing to load.
            if (TextUtils.isEmpty(request.getUrl())) {
                AppUtils.showToast(mContext, "无法打开空链接");
                return;
            }
            mContext.startActivity(WebViewContainerActivity
                    .getStartIntent(mContext, request.getTitle(),
                            request.getUrl()));
        });
    }

    /**
     * Sizes the video card from the screen width: 50dp indent normally, 75dp in single mode, plus
     * 62dp. Example: screen 1080 with dpToPx(112)=336 gives (744/3)*2 = 496 wide and 496/3*4 = 660
     * high, a 3:4 portrait box.
     */
    private void initVideo(ColleagueCircleItem data) {
        // 计算视频ImageView的卡宽
        int indentDp = 0;
        if (!isSingle) {
            indentDp = 50;
        } else {
            indentDp = 75;
        }
        // 左缩进和右间隔加起来从屏幕宽度中减去
        int imgW = (AppUtils.screenWidth - AppUtils.dpToPx(indentDp + 62)) / 3 * 2;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_video_image.getLayoutParams();
        lp.width = imgW;
        lp.height = imgW / 3 * 4;
        rl_video_image.setLayoutParams(lp);

        // Setting max and min to the same values pins the preview to the card size whatever the
        // loaded image's own size.
        img_video.setMaxWidth(imgW);
        img_video.setMinimumWidth(imgW);
        img_video.setMaxHeight(imgW / 3 * 4);
        img_video.setMinimumHeight(imgW / 3 * 4);
        img_video.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img_video.setAdjustViewBounds(true);

        if (data != null && !AppUtils.isEmpty(data.getFiles())) {
            ColleagueCircleFile file = data.getFiles().get(0);
            // The preview loads media_preview_img_, while a tap plays file_name_ from the same
            // path.
            String url = UrlConfig.resolveBaseUrl(data.getFile_path_() + file.getMedia_preview_img_());
            ImageLoader.getInstance().displayImage(url, img_video, ImageUtils.getColleagueOptions());
            View.OnClickListener listener = v -> {
                ShowVideoActivity.launchWithTransition(mContext, UrlConfig.resolveBaseUrl(data.getFile_path_()
                            + data.getFiles().get(0).getFile_name_()),
                            img_video);
            };
            // Image and overlay share one listener, so a tap on either opens the video.
            img_video.setOnClickListener(listener);
            img_forground.setOnClickListener(listener);
        }
    }

    /**
     * 评论的时候调用，添加一个评论信息
     */
    public void addComment(ColleagueCircleComment comment) {
        // If the item had no comment list, a new one is attached to the item so later reads find
        // it; checkBottomContent then sets a fresh adapter in any case.
        List<ColleagueCircleComment> comments = data.getComments();
        if (comments == null) {
            comments = new ArrayList<>();
            data.setComments(comments);
            lv_comment.setAdapter(new ColleagueCircleCommentAdapter(mContext, this, colleagueCircleCallback));
        }
        comments.add(comment);
        checkBottomContent();
    }

    /**
     * 添加自己的点赞信息
     */
    public void addMyBravo() {
        // Creates the like list when missing, appends the current user with the current time in
        // "yyyy-MM-dd HH:mm:ss", then recomputes the button state and bottom area.
        if (data != null && data.getZans() == null) {
            data.setZans(new ArrayList<>());
        }
        SelfMemberInfo userInfo = AppEnvironment.getCurrentUser().getCurrentMemberInfo();

        data.getZans().add(new ColleagueCircleBravo(AppEnvironment.getInstance().getOpenId(), DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"), userInfo.getMem_name_()));
        checkBravoState(data);
    }

    /**
     * 底部内容的加载，如果有新的相关，则需要调用这个方法
     */
    public void checkBottomContent() {
        // The two flags pick one of four layouts: both show the bottom block, like row, comment
        // list and divider; likes only hide list and divider; comments only hide the like row and
        // divider; neither hides everything.
        boolean hasBravo = !AppUtils.isEmpty(data.getZans());
        boolean hasComment = !AppUtils.isEmpty(data.getComments());

        // 更新评论
        if (hasComment) {
            // A new adapter is made on every call that finds comments, instead of notifying the
            // old one.
            colleagueCircleCommentAdapter = new ColleagueCircleCommentAdapter(mContext, this, colleagueCircleCallback);
            lv_comment.setAdapter(colleagueCircleCommentAdapter);
        } else if (colleagueCircleCommentAdapter != null) {
            lv_comment.setAdapter(null);
            colleagueCircleCommentAdapter.notifyDataSetChanged();
        }
        if (hasBravo && hasComment) {
            // 都有的情况
            ll_bottom.setVisibility(View.VISIBLE);
            ll_bottom_bravo.setVisibility(View.VISIBLE);
            lv_comment.setVisibility(View.VISIBLE);
            bottom_line.setVisibility(View.VISIBLE);
        } else if (hasBravo && !hasComment) {
            // 只有点赞的情况
            ll_bottom.setVisibility(View.VISIBLE);
            lv_comment.setVisibility(View.GONE);
            ll_bottom_bravo.setVisibility(View.VISIBLE);
            bottom_line.setVisibility(View.GONE);
        } else if (!hasBravo && hasComment) {
            // 只有评论的情况
            ll_bottom.setVisibility(View.VISIBLE);
            lv_comment.setVisibility(View.VISIBLE);
            ll_bottom_bravo.setVisibility(View.GONE);
            bottom_line.setVisibility(View.GONE);
        } else if (!hasBravo && !hasComment) {
            // 都没有的情况
            ll_bottom.setVisibility(View.GONE);
            lv_comment.setVisibility(View.GONE);
            ll_bottom_bravo.setVisibility(View.GONE);
            bottom_line.setVisibility(View.GONE);
        }

        // 如果是有赞列表的情况
        if (hasBravo) {
            List<ColleagueCircleBravo> bravos = data.getZans();
            // Cleared first because the holder is reused and the names below are appended.
            tv_bravo_peoples.setText("");
            for (int i = 0; i < bravos.size(); i++) {
                ColleagueCircleBravo bravo = bravos.get(i);
                // Both branches add a comma after every name except the last. For [A, B, C] this
                // gives "A,B,C"; for a single [A] it gives "A".
                if (i != 0 || bravos.size() == 1) {
                    if (i == bravos.size() - 1) {
                        tv_bravo_peoples.append(getBravoPeople(bravo.getMem_name_(), bravo.getMem_id_()));
                    } else {
                        tv_bravo_peoples.append(getBravoPeople(bravo.getMem_name_(), bravo.getMem_id_()));
                        tv_bravo_peoples.append(",");
                    }
                } else {
                    tv_bravo_peoples.append(getBravoPeople(bravo.getMem_name_(), bravo.getMem_id_()));
                    tv_bravo_peoples.append(",");
                }
            }
        }
    }

    /**
     * The whole name is one ClickableLinkSpan carrying the member id; it reacts to taps only
     * because setData gives tv_bravo_peoples a LinkMovementMethod.
     */
    protected SpannableString getBravoPeople(String name, String id) {
        SpannableString spanner = new SpannableString(name);

        spanner.setSpan(new ClickableLinkSpan(mContext, name, id), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanner;
    }

    public ColleagueCircleItem getData() {
        return data;
    }

    /**
     * Binding a click handler makes ll_bottom clickable, so its taps are handled here and do not
     * reach itemView's handler, which opens the detail page.
     */
    @OnClick(R.id.ll_bottom)
    void ll_bottom() {

    }

    public boolean isSingle() {
        return isSingle;
    }

    /**
     * 刷新底部的点赞和评论
     */
    public void notifyComment() {
        // Delegates straight to checkBottomContent, which refreshes likes as well as comments.
        checkBottomContent();
    }

    /**
     * 移除自己的点赞信息
     */
    public void removeMyBravo() {
        // A missing like list means there is nothing to remove, so the state is left unchanged.
        if (data != null && data.getZans() == null) {
            return;
        }
        for (ColleagueCircleBravo bravo : data.getZans()) {
            if (bravo.getMem_id_().equals(AppEnvironment.getInstance().getOpenId())) {
                // The break right after remove ends the for-each before it touches the list again,
                // which avoids a ConcurrentModificationException; only the first matching entry is
                // removed.
                data.getZans().remove(bravo);
                break;
            }
        }
        checkBravoState(data);
    }

    public void setColleagueCircleCallback(ColleagueCircleAdapter.ColleagueCircleCallback colleagueCircleCallback) {
        this.colleagueCircleCallback = colleagueCircleCallback;
    }

    /**
     * 设置数据
     */
    @SuppressLint("SetTextI18n")
    public void setData(final ColleagueCircleItem item) {
        // Row and text both open the detail page for this post's id; the cast requires the view's
        // context to be an Activity.
        itemView.setOnClickListener(v -> ColleagueCircleDetailActivity.start((Activity) mContext,item.getId_()));
        tv_content.setOnClickListener(v -> ColleagueCircleDetailActivity.start((Activity) mContext,item.getId_()));
        tv_content_lp = (RelativeLayout.LayoutParams) tv_content.getLayoutParams();
        final String site = item.getSite_name_();
        if (tv_address != null) {
            if (TextUtils.isEmpty(site)) {
                tv_address.setVisibility(View.GONE);
            } else {
                tv_address.setVisibility(View.VISIBLE);
                tv_address.setText(site);
                tv_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // site_ is split on commas; the second part is passed as the first number
                        // and the first part as the second.
                        String[] locations = item.getSite_().split(",");
                        BaiduMapActivity.launch(mContext,
                                Double.parseDouble(locations[1]),
                                Double.parseDouble(locations[0]), site, false);
                    }
                });
            }
        }

        // Set before the like and bottom-area steps below, which read the item through this field.
        data = item;
        // 消费长按事件，防止点按和长按的选项混乱
        tv_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        tv_bravo_peoples.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        lv_comment.setDividerHeight(0);

        // Needed for the ClickableLinkSpan names in the like list to receive taps.
        tv_bravo_peoples.setMovementMethod(LinkMovementMethod.getInstance());

        // 添加一个删除功能(需要判断是否显示)
        if (item.getCreator_().equals(AppEnvironment.getInstance().getOpenId())) {
            tv_delete_item.setVisibility(View.VISIBLE);
        } else {
            tv_delete_item.setVisibility(View.GONE);
        }

        // Normal mode shows the header and places the content to the right of the avatar; single
        // mode places it to the right of the date column instead.
        if (!isSingle) {
            rl_top.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_content
                    .getLayoutParams();
            lp.addRule(RelativeLayout.RIGHT_OF, head_icon.getId());
            rl_content.requestLayout();

            // The name is a span that reacts to taps through the LinkMovementMethod set on the
            // next line.
            tv_name.setText(AppUtils.createColleagueSpan(mContext, item.getMem_name_(), item.getCreator_()));
            tv_name.setMovementMethod(LinkMovementMethod.getInstance());

            head_icon.setVisibility(View.VISIBLE);
            tv_one_date.setVisibility(View.GONE);

            tv_position.setText(item.getDept_name_());

            // 为头像添加点击事件(点击跳到用户信息)
            head_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CompanyUserInfoActivity.startForOpenId(item.getCreator_(), mContext);
                }
            });
            ImageUtils.displayImage(head_icon,
                    UrlConfig.resolveStaticUrl(item.getHead_pic_()), ImageUtils.getHeadOptions());
        } else {
            rl_top.setVisibility(View.GONE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_content
                    .getLayoutParams();
            lp.addRule(RelativeLayout.RIGHT_OF, tv_one_date.getId());
            rl_content.requestLayout();

            head_icon.setVisibility(View.GONE);
            if (TextUtils.isEmpty(date)) {
                // INVISIBLE rather than GONE keeps the column's space, so content stays aligned
                // with rows that show a date.
                tv_one_date.setVisibility(View.INVISIBLE);
            } else {
                tv_one_date.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = getDateText(item.getCreate_time_());
                tv_one_date.setText(builder);

                // ViewUtils.density is static, so the first measured date sets the column width
                // for every holder. Only the text before "\n" is measured, so a year line never
                // widens it. Paint.measureText uses the TextView's own text size and ignores the
                // AbsoluteSizeSpans.
                if (0 == ViewUtils.density) {
                    String result = builder.toString();
                    if (result.indexOf("\n") >= 0) {
                        result = result.substring(0, result.indexOf("\n"));
                    }
                    Paint paint = tv_one_date.getPaint();
                    ViewUtils.density = paint.measureText(result);
                }
            }
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) tv_one_date.getLayoutParams();
            // Runs even when no date is shown, so an invisible column still takes the shared
            // measured width (truncated to int), or 0 if nothing has been measured yet.
            if (lp1.width != ViewUtils.density) {
                lp1.width = (int) ViewUtils.density;
                tv_one_date.requestLayout();
            }
        }

        // 设置正文内容和时间
        {
            // Each bind resets the text view to collapsed with full width and wrapped height, so a
            // recycled row does not keep another post's layout.
            tv_content.setmCollapsed(true);
            tv_content_lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            tv_content_lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tv_content.requestLayout();
            if (TextUtils.isEmpty(item.getText_())) {
                tv_content.setVisibility(View.GONE);
            } else {
                tv_content.setVisibility(View.VISIBLE);

                SpannableString spannableString = new SpannableString(item.getText_());
                // URLs become spans; LinkTouchMethod handles taps on them and the long-click
                // listener copies the text.
                ViewUtils.linkifyUrls(mContext, spannableString);
                tv_content.setText(spannableString);
                tv_content.getTextView().setMovementMethod(LinkTouchMethod.obtain());
                tv_content.getTextView().setOnLongClickListener(CopyLongClickListener.getListener());
            }
            // tv_time shows the create time relative to now; it is parsed with the same format as
            // the single-mode date label.
            try {
                Date date = DateUtils.dateTimeFormat
                        .parse(item.getCreate_time_());
                String content = DateUtils.formatRelativeTime(date);
                tv_time.setText(content);
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // 点赞数据的加载
        checkBravoState(item);

        // 根据类型加载图片、视频、语音或链接
        if (item.getItemType() == 147) {
            // Media binding runs last: 147 goes to initImg, 148 to initMulti, 150 to initVideo,
            // 149 to initSound and 151 to initUrl; any other type binds no media. In single mode
            // this order lets calcImgW use the date width measured above.
            initImg(item);
        } else if (item.getItemType() == 148) {
            initMulti(item);
        } else if (item.getItemType() == 150) {
            initVideo(item);
        } else if (item.getItemType() == 149) {
            initSound(item);
        } else if (item.getItemType() == 151) {
            initUrl(item);
        }
    }

    public void setSingleData(ColleagueCircleItem data, String date) {
        // Both fields must be set before setData, which branches on isSingle and checks date.
        this.isSingle = true;
        this.date = date;
        setData(data);
    }

    @OnClick(R.id.tv_bravo)
    protected void tv_bravo(View view) {
        // Passes the current liked state so the callback knows whether this tap means like or
        // unlike; with no callback the tap is ignored.
        if (colleagueCircleCallback != null) {
            colleagueCircleCallback.onPraiseChanged(view, this, bravoed);
        }
    }

    @OnClick(R.id.tv_comment)
    protected void tv_comment(View view) {
        // The comment button is forwarded to the callback's onNameClick with this holder.
        if (colleagueCircleCallback != null) {
            colleagueCircleCallback.onNameClick(view, this);
        }
    }

    @OnClick(R.id.tv_delete_item)
    protected void tv_delete_item(View view) {
        // The delete button, shown only on the current user's own posts, is forwarded to the
        // callback's onItemClick.
        if (colleagueCircleCallback != null) {
            colleagueCircleCallback.onItemClick(view, this);
        }
    }
}
