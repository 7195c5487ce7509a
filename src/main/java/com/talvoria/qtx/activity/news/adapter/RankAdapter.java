/*
 * Shows a ranked news list in which some items carry a section header and a divider line. Each row
 * is filled from one NewsDataBean: the header block appears when getHeader() is non-null, the
 * image when the picture string is not empty, and the line when isShow() is true. setNewsList
 * swaps the backing list without a refresh, so the list redraws only after notifyDataSetChanged.
 */
package com.talvoria.qtx.activity.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.model.news.NewsDataBean;

import java.util.List;

public class RankAdapter extends BaseAdapter {
    Context context;
    List<NewsDataBean> newsList;
    /**
     * Overwritten on each getView call with the item being bound.
     */
    NewsDataBean currentNews;

    public RankAdapter(Context context, List<NewsDataBean> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    public List<NewsDataBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsDataBean> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is not asked for any position.
        return AppUtils.isEmpty(newsList) ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return AppUtils.isEmpty(newsList) ? null : newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_rank, null);
            viewholder = new Viewholder();
            ButterKnife.bind(viewholder, convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        currentNews = newsList.get(position);

        // Any non-null header, including an empty string, shows the header block; only null hides
        // it.
        if (currentNews.getHeader() != null) {
            viewholder.linear.setVisibility(View.VISIBLE);
            viewholder.tv_rp.setText(currentNews.getHeader());
        } else {
            viewholder.linear.setVisibility(View.GONE);
        }
        // Only an empty string hides the image; any other value is resolved to a URL and loaded.
        if ("".equals(currentNews.getOnePic())) {
            viewholder.imb_new.setVisibility(View.GONE);
        } else {
            viewholder.imb_new.setVisibility(View.VISIBLE);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(currentNews.getOnePic()), viewholder.imb_new);
        }
        viewholder.tv_title.setText(currentNews.getTitle_());
        String time = DateUtils.formatDateString(currentNews.getCreate_time_(), "yyyy-MM-dd HH:mm:ss");
        viewholder.tv_time.setText(time);
        // The name is set even when hidden, so a reused row never keeps another item's name.
        viewholder.tv_name.setVisibility(TextUtils.isEmpty(currentNews.getMem_name_()) ? View.GONE : View.VISIBLE);
        viewholder.tv_name.setText(currentNews.getMem_name_());
        // Two leading spaces pad the count, e.g. a count of 12 shows as "  12".
        viewholder.tv_comment.setText("  " + currentNews.getPlNum());//评论数
        viewholder.tv_read.setText("  " + currentNews.getClick_num_());//阅读数
        // Read items ("1") get a grey title, others black; set on every bind because rows are
        // reused.
        viewholder.tv_title.setTextColor(currentNews.getIsRead().equals("1") ? Color.GRAY : Color.BLACK);
        if (currentNews.isShow()) {
            viewholder.line.setVisibility(View.VISIBLE);
        } else {
            viewholder.line.setVisibility(View.GONE);
        }
        return convertView;
    }

    class Viewholder {
        @BindView(R.id.linear)
        RelativeLayout linear;
        @BindView(R.id.tv_rp)
        TextView tv_rp;
        @BindView(R.id.img_new)
        ImageView imb_new;
        @BindView(R.id.news_title)
        TextView tv_title;
        @BindView(R.id.tv_news_name)
        TextView tv_name;
        @BindView(R.id.tv_news_time)
        TextView tv_time;
        @BindView(R.id.tv_read_num)
        TextView tv_read;
        @BindView(R.id.tv_comment_num)
        TextView tv_comment;
        @BindView(R.id.line)
        View line;

    }
}
