/*
 * Binds the fragment's cus_lv list view from the inflated root, and clears it on unbind after the
 * base binding is released.
 */
package com.talvoria.qtx.activity.apply.errand.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class ErrandTraceListFragment_ViewBinding<T extends ErrandTraceListFragment> extends BaseFragment_ViewBinding<T> {

    public ErrandTraceListFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.cus_lv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cus_lv'", CusListviewData.class);
    }

    @Override
    public void unbind() {
        // The typed target is read before super.unbind so the field can be cleared after it.
        ErrandTraceListFragment target = (ErrandTraceListFragment) this.target;

        super.unbind();

        target.cus_lv = null;
    }
}
