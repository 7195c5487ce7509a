/*
 * Binds one task member into a contact row. It shows the member's name and avatar, and wires the
 * chat, message, phone and avatar taps to actions for that member. Every listener captures the
 * member passed to initView, and setOnClickListener replaces the previous listener, so rebinding a
 * recycled row points all four taps at the new member. The chat, message and phone actions each
 * receive the member's is_open_contact_ flag. Message and phone also receive the member's phone
 * number, while chat receives an empty string.
 */
package com.telbelix.view.task.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelix.model.TaskMember;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;

public final class TaskparticipateViewHolder extends BaseViewHolder {

    public TaskparticipateViewHolder(View view) {
        super(view);
    }

    public final void initView(final TaskMember taskMember) {
        View view = this.itemView.findViewById(R.id.contact_name);
        ((TextView) view).setText(taskMember.getMember_name_());
        view = this.itemView.findViewById(R.id.contact_listview_chat);
        ((ImageView) view).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The context is read from itemView when the tap happens, not when the row is
                // bound.
                View itemView = TaskparticipateViewHolder.this.itemView;
                AppUtils.showFeatureUnderDevelopment(itemView.getContext(), taskMember.is_open_contact_(), "");
            }
        });
        view = this.itemView.findViewById(R.id.contact_listview_message);
        ((ImageView) view).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                View itemView = TaskparticipateViewHolder.this.itemView;
                AppUtils.sendSms(itemView.getContext(), taskMember.is_open_contact_(), taskMember.getMem_phone_());
            }
        });
        view = this.itemView.findViewById(R.id.contact_listview_phone);
        ((ImageView) view).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                View itemView = TaskparticipateViewHolder.this.itemView;
                AppUtils.showCallDialog(itemView.getContext(), taskMember.is_open_contact_(), taskMember.getMem_phone_());
            }
        });
        ImageView imageView = (ImageView) this.itemView.findViewById(R.id.contact_img);
        // The stored head picture path goes through UrlConfig.resolveStaticUrl before it is handed
        // to the image loader.
        ImageUtils.loadImage(imageView, UrlConfig.resolveStaticUrl(taskMember.getHead_pic_()));
        imageView = (ImageView) this.itemView.findViewById(R.id.contact_img);
        imageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // An avatar tap opens the company user profile by the member's mem_id_, using the
                // row's context.
                CompanyUserInfoActivity.startForOpenId(taskMember.getMem_id_(), TaskparticipateViewHolder.this.itemView.getContext());
            }
        });

    }

}
