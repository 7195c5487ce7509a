/*
 * Binds ContactFragment's views: it finds the list and topbar by id and assigns them to the
 * target's fields. It also attaches a debouncing click listener that calls invite() on the
 * right-text view. unbind runs the base unbind, nulls those fields and removes the listener.
 */
package com.talvoria.qtx.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment_ViewBinding;
import com.talvoria.qtx.custom.widget.CusChangeCompanyTopbar;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class ContactFragment_ViewBinding<T extends ContactFragment> extends BaseFragment_ViewBinding<T> {
    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View inviteView;

    public ContactFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.cus_lv = Utils.findRequiredViewAsType(source, R.id.contacts_list_view, "field 'cus_lv'", CusListviewData.class);
        target.cusChangeCompanyTopbar = Utils.findRequiredViewAsType(source, R.id.contacts_topbar, "field 'cusChangeCompanyTopbar'", CusChangeCompanyTopbar.class);

        inviteView = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'invite'");
        inviteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.invite();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind, which may clear this.target.
        ContactFragment target = (ContactFragment) this.target;
        super.unbind();
        target.cus_lv = null;
        target.cusChangeCompanyTopbar = null;

        inviteView.setOnClickListener(null);
        inviteView = null;
    }
}
