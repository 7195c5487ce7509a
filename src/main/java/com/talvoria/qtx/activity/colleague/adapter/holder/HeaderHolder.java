/*
 * Binds a list header row that shows how many new messages there are, with an icon, and opens the
 * message screen when the row is tapped. The constructor binds the annotated views first and then
 * keeps the item view's context. Both the click handler and setData rely on that state.
 */
package com.talvoria.qtx.activity.colleague.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.ColleagueCircleMsgActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;

//同事圈messageTitle
@Keep
public class HeaderHolder extends BaseViewHolder {
    @BindView(R.id.head_icon)
    ImageView head_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_message)
    RelativeLayout rl_message;
    Context mContext;

    public HeaderHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // The click handler casts this context to Activity, so the row must be inflated with an
        // Activity context or the cast throws.
        mContext = itemView.getContext();
    }

    @OnClick(R.id.rl_message)
    void rl_message(View view) {
        // The screen is started for a result with request code 0 and the newMsg extra set to true,
        // so the hosting Activity receives the result.
        Intent intent = new Intent(mContext, ColleagueCircleMsgActivity.class);
        intent.putExtra("newMsg", true);
        ((Activity) mContext).startActivityForResult(intent,0);
    }

    public void setData(int count, String icon) {
        // For example, a count of 3 shows "3条新消息"; the icon path is resolved to a full URL before
        // the image is loaded.
        tv_title.setText(count + "条新消息");
        ImageUtils.displayImage(head_icon, UrlConfig.resolveStaticUrl(icon));
    }
}
