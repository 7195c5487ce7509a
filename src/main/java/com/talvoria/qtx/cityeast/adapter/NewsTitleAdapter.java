/*
 * Lists news titles with their creation time in an Android list, and titles already read are shown
 * in gray. getView reuses a recycled row when one is given and reads its ViewHolder back from the
 * view tag. Otherwise it inflates the row layout and binds a new holder to it through ButterKnife.
 */
package com.talvoria.qtx.cityeast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.news.NewsDataBean;

import java.util.List;

public class NewsTitleAdapter extends BaseAdapter {
    Context context;
    List<NewsDataBean> newsList;

    /**
     * The raw List is stored unchecked as a list of NewsDataBean, so an element of another type
     * fails only when getView assigns it to a NewsDataBean.
     */
    public NewsTitleAdapter(Context context, List newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    class ViewHolder {
        @BindView(R.id.tv_news)
        TextView tv_news;
        @BindView(R.id.tv_time)
        TextView tv_time;

    }

    @Override
    public int getCount() {
        if (AppUtils.isEmpty(newsList)) return 0;
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        if (AppUtils.isEmpty(newsList)) return null;
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_city_news, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        NewsDataBean bean = newsList.get(position);
        // Only an isRead value of exactly "1" turns the title gray, and any other value, such as
        // "0", gives black.
        holder.tv_news.setTextColor(bean.getIsRead().equals("1")? Color.GRAY: Color.BLACK);
        holder.tv_news.setText(bean.getTitle_());
        holder.tv_time.setText(bean.getCreate_time_());
        return view;
    }
}
