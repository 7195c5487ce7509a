/*
 * Looks up the seven child views of a meeting room list item by resource id and stores them in the
 * holder's fields, then clears those fields again on unbind. The constructor does all of the
 * binding in one pass. unbind may run only once: a second call finds the target reference already
 * cleared and throws.
 */
package com.talvoria.qtx.activity.meeting.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class MeetingRoomViewHolder_ViewBinding<T extends MeetingRoomViewHolder> implements Unbinder {
    protected T target;

    public MeetingRoomViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class, and the quoted field name appears in that error.
        target.imgRoom = Utils.findRequiredViewAsType(source, R.id.img_room, "field 'imgRoom'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
        target.tvDevices = Utils.findRequiredViewAsType(source, R.id.tv_devices, "field 'tvDevices'", TextView.class);
        target.tvApplyFor = Utils.findRequiredViewAsType(source, R.id.tv_apply_for, "field 'tvApplyFor'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Drops the target reference before clearing the fields, so any later unbind call hits
        // this guard instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgRoom = null;
        target.tvState = null;
        target.tvName = null;
        target.tvCapacity = null;
        target.tvDevices = null;
        target.tvApplyFor = null;
        target.rlContent = null;
    }
}
