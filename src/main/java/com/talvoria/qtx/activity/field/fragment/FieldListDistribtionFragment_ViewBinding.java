/*
 * Binds the fragment's two view fields from the inflated layout. The constructor looks each view
 * up by id and casts it, failing if it is missing. unbind runs the base class first and then sets
 * both fields to null, so the fragment keeps no reference to the old views.
 */
package com.talvoria.qtx.activity.field.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBar;

public class FieldListDistribtionFragment_ViewBinding<T extends FieldListDistribtionFragment> extends BaseFragment_ViewBinding<T> {

    public FieldListDistribtionFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.cus_lv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cus_lv'", CusListviewData.class);
        target.dateChooseTopBar = Utils.findRequiredViewAsType(source, R.id.date_choose_top, "field 'dateChooseTopBar'", DateChooseTopBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.cus_lv = null;
        target.dateChooseTopBar = null;
    }
}
