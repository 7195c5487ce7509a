/*
 * Connects the nine views of an approval list row to the holder's fields and clears them on
 * unbind. Four ids are looked up as optional: head icon, title, sub-title and result image. A
 * layout without one of these leaves that field null. State, time and the three summary lines are
 * required and must exist. unbind nulls every field and then the target, so a second call throws.
 */
package com.telbelix.view.apply.approval.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;

public class ApprovalListAdapter$ViewHolder_ViewBinding<T extends ApprovalListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ApprovalListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Optional lookups yield null when the layout lacks the id. The required lookups below
        // fail on a missing view instead.
        target.headIcon = Utils.findOptionalViewAsType(source, R.id.head_icon, "field 'headIcon'", RoundedImageView.class);
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv_title_sub = Utils.findOptionalViewAsType(source, R.id.tv_title_sub, "field 'tv_title_sub'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.img_sp = Utils.findOptionalViewAsType(source, R.id.img_sp_status, "field 'img_sp'", ImageView.class);
        target.summary1 = Utils.findRequiredViewAsType(source, R.id.tv_summary1, "field 'summary1'", TextView.class);
        target.summary2 = Utils.findRequiredViewAsType(source, R.id.tv_summary2, "field 'summary2'", TextView.class);
        target.summary3 = Utils.findRequiredViewAsType(source, R.id.tv_summary3, "field 'summary3'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headIcon = null;
        target.tvTitle = null;
        target.tv_title_sub = null;
        target.tvState = null;
        target.tvTime = null;
        target.img_sp = null;
        target.summary1 = null;
        target.summary2 = null;
        target.summary3 = null;

        this.target = null;
    }
}
