/*
 * Wires a row view's widgets into the adapter's ViewHolder and later clears them. The constructor
 * looks up seven views by id and stores each in the matching holder field. unbind() nulls those
 * same fields and drops the holder reference, so it can run only once per binding.
 */
package com.talvoria.qtx.activity.meeting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;

public class MeetingSummaryUnReadActivity$MeetingSummaryUnReadAdapter$ViewHolder_ViewBinding<T extends MeetingSummaryUnReadActivity.MeetingSummaryUnReadAdapter.ViewHolder>
        implements Unbinder {
    /**
     * Held only until unbind(); null afterwards marks the binding as cleared.
     */
    protected T target;

    public MeetingSummaryUnReadActivity$MeetingSummaryUnReadAdapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // Each lookup throws an exception naming the field if the row layout lacks the id or holds
        // a different widget type there.
        target.cb = Utils.findRequiredViewAsType(view, R.id.cb_choose, "field 'cb'", CheckBox.class);
        target.img = Utils.findRequiredViewAsType(view, R.id.member_img, "field 'img'", RoundedImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.contact_name, "field 'name'", TextView.class);
        target.position = Utils.findRequiredViewAsType(view, R.id.contact_position, "field 'position'", TextView.class);
        target.chat = Utils.findRequiredViewAsType(view, R.id.contact_listview_chat, "field 'chat'", ImageView.class);
        target.message = Utils.findRequiredViewAsType(view, R.id.contact_listview_message, "field 'message'", ImageView.class);
        target.phone = Utils.findRequiredViewAsType(view, R.id.contact_listview_phone, "field 'phone'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() call lands here because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cb = null;
        target.img = null;
        target.name = null;
        target.position = null;
        target.chat = null;
        target.message = null;
        target.phone = null;

        this.target = null;
    }
}
