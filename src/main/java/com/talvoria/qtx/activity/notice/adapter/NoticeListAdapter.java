/*
 * List adapter for notices that hands each row to NoticeListHolder.initView together with the
 * adapter-wide showTag flag.
 */
package com.talvoria.qtx.activity.notice.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvoria.qtx.activity.notice.holder.NoticeListHolder;
import com.talvoria.qtx.model.NoticeList;

import java.util.List;

public class NoticeListAdapter
    extends BaseQuickAdapter<NoticeList, NoticeListHolder> {

  boolean showTag;

  /**
   * No refresh is triggered here, so rows already bound keep their tag visibility until they are
   * bound again.
   */
  public void setShowTag(boolean showTag) {
    this.showTag = showTag;
  }

  public NoticeListAdapter(int layoutResId, List<NoticeList> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(NoticeListHolder viewHolder, NoticeList app) {
    bindItem(viewHolder, app);
  }

  protected void bindItem(NoticeListHolder holder, NoticeList noti) {
    holder.initView(noti, showTag);
  }

}
