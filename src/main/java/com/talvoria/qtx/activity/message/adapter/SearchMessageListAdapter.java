/*
 * List adapter that shows stored push messages as rows of the msg_package_row layout, reusing
 * recycled row views through a ViewHolder. getView inflates or reuses a row, then switchModleShow
 * paints it. Read items get a faded colour and unread ones black. An icon and title are chosen
 * from the numeric model type, followed by the message title and send time. Tapping a row's
 * btnClick opens ShowDetailActivity with the PushDomain as an extra, and the item's _id is stored
 * as the tag of the row's delete button.
 */
package com.talvoria.qtx.activity.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.domain.message.PushDomain;
import com.talvoria.qtx.jpush.ShowDetailActivity;

import java.util.List;

/**
 * @Description: adapter
 */

public class SearchMessageListAdapter extends BaseAdapter {

    /*
     * 1.ListView内部有多个item， 但capacity有限，只能容纳足够显示的个数,比如只能容纳10个,
     * 实际的item有100个。这时要显示第1个到第10个时，才要set相应的值，layout的内容也就显示出来了。 若当前要显示第11个时，利用涂层，将convertView复用，同时更新其中的值就OK
     * 此法很好的实现了lisetView有限capacity的滑动装载，以及节省内存设计优化。此既谓滑动装载 也可以说
     * 如果convertView != null 那么此convertView所绑定到了layout并且已经显示在ListView的item里了
     */

    // 上下文
    Context ctx;
    // msg_package_row layout inflater
    private LayoutInflater mInflater;
    /**
     * Backing list held by reference; getCount and getItem read it directly, so it must not be
     * null.
     */
    private List<PushDomain> objects;

    public SearchMessageListAdapter(Context ctx, List<PushDomain> data) {
        this.ctx = ctx;
        objects = data;
        // 绑定layout
        mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows get the holder back
        // from the view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.msg_package_row, parent,
                    false);

            holder = new ViewHolder();

            holder.front = (RelativeLayout) convertView.findViewById(R.id.front);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_send_time);
            holder.mBackDelete = (Button) convertView
                    .findViewById(R.id.example_row_b_action_2);
            holder.btnClick = (Button) convertView.findViewById(R.id.btnClick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 绑定数据
        final PushDomain item = (PushDomain) getItem(position);

        // 处理不同的 modle控制
        switchModleShow(holder, item);

        return convertView;
    }

    /**
     * 处理不同的 modle控制
     *
     * @param holder
     * @param item
     */
    public void switchModleShow(ViewHolder holder, final PushDomain item) {

        // 根据是否点击了，执行不同的颜色显示
        // 1是已经点击过了
        if (1 == item.getIsClick()) {
            // Only isClick 1 counts as read; any other value, including 0, falls to the black
            // unread branch.
            holder.tv_title.setTextColor(0xffcedadd);// 已读时的颜色
            holder.tv_time.setTextColor(0xffcedadd);
            holder.tv_msg.setTextColor(0xffcedadd);
        } else {
            holder.tv_title.setTextColor(Color.BLACK);// 未读时的颜色
            holder.tv_time.setTextColor(Color.BLACK);
            holder.tv_msg.setTextColor(Color.BLACK);
        }
        // 显示数据
        Integer limitId = item.get_id();
        // The item's _id rides on the delete button's tag, so the button carries the id of the
        // record it shows.
        holder.mBackDelete.setTag(limitId);

        // 点击触发
        holder.btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is captured from this bind, and the listener is replaced on every bind, so
                // a recycled row opens the item it currently displays; putExtra accepts a
                // PushDomain only because it is Serializable or Parcelable.
                Intent toDetailIntent = new Intent(ctx,
                        ShowDetailActivity.class);
                toDetailIntent.putExtra("pushDomain", item);
                ctx.startActivity(toDetailIntent);
            }
        });

        // ---------------------------------------------------------------
        String modle_type = item.getModel_type();
        // 服务器返回过来的模块类型
        if (modle_type != null && !"".equals(modle_type)) {
            // model_type must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException; for example "11" selects the approval icon case.
            Integer modelType = Integer.valueOf(modle_type);
            // Codes 11 and 10 share one icon with different titles, while 3 and 8 each have their
            // own; any other code clears the icon and title.
            switch (modelType) {
                case 11:
                    holder.iv_icon.setImageDrawable(ctx.getResources()
                            .getDrawable(R.drawable.msg_approve));
                    holder.tv_title.setText("\u5ba1\u6279");
                    break;
                case 10:
                    holder.iv_icon.setImageDrawable(ctx.getResources()
                            .getDrawable(R.drawable.msg_approve));
                    holder.tv_title.setText("\u7533\u8bf7");
                    break;
                case 3:
                    holder.iv_icon.setImageDrawable(ctx.getResources()
                            .getDrawable(R.drawable.msg_news));
                    holder.tv_title.setText("\u65b0\u95fb");
                    break;
                case 8:
                    holder.iv_icon.setImageDrawable(ctx.getResources()
                            .getDrawable(R.drawable.msg_notify));
                    holder.tv_title.setText("\u901a\u77e5");
                    break;
                default:
                    holder.iv_icon.setImageDrawable(null);
                    holder.tv_title.setText("");
                    break;
            }
            // Message text and send time are filled only inside this branch, that is, when a model
            // type is present.
            holder.tv_msg.setText(item.getTitle());

            holder.tv_time.setText(item.getSend_time());

        }

    }

    /**
     * 创建list item的keepAdapter
     */
    public class ViewHolder {
        // 前端显示layout 层布局
        RelativeLayout front;

        // iv_icon
        ImageView iv_icon;

        TextView tv_time;

        TextView tv_title;

        TextView tv_msg;

        /**
         * mBackDelete receives the item id tag; btnClick is the tap target that opens the detail
         * screen.
         */
        Button mBackDelete;

        Button btnClick;
    }

}
