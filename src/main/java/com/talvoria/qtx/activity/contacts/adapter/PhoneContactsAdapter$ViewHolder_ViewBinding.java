/*
 * Fills the name, number and marker views of a PhoneContactsAdapter.ViewHolder from a row view and
 * sets them to null on unbind.
 */
package com.talvoria.qtx.activity.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class PhoneContactsAdapter$ViewHolder_ViewBinding<T extends PhoneContactsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public PhoneContactsAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // Only tv_name is required. tv_number and cb use lookups that leave the field null when
        // the id is absent from source.
        target.tv_number = Utils.findOptionalViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.cb = source.findViewById(R.id.cb);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fails on a second call, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_name = null;
        target.tv_number = null;
        target.cb = null;

        this.target = null;
    }
}
