/*
 * Binds the four views of an approval-form row to the holder's fields, and releases them again.
 * The constructor looks up each view by id as a required view, which ButterKnife rejects if the
 * view is missing or of another type. unbind nulls every field and then the stored target, so a
 * second call finds no target and throws.
 */
package com.telbelix.view.apply.approval.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;

public class ApprovalAddAdapter$ViewHolder_ViewBinding<T extends ApprovalAddAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ApprovalAddAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.more_icon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'more_icon'", RoundedImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.img_plus = Utils.findRequiredViewAsType(source, R.id.img_plus, "field 'img_plus'", ImageView.class);
        target.img_new = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'img_new'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so repeat calls fail instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.more_icon = null;
        target.name = null;
        target.img_plus = null;
        target.img_new = null;

        this.target = null;
    }
}
