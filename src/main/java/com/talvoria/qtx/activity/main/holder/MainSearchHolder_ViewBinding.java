/*
 * Binds MainSearchHolder's view fields within a row root using ButterKnife's optional lookup, so
 * any of the nine views missing from a row layout leaves its field null instead of failing. unbind
 * nulls every bound field and drops the target; calling it twice throws IllegalStateException.
 */
package com.talvoria.qtx.activity.main.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class MainSearchHolder_ViewBinding<T extends MainSearchHolder> implements Unbinder {
    protected T target;

    public MainSearchHolder_ViewBinding(T target, View source) {
        this.target = target;

        // initView writes title for item types 1 and 4, so those row layouts need a view with this
        // id, or the call on the null field fails there.
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);

        target.member_img = Utils.findOptionalViewAsType(source, R.id.member_img, "field 'member_img'", ImageView.class);
        target.contact_name = Utils.findOptionalViewAsType(source, R.id.contact_name, "field 'contact_name'", TextView.class);
        target.contact_position = Utils.findOptionalViewAsType(source, R.id.contact_position, "field 'contact_position'", TextView.class);
        target.contact_listview_message = Utils.findOptionalViewAsType(source, R.id.contact_listview_message, "field 'contact_listview_message'", ImageView.class);
        target.contact_listview_phone = Utils.findOptionalViewAsType(source, R.id.contact_listview_phone, "field 'contact_listview_phone'", ImageView.class);

        target.img_photo = Utils.findOptionalViewAsType(source, R.id.img_photo, "field 'img_photo'", ImageView.class);
        // Field name and view id differ here: group_name is read from tv_group_name.
        target.group_name = Utils.findOptionalViewAsType(source, R.id.tv_group_name, "field 'group_name'", TextView.class);

        target.contact_listview_chat = Utils.findOptionalViewAsType(source, R.id.contact_listview_chat, "field 'contact_listview_chat'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;

        target.member_img = null;
        target.contact_name = null;
        target.contact_position = null;
        target.contact_listview_message = null;
        target.contact_listview_phone = null;

        target.img_photo = null;
        target.group_name = null;

        target.contact_listview_chat = null;


        this.target = null;
    }
}
