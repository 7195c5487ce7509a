/*
 * Shows contributed news items with cover, title, creation time and a review-status label that is
 * always visible, and decides per row what a tap does. convert hands each bean to
 * HistoryViewHolder.init, which rebinds the click listener and all views. The mode fixed in the
 * constructor selects the tap behavior. Mode 0 opens the news detail screen, except for statuses
 * 2, 3 and 4, which show a toast instead. Mode 1 passes the bean to ContributeItemOpener, and any
 * other mode leaves taps without effect.
 */
package com.telbelix.view.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.model.ContributeListBean;
import com.telbelix.presenter.news.ContributeItemOpener;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.news.NewsDetailActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;

import java.util.List;

public class HistoryNewsAdapter extends BaseQuickAdapter<ContributeListBean, HistoryNewsAdapter.HistoryViewHolder> {

    /**
     * Set once in the constructor and never changed, so a list that needs the other tap behavior
     * needs a new adapter.
     */
    private int mode;

    public HistoryNewsAdapter(int layoutResId, List<ContributeListBean> data,int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(HistoryViewHolder helper, ContributeListBean item) {
        bindData(helper, item);
    }

    protected void bindData(HistoryViewHolder holder, ContributeListBean bean) {
        holder.init(bean);
    }

    class HistoryViewHolder extends BaseViewHolder{
        @BindView(R.id.img_new)
        RoundedImageView img_new;
        @BindView(R.id.news_title)
        TextView title;
        @BindView(R.id.tv_news_time)
        TextView time;
        @BindView(R.id.tv_state)
        TextView state;
        Context context;

        public HistoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            context = itemView.getContext();
        }
        public void init(ContributeListBean bean) {
            itemView.setOnClickListener(v->{
                //新闻内容打开
                if(mode == 0){
                    // Statuses 2, 3 and 4 never reach the detail screen; for example, status "3"
                    // shows the withdrawn-item toast and stops there. Any other value, null
                    // included, opens the detail screen by the bean's id.
                    if("2".equals(bean.getStatus_())){
                        AppUtils.showToast(context,"未通过的头条投稿，请登录后台进行修改");
                    }else if("3".equals(bean.getStatus_())){
                        AppUtils.showToast(context,"已撤回的头条投稿，请登录后台进行修改");
                    }else if("4".equals(bean.getStatus_())){
                        AppUtils.showToast(context,"已终止的头条投稿，请登录后台进行修改");
                    }else{
                        context.startActivity(NewsDetailActivity.newIntent(mContext, bean.getId_()));
                    }
                }else if(mode == 1){
                    //投稿记录查看
                    ContributeItemOpener contributeItemOpener = new ContributeItemOpener(context, bean);
                    contributeItemOpener.openItem();
                }
            });

            // A null or empty cover hides the image so a recycled row does not keep an earlier
            // picture.
            if(TextUtils.isEmpty(bean.getCover_pic_())){
                img_new.setVisibility(View.GONE);
            }else{
                img_new.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(img_new, UrlConfig.resolveStaticUrl(bean.getCover_pic_()), ImageUtils.getHeadOptions());
            }
            title.setText(bean.getTitle_());
            time.setText(bean.getCreate_time_());
                // Made visible on each bind because every status, known or not, gets a label here.
                state.setVisibility(View.VISIBLE);
                String status = bean.getStatus_();
                // Needs a GradientDrawable background on tv_state; mutate() keeps one row's color
                // from spreading to other rows that share the drawable.
                GradientDrawable bgShape = (GradientDrawable) state.getBackground().mutate();
                if ("1".equals(status)) {
                    state.setText("通过");
                    bgShape.setColor(Color.parseColor("#5ee472"));
                } else if ("2".equals(status)) {
                    state.setText("未通过");
                    bgShape.setColor(Color.parseColor("#fe4040"));
                } else if ("3".equals(status)) {
                    state.setText("已撤回");
                    bgShape.setColor(Color.parseColor("#c8c8c8"));
                } else if ("4".equals(status)) {
                    state.setText("已终止");
                    bgShape.setColor(Color.parseColor("#c8c8c8"));
                }else{
                    state.setText("待审批");
                    bgShape.setColor(Color.parseColor("#4dc9fe"));
                }
                // setBackground needs API 16; earlier versions fall back to setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    state.setBackground(bgShape);
                } else {
                    state.setBackgroundDrawable(bgShape);
                }
        }
    }
}
