/*
 * Displays a company's members in a BaseQuickAdapter list. createBaseViewHolder supplies a
 * CompanyMemberHolder for every row, and convert casts both the holder and the item before passing
 * them to initView. initView fills the row from a CompanyMemberBean and makes a tap open that
 * member's info screen.
 */
package com.telbelix.view.board.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.model.CompanyMemberBean;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;

import java.util.List;

/**
 * 公司成员列表适配器
 */

public class CompanyMemberAdapter extends BaseQuickAdapter {
    int viewType;

    public CompanyMemberAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Every row gets this holder type, and that is why the cast in convert holds.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new CompanyMemberHolder(view);
    }

    protected void bindHolder(CompanyMemberHolder holder, CompanyMemberBean companyMemberBean) {
        holder.initView(companyMemberBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the data list must be a CompanyMemberBean, or this cast throws.
        bindHolder((CompanyMemberHolder)helper, (CompanyMemberBean)item);
    }

    class CompanyMemberHolder extends BaseViewHolder {
        Context context;
        @BindView(R.id.member_img)
        RoundedImageView img;
        @BindView(R.id.member_name)
        TextView name;
        @BindView(R.id.member_position)
        TextView position;
        @BindView(com.evroren.rxutil.R.id.time)
        TextView time;

        public CompanyMemberHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields through the generated binding class.
            ButterKnife.bind(this, view);
            context = view.getContext();
        }

        public void initView(CompanyMemberBean bean){
            // The head picture path is turned into a full URL before loading, using the head image
            // options.
            ImageUtils.displayImage(img, UrlConfig.resolveStaticUrl(bean.getHead_pic_()), ImageUtils.getHeadOptions());
            name.setText(bean.getMem_name_());
            position.setText(bean.getZhiwei_());
            time.setText(bean.getTime_());
            // The click listener is replaced on every bind, so a recycled row opens the member
            // currently shown in it. It uses the adapter's mContext rather than the holder's
            // context.
            itemView.setOnClickListener(v -> {
                CompanyUserInfoActivity.startForOpenId(bean.getOpenid_(), CompanyMemberAdapter.this.mContext);
            });
        }
    }

}
