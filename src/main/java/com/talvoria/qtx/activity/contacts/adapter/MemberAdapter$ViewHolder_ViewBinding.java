/*
 * Fills the six view fields of a MemberAdapter.ViewHolder from an inflated row and sets them back
 * to null on unbind. It takes hold of the holder in the constructor and drops it in unbind, so
 * each instance can be unbound only once.
 */
package com.talvoria.qtx.activity.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class MemberAdapter$ViewHolder_ViewBinding<T extends MemberAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public MemberAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup here is required: Utils.findRequiredViewAsType throws if the id is missing
        // from source or the view is not of the given class. The row layout must therefore contain
        // all six ids.
        target.member_img = Utils.findRequiredViewAsType(source, R.id.member_img, "field 'member_img'", ImageView.class);
        target.contact_name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contact_name'", TextView.class);
        target.contact_position = Utils.findRequiredViewAsType(source, R.id.contact_position, "field 'contact_position'", TextView.class);
        target.contact_listview_message = Utils.findRequiredViewAsType(source, R.id.contact_listview_message, "field 'contact_listview_message'", ImageView.class);
        target.contact_listview_phone = Utils.findRequiredViewAsType(source, R.id.contact_listview_phone, "field 'contact_listview_phone'", ImageView.class);
        target.contact_listview_chat = Utils.findRequiredViewAsType(source, R.id.contact_listview_chat, "field 'contact_listview_chat'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.member_img = null;
        target.contact_name = null;
        target.contact_position = null;
        target.contact_listview_message = null;
        target.contact_listview_phone = null;
        target.contact_listview_chat = null;

        // Clearing target lets the holder be released and arms the check above against repeated
        // unbinding.
        this.target = null;
    }
}
