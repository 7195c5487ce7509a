/*
 * Binds the six views of a meeting-summary reader row to the fields of MeetingSummaryReadHolder by
 * resource id, and sets those fields to null on unbind. ButterKnife.bind in the holder's
 * constructor creates this binding, so any view missing from the row layout makes the holder's
 * constructor fail.
 */
package com.talvoria.qtx.activity.meeting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;

public class MeetingSummaryReadHolder_ViewBinding<T extends MeetingSummaryReadHolder> implements Unbinder {
    protected T target;

    public MeetingSummaryReadHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The checkbox is required even though initView always hides it, so the layout must still
        // contain cb_choose.
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cb'", CheckBox.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.member_img, "field 'img'", RoundedImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'name'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.contact_position, "field 'position'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.contact_listview_message, "field 'message'", ImageView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.contact_listview_phone, "field 'phone'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cb = null;
        target.img = null;
        target.name = null;
        target.position = null;
        target.message = null;
        target.phone = null;
    }
}
