/*
 * Fills the six view fields of a waiting-member row holder by looking each one up by id in the row
 * view, and clears them again on unbind. The constructor runs when the holder binds itself to its
 * inflated row. After unbind, both the holder's fields and this object's target are null.
 */
package com.talvoria.qtx.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class WaitingMemberActivity$PeopleAdapter$ViewHolder_ViewBinding<T extends WaitingMemberActivity.PeopleAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public WaitingMemberActivity$PeopleAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required and typed, so a row layout missing one of these ids, or holding
        // a view of another class there, fails at bind time rather than later in getView.
        target.member_img = Utils.findRequiredViewAsType(source, R.id.member_img, "field 'member_img'", ImageView.class);
        target.member_name = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'member_name'", TextView.class);
        target.member_phone = Utils.findRequiredViewAsType(source, R.id.member_phone, "field 'member_phone'", TextView.class);
        target.btn_pass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'btn_pass'", Button.class);
        target.btn_refuse = Utils.findRequiredViewAsType(source, R.id.btn_refuse, "field 'btn_refuse'", Button.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same object throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.member_img = null;
        target.member_name = null;
        target.member_phone = null;
        target.btn_pass = null;
        target.btn_refuse = null;
        target.time = null;

        this.target = null;
    }
}
