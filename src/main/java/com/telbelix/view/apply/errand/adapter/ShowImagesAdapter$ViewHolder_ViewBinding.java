/*
 * Binds the single image view of ShowImagesAdapter.ViewHolder by id, failing if the row layout
 * lacks it, and sets it back to null on unbind, which throws if called twice.
 */
package com.telbelix.view.apply.errand.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ShowImagesAdapter$ViewHolder_ViewBinding<T extends ShowImagesAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ShowImagesAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img = null;

        this.target = null;
    }
}
