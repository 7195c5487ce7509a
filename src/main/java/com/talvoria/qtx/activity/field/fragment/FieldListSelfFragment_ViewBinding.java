/*
 * Binds the single list field cus_lv by id when constructed, failing if the view is missing.
 * unbind sets it back to null after the base class has finished unbinding.
 */
package com.talvoria.qtx.activity.field.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class FieldListSelfFragment_ViewBinding<T extends FieldListSelfFragment> extends BaseFragment_ViewBinding<T> {

    public FieldListSelfFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.cus_lv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cus_lv'", CusListviewData.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.cus_lv = null;
    }
}
