/*
 * Fills a member row holder's avatar, name, position and time fields from its item view. It also
 * clears them again and rejects a second unbind.
 */
package com.telbelix.view.board.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;

public class CompanyMemberAdapter$CompanyMemberHolder_ViewBinding<T extends CompanyMemberAdapter.CompanyMemberHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails if its id is missing from the row or the view has another type. The time
     * view's id comes from a different R class.
     */
    public CompanyMemberAdapter$CompanyMemberHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.member_img, "field 'img'", RoundedImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'name'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.member_position, "field 'position'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, com.evroren.rxutil.R.id.time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind() has already run, so a second call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img = null;
        target.name = null;
        target.position = null;
        target.time = null;

        // Clearing target here is what lets the guard above catch a second call.
        this.target = null;
    }
}
