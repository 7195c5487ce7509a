/*
 * Binds the six row views of ErrandReportRealLocationAdapter.ViewHolder to its fields by id, and
 * sets them back to null on unbind. Each lookup is required, so a row layout missing any of these
 * ids fails when the holder is built.
 */
package com.telbelix.view.apply.errand.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ErrandReportRealLocationAdapter$ViewHolder_ViewBinding<T extends ErrandReportRealLocationAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ErrandReportRealLocationAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised when the view is absent or of the
        // wrong type.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.img_image = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'img_image'", ImageView.class);
        target.img_uncheck = Utils.findRequiredViewAsType(source, R.id.img_uncheck, "field 'img_uncheck'", ImageView.class);
        target.img_check = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'img_check'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target reference is cleared at the end of the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAddress = null;
        target.tv_time = null;
        target.tv_title = null;
        target.img_image = null;
        target.img_uncheck = null;
        target.img_check = null;

        // Dropping the target releases the holder and marks this binding as already used.
        this.target = null;
    }
}
