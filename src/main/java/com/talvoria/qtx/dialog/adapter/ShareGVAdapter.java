/*
 * Supplies the cells of the share grid. Each entry is a label string that is both the caption and
 * the key that picks the icon drawable, and each position doubles as the item id. getView inflates
 * a cell only when no recycled view is offered, makes it square using a width computed once in the
 * constructor, and keeps a ButterKnife-bound holder in the view's tag for reuse.
 */
package com.talvoria.qtx.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.List;

public class ShareGVAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<String> items;
    int itemWidth;

    public ShareGVAdapter(Context context, List<String> itemsName) {
        this.context = context;
        this.items = itemsName;

        inflater = LayoutInflater.from(context);

        // Each cell side is a quarter of the screen width after 36dp and 24dp are taken off. For
        // example, on a 1080px screen where these come to 108px and 72px, (1080 - 108 - 72) / 4 =
        // 225px.
        itemWidth = (AppUtils.screenWidth - AppUtils.dpToPx(36.0F) - AppUtils.dpToPx(24.0F)) / 4;
    }


    private void bindItem(String name, ViewHolder vh) {

        // Stays 0 for any label that matches none of the cases below.
        int resId = 0;
        switch (name) {
            case "微信好友":
                resId = R.drawable.activity_invite_img_share_weixin;
                break;
            case "微信朋友圈":
                resId = R.drawable.activity_invite_img_share_friends;
                break;
            case "QQ好友":
                resId = R.drawable.activity_invite_img_share_qq;
                break;
            case "QQ空间":
                resId = R.drawable.activity_invite_img_share_qqzone;
                break;
            case "新浪微博":
                resId = R.drawable.activity_invite_img_share_weibo;
                break;
            case "复制链接":
                resId = R.drawable.activity_invite_img_share_copeid;
                break;
            case " 更多":
                resId = R.drawable.activity_invite_img_share_more;
                break;
            case "滔滔":
                resId = R.mipmap.ic_launcher;
                break;
        }

        vh.img.setImageResource(resId);
        vh.name.setText(name);
    }

    public String getNameAt(int index) {
        // A null list gives null here and a count of 0 from getCount; an index outside the list
        // still throws from List.get.
        if (items == null) {
            return null;
        }

        return items.get(index);
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getNameAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invite_share, null);
            // The square size is set only when a cell is first inflated; recycled views keep the
            // size they were given here.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));

            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        bindItem(getNameAt(position), vh);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.name)
        TextView name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
