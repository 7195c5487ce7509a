/*
 * Fills one notice row from a NoticeList: title, summary, formatted creation time, tag text, an
 * attachment marker, read-state styling and a tag colour taken from the bean. Clicking the row
 * opens NoticeDetailActivity for the notice id and posts a TextEvent with the same id on the
 * default EventBus.
 */
package com.talvoria.qtx.activity.notice.holder;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.notify.NoticeDetailActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.event.TextEvent;
import com.talvoria.qtx.model.NoticeList;

public class NoticeListHolder
    extends BaseViewHolder {

  @BindView(R.id.notice_title)
  @Keep
  TextView title;

  @BindView(R.id.notice_summary)
  TextView summary;

  @BindView(R.id.notice_tag)
  TextView tag;

  @BindView(R.id.notice_file)
  TextView file;

  @BindView(R.id.notice_time)
  TextView time;

  Context context;

  public NoticeListHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
    this.context = view.getContext();
  }

  public void initView(final NoticeList noti, boolean showTag) {
    title.setText(noti.getTitle_());
    summary.setText(noti.getSummary_());
    time.setText(DateUtils.formatDateString(noti.getCreate_time_(), "yyyy-MM-dd HH:mm:ss"));
    tag.setText(noti.getTag_name_());
    // The marker shows when either getFjnum or getTpnum is above zero; for example, 0 and 2 shows
    // it, while 0 and 0 hides it.
    if (noti.getFjnum() > 0 || noti.getTpnum() > 0) {
      file.setVisibility(View.VISIBLE);
    } else {
      file.setVisibility(View.GONE);
    }
    // A flag of Y styles the title as read, in light grey and regular weight; any other value
    // gives dark grey with fake bold.
    if (noti.getReadflag().equals("Y")) {
      title.setTextColor(ContextCompat.getColor(context, R.color.common_text_light_grey));
      title.getPaint().setFakeBoldText(false);
    } else {
      title.setTextColor(ContextCompat.getColor(context, R.color.common_dark_grey));
      title.getPaint().setFakeBoldText(true);
    }

    if (showTag) {
      tag.setVisibility(View.VISIBLE);
    } else {
      tag.setVisibility(View.GONE);
    }
    // bg_color_ holds comma separated r,g,b values
    GradientDrawable background = (GradientDrawable) tag.getBackground().mutate();
    // bg_color_ must have at least three integer parts; for example, 51,153,255 gives a stroke and
    // text colour with red 51, green 153 and blue 255.
    String colors[] = noti.getBg_color_().split(",");
    background.setStroke(AppUtils.dpToPx(1.0F), Color.rgb(Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2])));
    String colors1[] = noti.getBg_color_().split(",");
    tag.setTextColor(Color.rgb(Integer.parseInt(colors1[0]), Integer.parseInt(colors1[1]), Integer.parseInt(colors1[2])));

    itemView.setOnClickListener(v -> {
      context.startActivity(NoticeDetailActivity.createIntent(context, noti.getId_()));
      EventBus.getDefault().post(new TextEvent(noti.getId_()));
    });
  }
}
