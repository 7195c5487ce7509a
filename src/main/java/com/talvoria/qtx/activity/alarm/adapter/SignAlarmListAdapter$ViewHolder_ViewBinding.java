/*
 * Binds the title text and check image of one list row into a ViewHolder and clears them again on
 * unbind. Because unbind nulls the target reference at the end, a second call throws
 * IllegalStateException.
 */
package com.talvoria.qtx.activity.alarm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SignAlarmListAdapter$ViewHolder_ViewBinding<T extends SignAlarmListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public SignAlarmListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.img_choose, "field 'check'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.check = null;

        this.target = null;
    }
}
