/*
 * Shows notices split into tabs by tag. onCreate styles the top bar and the tab strip, wires the
 * search icon and then calls loadNoticeTags, which fetches the tags for the current user's
 * organisation. On a successful reply, the tags, led by an all entry with a null id, fill
 * noticeTags. That list is handed by reference to a NoticePagerAdapter, which builds one
 * NoticeFragment per tag. Progress is shown before the request and dismissed on both the reply
 * path and the error path.
 */
package com.talvoria.qtx.activity.notice;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.NoticeApi2;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.notice.adapter.NoticePagerAdapter;
import com.talvoria.qtx.activity.user.FindSearchNoticesActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.model.NoticeTagBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {

  @BindView(R.id.cusTopBar)
  CusTopBar cusTopBar;
  @BindView(R.id.viewpager_notice)
  ViewPager viewPager;

  @BindView(R.id.tabs)
  CusPagerSlidingTabStrip tabs;

  /**
   * The pager adapter holds this same list object, so it has to be filled before the adapter is
   * set.
   */
  List<NoticeTagBean> noticeTags = new ArrayList<>();
  NoticeApi2 noticeApi = RFUtil.initApi(NoticeApi2.class, false);

  public void loadNoticeTags() {
    showProgress();
    // bindToLifecycle ties the request to the activity lifecycle, so its callbacks stop once the
    // activity is torn down.
    noticeApi.listTags(AppEnvironment.getCurrentUser().getMrOrg().getId_())
        .compose(this.bindToLifecycle())
        .subscribe(new RxObserver() {
          @Override public void onNext(Object o) {
                             super.onNext(o);
            dismissProgress();
            BaseParser parser = (BaseParser) o;
            if (parser.isSuccess()) {
              List<NoticeTagBean> list = (List<NoticeTagBean>) parser.returnObj(new TypeToken<ArrayList<NoticeTagBean>>() {}.getType());
              // leading "all" tab without a tag id
              NoticeTagBean bean=new NoticeTagBean();
              bean.setId_(null);
              bean.setName_("全部");
              // Once the all entry is inserted, a non-null list is never empty, so the else branch
              // below is reached only when parsing gave null.
              if (list != null) list.add(0,bean);
              if (list != null && list.size() > 0) {
                noticeTags.addAll(list);
                viewPager.setAdapter(new NoticePagerAdapter(getSupportFragmentManager(), noticeTags));
                // The strip is attached after the adapter is set, so it binds to a pager that
                // already has its pages.
                tabs.setViewPager(viewPager);
              } else {
                AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
              }
            } else {
              AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
            }
          }

          @Override public void onError(Throwable e) {
                                       super.onError(e);
            dismissProgress();
          }
        });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    needFixActivityHeight = false;
    super.onCreate(savedInstanceState);
    this.initActivity(R.layout.activity_notice, false);
    cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
    showHelp("通知");
    tabs.setMode(CusPagerSlidingTabStrip.MODE_EXPAND);
    tabs.setAbsoluteLineWidth(AppUtils.dpToPx(66.0F));
    cusTopBar.setMenuIcon(true, R.drawable.activity_focus_search_white, view -> {
      FindSearchNoticesActivity.start(mContext);
    });
    loadNoticeTags();
  }
}
