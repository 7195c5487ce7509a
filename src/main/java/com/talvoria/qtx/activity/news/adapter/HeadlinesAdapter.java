/*
 * Feeds a news list view with an optional carousel row at the top followed by one row per news
 * item. getCount, getItem and getItemViewType each test which of the two lists are empty in the
 * same way, so the carousel, when present, is position 0 and news items are shifted by one.
 * getView either builds the carousel row from the whole lbtList or fills a reused news row from
 * the matching NewsDataBean. Tapping a carousel page opens the news detail screen with that
 * entry's news id.
 */
package com.talvoria.qtx.activity.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.news.NewsDetailActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.InfinityViewpagerRoundCorner;
import com.talvoria.qtx.model.news.LbtDataBean;
import com.talvoria.qtx.model.news.NewsDataBean;

import java.util.ArrayList;
import java.util.List;

public class HeadlinesAdapter extends BaseAdapter {
    private Context context;
    List<NewsDataBean> newsList;
    List<LbtDataBean> lbtList;
    /**
     * Overwritten on each getView call; it holds the last bound item, not per-row state.
     */
    NewsDataBean currentNews;
    private int viewType;

    public HeadlinesAdapter(Context context, List<NewsDataBean> newsList, List<LbtDataBean> lbtList) {
        this.context = context;
        this.newsList = newsList;
        this.lbtList = lbtList;
    }

    @Override
    public int getCount() {
        // Example: 3 carousel entries and 5 news items give 1 + 5 = 6 rows; the carousel counts as
        // one row however many entries it has.
        return (AppUtils.isEmpty(lbtList) ? 0 : 1) + (AppUtils.isEmpty(newsList) ? 0 : newsList.size());
    }

    @Override
    public Object getItem(int position) {
        if (!AppUtils.isEmpty(lbtList) && AppUtils.isEmpty(newsList)) {
            // With only carousel data, every position returns the whole carousel list.
            return lbtList;
        } else if (AppUtils.isEmpty(lbtList) && !AppUtils.isEmpty(newsList)) {
            return newsList.get(position);
        } else if (!AppUtils.isEmpty(lbtList) && !AppUtils.isEmpty(newsList)) {
            if (position == 0) {
                return lbtList;
            } else {
                return newsList.get(position - 1);
            }
        } else {
            // Both lists empty; getCount is 0 in that case.
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (!AppUtils.isEmpty(lbtList) && AppUtils.isEmpty(newsList)) {
            return 0;
        }else if (AppUtils.isEmpty(lbtList) && !AppUtils.isEmpty(newsList)) {
            return 1;
        } else if (!AppUtils.isEmpty(lbtList) && !AppUtils.isEmpty(newsList)) {
            // Example with both lists filled: position 0 is type 0 (carousel) and position 3 is
            // type 1, showing newsList.get(2).
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, so the list view keeps separate recycle pools for carousel and news rows.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        viewType = getItemViewType(position);
        if (viewType == 0) {
            // The carousel row is inflated fresh on each call rather than taken from convertView,
            // and its pager gets the current lbtList every time.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_type1_headlines, null);
            ViewHolder1 holder1 = new ViewHolder1();
            ButterKnife.bind(holder1, convertView);
            convertView.setTag(holder1);
            // Image URLs and titles share indexes with lbtList, so the click index i maps straight
            // back to lbtList.get(i).
            String[] imageUrls = new String[lbtList.size()];
            for (int i = 0; i < lbtList.size(); i++) {
                imageUrls[i] = UrlConfig.resolveStaticUrl(lbtList.get(i).getFile_name_());
            }
            List<String> title = new ArrayList<>();
            for (LbtDataBean lbt : lbtList) {
                title.add(lbt.getTitle_());
            }
            if (holder1.infinityViewpager != null) {
                holder1.infinityViewpager.setData(imageUrls, title, i -> {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("id_", lbtList.get(i).getNews_id_());
                    context.startActivity(intent);
                });
                holder1.infinityViewpager.startAutoScroll();
            }
        }
        // With two view types declared, a recycled convertView here comes from the type 1 pool, so
        // its tag is a ViewHolder.
        if (viewType == 1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_type2_news_list, null);
                holder = new ViewHolder();
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // getItem applies the one-row shift for the carousel, so position maps to the right
            // news item.
            currentNews = (NewsDataBean) getItem(position);
            // Both branches set visibility because the row view is reused; a hidden image would
            // otherwise stay hidden for the next item.
            if (TextUtils.isEmpty(currentNews.getOnePic())) {
                holder.img_new.setVisibility(View.GONE);
            } else {
                holder.img_new.setVisibility(View.VISIBLE);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(currentNews.getOnePic()), holder.img_new);
            }
            holder.tv_title.setText(currentNews.getTitle_());
            String time = DateUtils.formatDateString(currentNews.getCreate_time_(), "yyyy-MM-dd HH:mm:ss");
            holder.tv_time.setText(time);
            if (!TextUtils.isEmpty(currentNews.getMem_name_())) {
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_name.setText(currentNews.getMem_name_());
            } else {
                holder.tv_name.setVisibility(View.GONE);
            }
            holder.tv_comment.setText(currentNews.getPlNum());//评论数
            holder.tv_read.setText(currentNews.getClick_num_());//阅读数
            // Read items ("1") get a light grey, normal-weight title and others a dark grey
            // fake-bold one; both properties are set each time because rows are reused.
            if (currentNews.getIsRead().equals("1")) {
                holder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.common_text_light_grey));
                holder.tv_title.getPaint().setFakeBoldText(false);
            } else {
                holder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.common_dark_grey));
                holder.tv_title.getPaint().setFakeBoldText(true);
            }
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.img_new)
        ImageView img_new;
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
    }

    class ViewHolder1 {
        @BindView(R.id.rl_head_image)
        InfinityViewpagerRoundCorner infinityViewpager;
    }
}
