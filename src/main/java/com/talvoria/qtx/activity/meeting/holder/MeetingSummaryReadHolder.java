/*
 * Shows one reader of a meeting summary as a contact row with an avatar, a name and a position.
 * Tapping the row opens that person's profile, the message icon starts an SMS and the phone icon
 * offers a call. The constructor binds the views through ButterKnife, and initView fills them from
 * a bean. Every call to initView replaces all three click listeners, so a recycled holder always
 * acts on the bean it was last given.
 */
package com.talvoria.qtx.activity.meeting.holder;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.meeting.MeetingSummaryReadNumberBean;

public class MeetingSummaryReadHolder extends BaseViewHolder {
    @Keep
    @BindView(R.id.cb_choose)
    CheckBox cb;
    @BindView(R.id.member_img)
    RoundedImageView img;
    @BindView(R.id.contact_name)
    TextView name;
    @BindView(R.id.contact_position)
    TextView position;
    @BindView(R.id.contact_listview_message)
    ImageView message;
    @BindView(R.id.contact_listview_phone)
    ImageView phone;

    public MeetingSummaryReadHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void initView(MeetingSummaryReadNumberBean meetingSummaryReadNumberBean) {
        // Hidden on every bind, so this list never shows the selection box that the layout
        // contains.
        cb.setVisibility(View.GONE);
        // The bean's picture path is first turned into a full address by UrlConfig, and
        // ImageLoader then loads it into the rounded image.
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(meetingSummaryReadNumberBean.getHead_pic_())
                , img);
        name.setText(meetingSummaryReadNumberBean.getMemname());
        position.setText(meetingSummaryReadNumberBean.getZhiwei_());
        // Each lambda captures this call's bean, which is why rebinding must set the listeners
        // again rather than keep the old ones.
        itemView.setOnClickListener(v -> {
            CompanyUserInfoActivity.startForOpenId(meetingSummaryReadNumberBean.getOpenid(), itemView.getContext());
        });
        message.setOnClickListener(v -> {
            // The SMS and call actions take the same two values: the bean's contact-open flag and
            // its phone number.
            AppUtils.sendSms(itemView.getContext(), meetingSummaryReadNumberBean.getIs_open_contact_(), meetingSummaryReadNumberBean.getPhone_());
        });
        phone.setOnClickListener(v -> {
            AppUtils.showCallDialog(itemView.getContext(), meetingSummaryReadNumberBean.getIs_open_contact_(), meetingSummaryReadNumberBean.getPhone_());
        });
    }
}
