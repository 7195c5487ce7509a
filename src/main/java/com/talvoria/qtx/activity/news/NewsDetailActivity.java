/*
 * Shows one news item by id: a WebView body, an image slider, a download list for attachments and
 * a reply list, with a bottom bar that depends on the item's status and the viewer's rights.
 * onCreate reads the id and builds the views, then loadNewsDetail fetches the item and runs the
 * binding steps in a fixed order ending with updateBottomBar. The bar can offer review (approve or
 * reject with channel, copy-to and share options), termination of one's own pending submission, or
 * recall once published. Each action that changes the item's state posts an EventBus event and
 * closes the screen through the overridden finish.
 */
package com.talvoria.qtx.activity.news;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.api.NewsApi;
import com.telbelix.chooser.TeamSelectPresenter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.share.ShareCallbackActivity;
import com.talvoria.qtx.adapter.DownloadAdapter;
import com.talvoria.qtx.adapter.PickBeanWheelAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.talvoria.qtx.custom.webview.WebViewCallback;
import com.talvoria.qtx.custom.widget.InfinityViewpager;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.dialog.BottomDialogFactory;
import com.talvoria.qtx.custom.widget.wheel.WheelView;
import com.talvoria.qtx.custom.widget.wheel.adapter.ArrayWheelAdapter;
import com.talvoria.qtx.dialog.ActionFragmentDialog;
import com.talvoria.qtx.event.NewsRevokedEvent;
import com.talvoria.qtx.event.NewsStateChangedEvent;
import com.talvoria.qtx.model.CollectUtil;
import com.talvoria.qtx.model.NewDetailData;
import com.talvoria.qtx.model.NewsFile;
import com.talvoria.qtx.model.NewsMain;
import com.talvoria.qtx.model.NewsReply;
import com.talvoria.qtx.model.SetListViewHeight;
import com.talvoria.qtx.model.download.CommonDownLoadFile;
import com.talvoria.qtx.model.news.NewsTypeBean;
import com.talvoria.qtx.model.task.CommonPickBean;
import com.talvoria.qtx.parse.ApiResponse;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsDetailActivity extends BaseActivity {
  /**
   * Not read anywhere in the code shown here.
   */
  final private int pageMode = 1;
  /**
   * Retrofit-style API proxy that backs every request on this screen except the channel list,
   * which goes through HttpManager.
   */
  NewsApi newsApi = RFUtil.initApi(NewsApi.class, false);
  /**
   * Filled only by loadNewsDetail; every caller reads index 0, so they all run after a successful
   * load that has at least one entry.
   */
  private List<NewsMain> newsMains;
  private List<NewsFile> newsFiles;
  private List<NewsReply> newsReplies;
  private String newsId;
  /**
   * Holds "yes" or "no" as the server and button_collect use them; bindNewsDetail picks the
   * collect icon from it, and button_collect flips it after a successful toggle.
   */
  private String collectState;
  private NewsReplyAdapter replyAdapter;
  private DownloadAdapter attachmentAdapter;
  /**
   * Filled by setupImageSlider from newsFiles; every entry whose type is not "FJ" is treated as an
   * image.
   */
  private List<NewsFile> imageFiles = new ArrayList<>();
  private List<NewsFile> attachmentFiles = new ArrayList<>();
  /**
   * Toggled by button_comment to decide whether the next tap scrolls to the replies or back to the
   * top.
   */
  private boolean commentExpanded;

  @BindView(R.id.button_bar_group) LinearLayout button_bar_group;
  @BindView(R.id.ll_bottom) LinearLayout ll_bottom;
  @BindView(R.id.btn_left) Button btn_left;
  @BindView(R.id.btn_right) Button btn_right;
  @BindView(R.id.ll_check) LinearLayout ll_check;

  @BindView(R.id.new_detail_title) TextView new_detail_title;
  @BindView(R.id.new_detail_main) TextView new_detail_main;
  @BindView(R.id.new_detail_content) CusWebView new_detail_content;

  @BindView(R.id.button_clicknum) Button button_clicknum;
  @BindView(R.id.button_collect) Button button_collect;
  @BindView(R.id.button_comment) Button button_comment;
  @BindView(R.id.new_listview) ListView new_listview;
  @BindView(R.id.down_listview) ListView down_listview;

  @BindView(R.id.new_edit) EditText new_edit;
  @BindView(R.id.new_main_comment) LinearLayout new_main_comment;
  @BindView(R.id.infinity_pager) InfinityViewpager infinityViewpager;
  @BindView(R.id.scrollView) ScrollView scrollView;

  @BindView(R.id.common_menu_tv1) TextView commonMenuTv1;
  @BindView(R.id.tv_choose_copy) TextView tv_choose_copy;
  @BindView(R.id.cb_isAddMain) CheckBox cb_isAddMain;
  @BindView(R.id.cb_isCanShare) CheckBox cb_isCanShare;
  @BindView(R.id.tv_news_type) TextView tv_news_type;
  @BindView(R.id.cusTopBar) CusTopBar cusTopBar;
  @BindView(R.id.list_top) View list_top;
  @BindView(R.id.list_top1) View list_top1;
  @BindView(R.id.rl_isAddMain) RelativeLayout rl_isAddMain;
  @BindView(R.id.image_slide_page) ViewPager guidePages;
  @BindView(R.id.v_topline_llcheck) View v_topline_llcheck;
  /**
   * Created in initTopBar; cusrow_copyto opens it, and submitAudit reads its selection.
   */
  private TeamSelectPresenter copyToHelper;
  /**
   * Null until loadNewsChannels succeeds; index 0 is always the default entry with an empty code.
   */
  private List<CommonPickBean> channelPicks;
  /**
   * Built lazily once by choiceNewsType and then reused.
   */
  private Dialog typeDialog = null;

  /**
   * The id goes under the "id_" extra, which onCreate reads back into newsId.
   */
  public static Intent newIntent(Context context, String id) {
    Intent intent = new Intent(context, NewsDetailActivity.class);
    intent.putExtra("id_", id);
    return intent;
  }

  /**
   * Maps each NewsFile to a CommonDownLoadFile for the download adapter; the server file name
   * becomes the path, and original name and size are copied. An empty input gives an empty list.
   */
  private List<CommonDownLoadFile> toDownloadFiles(List<NewsFile> src) {
    List<CommonDownLoadFile> target = new ArrayList<>();
    CommonDownLoadFile one;
    for (NewsFile newsFile : src) {
      one = new CommonDownLoadFile();
      one.setFilePath(newsFile.getFile_name_());
      one.setOriginal_name_(newsFile.getOriginal_name_());
      one.setFileSize(newsFile.getFile_size_());
      target.add(one);
    }
    return target;
  }

  /**
   * isPass is "1" from the approve button and "0" from the reject button. The channel code comes
   * from the tag that the type picker's confirm button stores; it is null if nothing was picked,
   * and "" for the default channel.
   */
  private void submitAudit(String isPass) {
    final NewsMain newsMain = newsMains.get(0);
    String newsTypeCode = tv_news_type.getTag() == null ? null : tv_news_type.getTag() + "";
    // Putting the item on the carousel requires at least one image, but only when approving; a
    // reject ignores the checkbox here and still sends its value.
    if (cb_isAddMain.isChecked() && "1".equals(isPass)) {
      if (imageFiles.size() <= 0) {
        AppUtils.showToast(mContext, "添加到轮播图时必须上传图片");
        return;
      }
    }
    String isAddMain = cb_isAddMain.isChecked() ? "1" : "0";
    String isShareable = cb_isCanShare.isChecked() ? "1" : "0";
    String orgIds = TextUtils.join(",", copyToHelper.getOrgNames());
    // The shared action observer shows progress as soon as it is created, before the request is
    // sent, and on success posts NewsStateChangedEvent and closes the screen.
    newsApi.submitSp(AppEnvironment.getCurrentUser().getUserInfo().getUserId(), newsMain.getId_(),
                     isPass, isAddMain, orgIds, newsTypeCode, isShareable)
        .subscribe(createActionObserver());
  }

  /**
   * Expects a decimal integer string; null or empty counts as zero. Values above 10000 are shown
   * in units of ten thousand with one decimal, so "12345" gives 1.2345 and then "1.2万", while
   * exactly "10000" stays "10000".
   */
  private String formatClickCount(String origin) {
    int clickNum = Integer.parseInt(TextUtils.isEmpty(origin) ? "0" : origin);
    if (clickNum > 10000) {
      DecimalFormat replyCountFormat = new DecimalFormat("#.#万");
      return replyCountFormat.format(clickNum / 10000.0);
    }
    return clickNum + "";
  }

  //0:待审核 1:已发布
  private void updateBottomBar() {
    // The authority check comes first, so a user who both holds the news authority and wrote the
    // item gets the review bar, not the terminate bar.
    NewsMain newsMain = newsMains.get(0);
    switch (newsMain.getStatus_()) {
      case "0":
        if (ActionFragmentDialog.checkAuthority("SYS_APP_NEWS_ALL_ID")) {
          showAuditBar();
          return;
        }
        if (AppEnvironment.getInstance().getOpenId().equals(newsMain.getAuthor_id_())) {
          showTerminateBar();
          return;
        }
        hideBottomViews();
        break;
      case "1":
        showPublishedBars();
        break;
      // Statuses 2 to 4 hide the bottom views; any other unlisted status leaves visibility as the
      // layout set it.
      case "2":
      case "3":
      case "4":
        hideBottomViews();
      default:
        break;
    }
  }

  private void hideBottomViews() {
    button_bar_group.setVisibility(View.GONE);
    new_listview.setVisibility(View.GONE);
    ll_bottom.setVisibility(View.GONE);
    ll_check.setVisibility(View.GONE);
  }

  /**
   * Returns before touching any view when no user is signed in, so the layout's default visibility
   * stays.
   */
  private void showPublishedBars() {
    if (AppEnvironment.getCurrentUser() == null) {
      return;
    }
    NewsMain newsMain = newsMains.get(0);
    // The recall menu text is shown to holders of the news authority and to the author; tapping it
    // goes through tv_common_right_text to deleteNews.
    if (ActionFragmentDialog.checkAuthority("SYS_APP_NEWS_ALL_ID")
        || AppEnvironment.getInstance().getOpenId().equals(newsMain.getAuthor_id_())) {
      commonMenuTv1.setVisibility(View.VISIBLE);
      commonMenuTv1.setText("撤回");
    }
    button_bar_group.setVisibility(View.VISIBLE);
    new_listview.setVisibility(View.VISIBLE);
    ll_bottom.setVisibility(View.GONE);
    ll_check.setVisibility(View.GONE);

    // The share menu appears only when the item is flagged sharable "1"; the link carries the
    // user's org id, the news id and the open id as query parameters.
    if ("1".equals(newsMain.getSharable_())) {
      cusTopBar.setMenuText(false, "分享", view -> {
        String shareUrl =
            UrlConfig.getFileRoot() + "/anon/h5/orgnews/v2/newShareDetail?orgId=" + AppEnvironment
                .getCurrentUser().getMrOrg().getId_();
        shareUrl += "&newsId=" + newsMain.getId_();
        shareUrl += "&openId=" + AppEnvironment.getInstance().getOpenId();
        ShareCallbackActivity.start(mContext, newsMain.getTitle_(),
                                    "分享自示例办公-贴合中小企业办公管理APP", shareUrl, null);
      });
    }
  }

  /**
   * Pending-item bar for the author: only the right button stays, relabelled, and it withdraws the
   * submission.
   */
  private void showTerminateBar() {
    button_bar_group.setVisibility(View.GONE);
    new_listview.setVisibility(View.GONE);
    ll_bottom.setVisibility(View.VISIBLE);
    ll_check.setVisibility(View.GONE);
    btn_left.setVisibility(View.GONE);
    btn_right.setVisibility(View.VISIBLE);
    btn_right.setText("终止");
    // The left button is gone here, so the right button's left margin is zeroed to stop it sitting
    // off-centre.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_right.getLayoutParams();
    layoutParams.leftMargin = 0;
    btn_right.setLayoutParams(layoutParams);
    btn_right.setOnClickListener(v -> {
      NewsMain newsMain = newsMains.get(0);
      newsApi.revokeSubmit(newsMain.getId_()).subscribe(createActionObserver());
    });
  }

  /**
   * Each call starts the progress indicator; onNext and onError both dismiss it. The server
   * message is always toasted, but only a success triggers the state event and finish.
   */
  private RxObserver<BaseParser> createActionObserver() {
    showProgress();
    return new RxObserver<BaseParser>() {
      @Override
      public void onNext(BaseParser s) {
        super.onNext(s);
        dismissProgress();
        AppUtils.showToast(mContext, s.getBaseRetrofitBean().getMsg());
        if (s.isSuccess()) {
          EventBus.getDefault().post(new NewsStateChangedEvent());
          finish();
        }
      }

      @Override
      public void onError(Throwable t) {
        super.onError(t);
        dismissProgress();
        AppUtils.showToast(mContext, "操作异常,请稍候再试");
      }
    };
  }

  /**
   * Starts the channel fetch so the type picker has data; choiceNewsType does nothing until this
   * load succeeds.
   */
  private void showAuditBar() {
    loadNewsChannels();//加载栏目
    button_bar_group.setVisibility(View.GONE);
    new_listview.setVisibility(View.GONE);
    ll_bottom.setVisibility(View.VISIBLE);
    ll_check.setVisibility(View.VISIBLE);
    v_topline_llcheck.setVisibility(View.VISIBLE);
    btn_left.setVisibility(View.VISIBLE);
    btn_right.setVisibility(View.VISIBLE);
    btn_left.setText("同意");
    btn_right.setText("拒绝");
    btn_right.setOnClickListener(v -> submitAudit("0"));
    btn_left.setOnClickListener(v -> submitAudit("1"));

    // Uses imageFiles, which is only filled correctly because loadNewsDetail runs setupImageSlider
    // before updateBottomBar; without images the carousel option is hidden, matching the check in
    // submitAudit.
    if (imageFiles.size() <= 0) {
      rl_isAddMain.setVisibility(View.GONE);
    } else {
      rl_isAddMain.setVisibility(View.VISIBLE);
    }
  }

  @SuppressLint("SetTextI18n")
  private void bindNewsDetail() {
    new_detail_title.setText(newsMains.get(0).getTitle_());
    // Keeps the first 16 characters of the creation time, so the time string must be at least that
    // long or substring throws.
    String creatTime = newsMains.get(0).getCreate_time_().substring(0, 16);
    // The channel is omitted when it is "默认", and the publisher is shown only for published
    // (status "1") items; the parts are joined with three-space gaps.
    String channel =
        "默认".equals(newsMains.get(0).getChannel_()) ? "" : "   " + newsMains.get(0).getChannel_();
    String author = TextUtils.isEmpty(newsMains.get(0).getAuthor_name_()) ? "" :
        "   作者：" + newsMains.get(0).getAuthor_name_();
    String publisher =
        "1".equals(newsMains.get(0).getStatus_()) ? "发布人：" + newsMains.get(0).getMem_name_() : "";
    new_detail_main.setText(creatTime + channel + author + "   " + publisher);
    button_clicknum.setText("点击数(" + formatClickCount(newsMains.get(0).getClick_num_()) + ")");
    // Loads the HTML body with no base URL; the + "" turns a null content into the text "null"
    // instead of passing null.
    new_detail_content.loadData(null, newsMains.get(0).getContent_() + "", "text/html", "UTF-8",
                                null);
    new_detail_content.setmCusWebViewCallback(new WebViewCallback() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Resizes the WebView to its content once the page has loaded, so the body fits inside the
        // outer ScrollView.
        new_detail_content.autoResizeHeight();
      }
    });
    if ("yes".equals(collectState)) {
      button_collect.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(
          R.drawable.notices_detail_collect_check), null, null);
    } else {
      button_collect.setCompoundDrawablesWithIntrinsicBounds(null,
                                                             getResources().getDrawable(R.drawable.notices_detail_collect),
                                                             null, null);
    }
  }

  private void setupImageSlider() {
    attachmentFiles.clear();
    imageFiles.clear();
    // Splits newsFiles into attachments ("FJ") and images; both lists are cleared first so a
    // reload after a new comment does not duplicate entries.
    for (int i = 0; i < newsFiles.size(); i++) {
      if ("FJ".equals(newsFiles.get(i).getType_())) {
        attachmentFiles.add(newsFiles.get(i));
      } else {
        imageFiles.add(newsFiles.get(i));
      }
    }
    String[] imgPaths = new String[imageFiles.size()];
    for (int i = 0; i < imageFiles.size(); i++) {
      // Backslashes in stored paths are turned into forward slashes before the path is resolved to
      // a full URL.
      imgPaths[i] = UrlConfig.resolveStaticUrl(imageFiles.get(i).getFile_name_().replace("\\", "/"));
    }
    if (imgPaths.length <= 0) {
      infinityViewpager.setVisibility(View.GONE);
    } else {
      infinityViewpager.setImages(imgPaths);
    }
  }

  private void refreshReplies() {
    // Equals the list size, or zero when the list is null or empty.
    int replyCount = newsReplies == null || newsReplies.size() == 0 ? 0 : newsReplies.size();
    updateCommentCount(replyCount);
    replyAdapter.updateData(newsReplies);
  }

  /**
   * Builds the bottom wheel dialog from the channelPicks present at this moment; channels loaded
   * later are not shown in an existing dialog.
   */
  private Dialog createTypePicker() {
    View dialogView =
        LayoutInflater.from(this).inflate(R.layout.dialog_business_picker_view, null);
    ((TextView) dialogView.findViewById(R.id.tv_title)).setText("请选择栏目");
    Dialog newDialog = new BottomDialogFactory().createBottomDialog(this, dialogView);
    WheelView typePicker = (WheelView) dialogView.findViewById(R.id.wv);
    ArrayWheelAdapter pickerAdapter =
        new PickBeanWheelAdapter(this, channelPicks.toArray(new CommonPickBean[channelPicks.size()]));
    pickerAdapter.setTextColor(Color.BLACK);
    typePicker.setViewAdapter(pickerAdapter);
    typePicker.setVisibleItems(5);
    Button confirmButton = (Button) dialogView.findViewById(R.id.btn_confirm);
    // Confirm writes the display name into the text and the code into the view tag; submitAudit
    // later reads that tag. With an empty list nothing is written and the dialog just closes.
    confirmButton.setOnClickListener(v -> {
      if (channelPicks.size() > 0) {
        tv_news_type.setText(channelPicks.get(typePicker.getCurrentItem()).getDn());
        tv_news_type.setTag(channelPicks.get(typePicker.getCurrentItem()).getDc());
      }
      // Uses the field rather than newDialog; choiceNewsType stores the returned dialog in
      // typeDialog before it can be shown, so both refer to the same dialog.
      typeDialog.dismiss();
    });
    return newDialog;
  }

  /**
   * Posts the user's org id with m=2 and rebuilds channelPicks from the result; on failure
   * channelPicks stays null or keeps its earlier value.
   */
  private void loadNewsChannels() {
    showProgress();
    HashMap<String, String> params = new HashMap<>();
    params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
    params.put("m", "2");
    HttpManager.getPrimaryService()
        .post(mContext, UrlConfig.getAppUrl("ms/news/v2/getNewsChannel"), params,
                 new ResultCallback() {
                   @Override
                   public void onError(String message) {
                     AppUtils.showToast(mContext, message);
                     dismissProgress();
                   }

                   @Override
                   public void onSuccess(String bean) {
                     ApiResponse result = new ApiResponse(bean);
                     dismissProgress();
                     if (!result.isSuccess()) {
                       AppUtils.showToast(mContext, result.getBean().getMsg());
                     } else {
                       // A null parse result is treated as an empty list, so channelPicks still
                       // gets its default entry.
                       List<NewsTypeBean> listTemp = (List<NewsTypeBean>) result.parseData(
                           new TypeToken<List<NewsTypeBean>>() {}.getType());
                       listTemp = listTemp == null ? new ArrayList<>() : listTemp;
                       channelPicks = new ArrayList<>();
                       // Synthetic first entry with an empty code; picking it sends "" as the
                       // channel code in submitAudit.
                       CommonPickBean top = new CommonPickBean();
                       top.setDc("");
                       top.setDn("默认栏目");
                       channelPicks.add(top);
                       for (NewsTypeBean newsTypeBean : listTemp) {
                         CommonPickBean temp = new CommonPickBean();
                         temp.setDc(newsTypeBean.getCode_());
                         temp.setDn(newsTypeBean.getName_());
                         channelPicks.add(temp);
                       }
                     }
                   }
                 });
  }

  public void initViews() {
    // Caps the comment input at 500 characters.
    ViewUtils.addInputFilter(mContext, new_edit, 500);
    scrollView.scrollTo(0, 0);
    scrollView.smoothScrollTo(0, 0);
    // Starts with an empty reply list so the adapter can exist before the detail arrives;
    // refreshReplies later swaps in the loaded list.
    newsReplies = new ArrayList<>();
    replyAdapter = new NewsReplyAdapter(this, newsReplies);
    new_listview.setAdapter(replyAdapter);
    // attachmentFiles is still empty here, so the adapter starts empty and refreshAttachments
    // fills it after the load.
    attachmentAdapter = new DownloadAdapter(this, toDownloadFiles(attachmentFiles));
    attachmentAdapter.setMode(1);
    // Downloads are paused for this screen's lifetime and resumed in onDestroy.
    attachmentAdapter.pauseDownloads();
    down_listview.setAdapter(attachmentAdapter);
    // Both lists sit inside the ScrollView; making them non-focusable keeps them from taking focus
    // when they are laid out.
    down_listview.setFocusable(false);
    new_listview.setFocusable(false);
    down_listview.setDividerHeight(0);
    // Gives the slider a 16:9 box a little narrower than the screen, using integer division: a
    // width of 1072 gives 1072 / 16 = 67, then 67 * 9 = 603 px of height.
    int screenWidth = AppUtils.screenWidth - AppUtils.dpToPx(8.0F);
    guidePages.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 16 * 9));
  }

  @SuppressLint("SetTextI18n")
  public void updateCommentCount(int replyTotal) {
    if (replyTotal == 0) {
      list_top.setVisibility(View.GONE);
      button_comment.setText("评论");
    } else if (replyTotal < 100) {
      list_top.setVisibility(View.VISIBLE);
      button_comment.setText("评论(" + replyTotal + ")");
    } else {
      list_top.setVisibility(View.VISIBLE);
      button_comment.setText("评论(99+)");
    }
  }

  public void initTopBar() {
    cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
    cusTopBar.setTitle("头条详情");
    // The callback puts the selected team names into the copy-to text; submitAudit reads the
    // selection from the presenter, not from this text.
    copyToHelper = new TeamSelectPresenter(1, mContext, new TeamSelectPresenter.TeamSelectCallback() {
      @Override
      public void onTeamsSelected(String orgNames) {
        tv_choose_copy.setText(orgNames);
      }
    });
  }

  //收藏资讯
  @OnClick(R.id.button_collect) void button_collect(View view) {
    showProgress();
    CollectUtil collectUtil = new CollectUtil();
    // Sends the current state so the server toggles it; the listener below treats "ex" as failure
    // and anything else as success.
    CollectUtil.newsCollect(this, newsId, "xw", collectState);
    collectUtil.setOnReceivedCollectListener(result -> {
      if ("ex".equals(result)) {
        AppUtils.showToast(NewsDetailActivity.this,
                           "no".equals(collectState) ? "收藏失败" : "取消收藏失败");
      } else {
        // On success collectState and the icon flip together, so the next tap sends the new state.
        if ("no".equals(collectState)) {
          AppUtils.showToast(NewsDetailActivity.this, "收藏成功");
          button_collect
              .setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(
                                                           R.drawable.notices_detail_collect_check),
                                                       null, null);
          collectState = "yes";
        } else {
          AppUtils.showToast(NewsDetailActivity.this, "取消收藏成功");
          button_collect
              .setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(
                                                           R.drawable.notices_detail_collect),
                                                       null, null);
          collectState = "no";
        }
      }
      dismissProgress();
    });
  }

  //底部评论栏
  @OnClick(R.id.button_comment) void button_comment() {
    // Reads the reply list's screen position for the log and the horizontal scroll; the vertical
    // target is its top within the ScrollView content.
    int[] l = new int[2];
    new_listview.getLocationOnScreen(l);
    Log.i("new_listview", "x: " + l[0] + "   y:" + l[1]);
    Log.i("new_listview",
          "左：" + new_listview.getRight() + "右：  " + new_listview.getLeft() + "上：  " + new_listview
              .getTop() + "下：  " + new_listview.getBottom());
    if (commentExpanded) {
      scrollView.scrollTo(0, 0);
      commentExpanded = false;
    } else {
      scrollView.scrollTo(l[0], new_listview.getTop());
      commentExpanded = true;
    }
  }

  //评论
  @OnClick(R.id.button_write_comment) void button_write_comment() {
    // Shows the input panel and raises the keyboard; new_reply_back and a successful submitComment
    // hide both again.
    new_main_comment.setVisibility(View.VISIBLE);
    AppUtils.toggleKeyboard(new_edit, true);
  }

  /**
   * The author withdraws the submission; anyone else recalls the item for the user's org. On
   * success both the revoke and the state events are posted before finish.
   */
  void deleteNews() {
    showProgress();
    NewsMain newsMain = newsMains.get(0);
    (AppEnvironment.getInstance().getOpenId().equals(newsMain.getAuthor_id_())
        ? newsApi.revokeSubmit(newsId)
        : newsApi.revokeNews(newsId, AppEnvironment.getCurrentUser().getMrOrg().getId_()))
        .subscribe(new RxObserver<BaseParser>() {
      @Override
      public void onNext(BaseParser s) {
        super.onNext(s);
        dismissProgress();
        if (s.isSuccess()) {
          EventBus.getDefault().post(new NewsRevokedEvent());
          EventBus.getDefault().post(new NewsStateChangedEvent());
          AppUtils.showToast(mContext, s.getBaseRetrofitBean().getMsg());
          finish();
        } else {
          AppUtils.showToast(mContext, s.getBaseRetrofitBean().getMsg());
        }
      }

      @Override
      public void onError(Throwable t) {
        super.onError(t);
        dismissProgress();
      }
    });
  }

  @OnClick(R.id.tv_news_type) void choiceNewsType() {
    // The picker is built once and reuses the channelPicks snapshot taken at that moment.
    // channelPicks is loaded by loadNewsChannels, which only the review bar triggers; until then
    // the tap does nothing.
    if (channelPicks == null) {
      return;
    }
    if (typeDialog == null) {
      typeDialog = createTypePicker();
    }
    // Guards against a second show while the dialog is already open.
    if (!typeDialog.isShowing()) {
      typeDialog.show();
    }
  }

  @OnClick(R.id.cusrow_copyto) public void cusrow_copyto() {copyToHelper.load();}

  //根据id获取头条详情
  public void loadNewsDetail() {
    showProgress();
    newsApi.getNewsDetail(newsId)
        .compose(RFUtil.fixNetThread())
        .map(BaseParser::new)
        .subscribe(new RxObserver<BaseParser>() {
          @Override
          public void onNext(BaseParser baseRetrofitBean) {
            super.onNext(baseRetrofitBean);
            dismissProgress();
            if (baseRetrofitBean.isSuccess()) {
              NewDetailData newDetailData = (NewDetailData) baseRetrofitBean.returnObj(
                  new TypeToken<NewDetailData>() {}.getType());
              // A success with no main entry means the item is gone; the screen closes, because
              // every later step reads newsMains.get(0).
              if (newDetailData.getNewsMain() == null || newDetailData.getNewsMain().size() <= 0) {
                AppUtils.showToast(mContext, "新闻不存在，请刷新列表后重试");
                finish();
                return;
              }
              newsMains = newDetailData.getNewsMain();
              newsFiles = newDetailData.getNewsFile();
              newsReplies = newDetailData.getNewsReply();
              collectState = newDetailData.getIscollect();
              // Order matters: setupImageSlider must fill imageFiles and attachmentFiles before
              // refreshAttachments and updateBottomBar read them.
              bindNewsDetail();
              setupImageSlider();
              refreshReplies();
              refreshAttachments();
              updateBottomBar();
            } else {
              AppUtils.showToast(mContext, baseRetrofitBean.getBaseRetrofitBean().getMsg());
              finish();
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            dismissProgress();
          }
        });
  }

  /**
   * list_top1 is only ever made visible here, never hidden again; the ListView height is
   * recalculated from its rows so it shows every attachment inside the ScrollView.
   */
  public void refreshAttachments() {
    if (attachmentFiles != null && attachmentFiles.size() > 0) {
      list_top1.setVisibility(View.VISIBLE);
    }
    if (attachmentFiles != null && attachmentFiles.size() > 0) {
      attachmentAdapter.refresh(toDownloadFiles(attachmentFiles));
    }
    SetListViewHeight.setListViewHeightBasedOnChildren(down_listview);
  }

  //提交评论
  public void submitComment() {
    String orgId = AppEnvironment.getCurrentUser().getMrOrg().getId_();
    String content = new_edit.getText().toString();
    if (TextUtils.isEmpty(new_edit.getText())) {
      AppUtils.showToast(mContext, "请输入评论内容");
      return;
    }
    showProgress();
    newsApi.replyNews(orgId, newsId, content)
        .compose(RFUtil.fixNetThread())
        .map(BaseParser::new)
        .subscribe(new RxObserver<BaseParser>() {
          @Override
          public void onNext(BaseParser baseRetrofitBean) {
            super.onNext(baseRetrofitBean);
            dismissProgress();
            if (baseRetrofitBean.isSuccess()) {
              // On success the whole detail is reloaded rather than inserting the reply locally,
              // then the input is closed and cleared.
              loadNewsDetail();
              new_main_comment.setVisibility(View.GONE);
              AppUtils.toggleKeyboard(new_edit, false);
              new_edit.setText("");
            } else {
              AppUtils.showToast(mContext, baseRetrofitBean.getBaseRetrofitBean().getMsg());
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            dismissProgress();
          }
        });
  }

  @Override
  public void finish() {
    returnToMainIfHasNoParentAct();
    super.finish();
  }

  @OnClick(R.id.img_share_help) public void img_share_help() {
    AppUtils.showToast(mContext, "勾选后，此头条可被分享其他平台被更多人查看");
  }

  @OnClick(R.id.new_reply_back) void new_reply_back() {
    new_main_comment.setVisibility(View.GONE);
    AppUtils.toggleKeyboard(new_edit, false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Assigned before super.onCreate runs.
    needFixActivityHeight = false;
    super.onCreate(savedInstanceState);
    initActivity(R.layout.activity_news_detail, false);
    // Read before loadNewsDetail, which needs it; initTopBar and initViews must run first, because
    // the load callbacks use copyToHelper and the adapters.
    newsId = getIntent().getStringExtra("id_");
    initTopBar();
    initViews();
    loadNewsDetail();
  }

  @Override
  protected void onDestroy() {
    // Undoes the pauseDownloads done in initViews.
    attachmentAdapter.resumeDownloads();
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    Log.i("ScrollTask", "start");
    super.onStart();
    // The slider advances only while the screen is visible; onStop halts it.
    infinityViewpager.startAutoSlide();
  }

  @Override
  protected void onStop() {
    Log.i("ScrollTask", "stop");
    super.onStop();
    infinityViewpager.stopAutoSlide();
  }

  @OnClick(R.id.rl_isAddMain) void rl_isAddMain() {
    // The whole row toggles the checkbox, so a tap anywhere on it counts.
    cb_isAddMain.setChecked(!cb_isAddMain.isChecked());
  }

  @OnClick(R.id.rl_isCanShare) void rl_isCanShare() {
    cb_isCanShare.setChecked(!cb_isCanShare.isChecked());
  }

  @OnClick(R.id.submit_button) void submit_button(View view) {
    submitComment();
  }

  @OnClick(R.id.common_menu_tv1) void tv_common_right_text() {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
    alertDialog.setMessage("是否撤回");
    alertDialog.setNegativeButton("取消", null);
    alertDialog.setPositiveButton("确定", (dialog, which) -> deleteNews());
    alertDialog.show();
  }

  /**
   * Binds reply rows and handles deletion of the user's own replies. replies may be the same list
   * object as the activity's newsReplies, so removals here also change that list.
   */
  class NewsReplyAdapter extends BaseAdapter {
    Context context;
    List<NewsReply> replies;
    LayoutInflater inflater;

    NewsReplyAdapter(Context context, List<NewsReply> replies) {
      this.context = context;
      this.replies = replies;
      inflater = LayoutInflater.from(context);
    }

    public void confirmDelete() {
      AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
      alertDialog.setMessage("是否确定删除？");
      alertDialog.setTitle("提示");
      // The positive slot holds the cancel label and the negative slot the confirm label that
      // calls deleteReply.
      alertDialog.setPositiveButton("取消", (dialog, which) -> dialog.cancel());
      alertDialog.setNegativeButton("确定", (dialog, which) -> deleteReply());
      alertDialog.create().show();
    }

    void updateData(List<NewsReply> newReplies) {
      // A null list becomes empty so getCount and getView can index it without a null check.
      replies = newReplies == null ? new ArrayList<>() : newReplies;
      Log.i("notifyDataSetChangedEx", replies + "");
      this.notifyDataSetChanged();
    }

    class ReplyViewHolder {
      RoundedImageView avatar;
      TextView contentText;
      TextView timeText;
      TextView nameText;
      TextView deleteButton;
    }

    /**
     * Set by a row's delete button and read by deleteReply after confirmation, so only one pending
     * deletion is tracked at a time.
     */
    String replyId;
    int position;

    void deleteReply() {
      showProgress();
      newsApi.deleteReply(replyId)
          .compose(RFUtil.fixNetThread())
          .map(BaseParser::new)
          .subscribe(new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser baseRetrofitBean) {
              super.onNext(baseRetrofitBean);
              dismissProgress();
              if (baseRetrofitBean.isSuccess()) {
                AppUtils.showToast(context, baseRetrofitBean.getBaseRetrofitBean().getMsg());
                // Removes by the stored position and then updates the comment count from the new
                // size, without reloading from the server.
                replies.remove(position);
                notifyDataSetChanged();
                updateCommentCount(replies.size());
              } else {
                AppUtils.showToast(context, baseRetrofitBean.getBaseRetrofitBean().getMsg());
              }
            }

            @Override
            public void onError(Throwable t) {
              super.onError(t);
              dismissProgress();
            }
          });
    }

    @Override
    public int getCount() {
      return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
      // Assumes a valid position; getCount bounds the positions the ListView asks for.
      return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ReplyViewHolder holder;
      // Standard holder reuse: a row's child views are looked up only when the row is first
      // inflated.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.new_reply_item, null);
        holder = new ReplyViewHolder();
        holder.avatar = (RoundedImageView) convertView.findViewById(R.id.new_reply_Image);
        holder.contentText = (TextView) convertView.findViewById(R.id.new_reply_content);
        holder.timeText = (TextView) convertView.findViewById(R.id.new_reply_time);
        holder.nameText = (TextView) convertView.findViewById(R.id.new_reply_name);
        holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_reply);
        convertView.setTag(holder);
      } else {
        holder = (ReplyViewHolder) convertView.getTag();
      }
      holder.nameText.setText(replies.get(position).getMem_name_());
      holder.contentText.setText(replies.get(position).getContent_());
      holder.timeText.setText(replies.get(position).getTime_());//时间
      String imgUrl = "" + UrlConfig.resolveStaticUrl(replies.get(position).getHead_pic_());
      ImageUtils.displayImage(holder.avatar, imgUrl);
      Log.i("displayImage", UrlConfig.resolveStaticUrl(replies.get(position).getHead_pic_()));
      // The delete button shows only on replies whose member id matches the current user's open
      // id.
      if (AppEnvironment.getInstance().getOpenId().equals(replies.get(position).getMem_id_())) {
        holder.deleteButton.setVisibility(View.VISIBLE);
      } else {
        holder.deleteButton.setVisibility(View.GONE);
      }
      // The listener is reattached on every bind, so a recycled row always captures the position
      // it now shows.
      holder.deleteButton.setOnClickListener(v -> {
        replyId = replies.get(position).getId_();
        this.position = position;
        confirmDelete();
      });
      return convertView;
    }
  }
}
