/*
 * Shows one copy recipient (avatar, member name and department) and opens that member's profile on
 * click. The views are bound in the constructor, and initView fills them and replaces the click
 * listener on each bind.
 */
package com.talvoria.qtx.activity.report.holder;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.model.report.ReportCopyMemberBean;

@Keep
public class WorkReportCopyMemberHolder extends BaseViewHolder {

    @Keep @BindView(R.id.copy_member_img)      ImageView img;
    @BindView(R.id.copy_member_name)     TextView  name;
    @BindView(R.id.copy_member_position) TextView  position;

    public WorkReportCopyMemberHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void initView(ReportCopyMemberBean bean) {
        // The avatar path becomes a full URL through UrlConfig.resolveStaticUrl before ImageLoader
        // loads it into img. The position view shows the department name.
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(bean.getHead_pic_()),img);
        name.setText(bean.getMem_name_());
        position.setText(bean.getDept_name_());

        // 监听
        itemView.setOnClickListener(v -> {
            // The profile is looked up by the member's open id, taken from this bind's bean, so a
            // recycled row opens the person it currently shows.
            CompanyUserInfoActivity.startForOpenId(bean.getOpenid_(),itemView.getContext());
        });
    }
}
