/*
 * Shows contribution items in a list, one row per ContributeListBean, with cover image, title,
 * creation time and, for one type, a colored review-status label. BaseQuickAdapter calls convert
 * for each row it binds, and convert hands the bean and the adapter's current type to the holder's
 * init. Tapping a row passes its bean to ContributeItemOpener. A setType call changes how rows
 * already on screen look only after they are bound again.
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
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;

import java.util.List;

public class ContributeNewsListAdapter extends BaseQuickAdapter<ContributeListBean,ContributeNewsListAdapter.ContributeViewHolder> {

    /**
     * Starts at 0, so the status label stays hidden until setType(3) is called.
     */
    int type;

    // type 为 3（投稿历史）时显示审核状态

    public ContributeNewsListAdapter(int layoutResId, List data) {
        super(layoutResId,data);
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    protected void convert(ContributeViewHolder helper, ContributeListBean item) {
        bindData(helper, item);
    }

    protected void bindData(ContributeViewHolder holder,ContributeListBean bean) {
        holder.init(bean,type);
    }

    class ContributeViewHolder extends BaseViewHolder{
        @BindView(R.id.img_new)
        RoundedImageView img_new;
        @BindView(R.id.news_title)
        TextView title;
        @BindView(R.id.tv_news_time)
        TextView time;
        @BindView(R.id.tv_state)
        TextView state;
        Context context;

        public ContributeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            context = itemView.getContext();
        }
        public void init(ContributeListBean bean,int type){
            // The listener is replaced on every bind, so a recycled row opens the bean it now
            // shows rather than the one it showed before.
            itemView.setOnClickListener(v->{
                ContributeItemOpener contributeItemOpener = new ContributeItemOpener(context, bean);
                contributeItemOpener.openItem();
            });

            // A null or empty cover hides the image, which also stops a recycled row from keeping
            // an earlier item's picture.
            if(TextUtils.isEmpty(bean.getCover_pic_())){
                img_new.setVisibility(View.GONE);
            }else{
                img_new.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(img_new, UrlConfig.resolveStaticUrl(bean.getCover_pic_()), ImageUtils.getHeadOptions());
            }
            title.setText(bean.getTitle_());
            time.setText(bean.getCreate_time_());
            if(type == 3){
                state.setVisibility(View.VISIBLE);
                String status = bean.getStatus_();
                // The layout must give tv_state a GradientDrawable background or this cast fails;
                // mutate() lets this row recolor its own copy without changing other rows that
                // share the same drawable state.
                GradientDrawable bgShape = (GradientDrawable) state.getBackground().mutate();
                // Only status 1 to 4 set text and color. Any other value, null included, hides
                // the label.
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
                } else {
                    state.setVisibility(View.GONE);
                }
                // setBackground exists from API 16, and older devices use setBackgroundDrawable.
                // Unknown statuses still reach this point and keep the previous color, though
                // their label is hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    state.setBackground(bgShape);
                } else {
                    state.setBackgroundDrawable(bgShape);
                }
            }else{
                // Any type other than 3 hides the label, including the default 0.
                state.setVisibility(View.GONE);
            }

        }
    }

}
