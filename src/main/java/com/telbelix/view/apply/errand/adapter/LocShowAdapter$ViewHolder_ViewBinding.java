/*
 * Binds the four row views of LocShowAdapter.ViewHolder (time, title, image and address) to its
 * fields by id, failing when the holder is built if the layout lacks any of them; unbind sets the
 * fields back to null and throws if it is called a second time.
 */
package com.telbelix.view.apply.errand.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class LocShowAdapter$ViewHolder_ViewBinding<T extends LocShowAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public LocShowAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each assignment writes the holder's field directly, so these names must match the
        // holder's fields exactly.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTime = null;
        target.tvTitle = null;
        target.imgImage = null;
        target.tvAddress = null;

        this.target = null;
    }
}
