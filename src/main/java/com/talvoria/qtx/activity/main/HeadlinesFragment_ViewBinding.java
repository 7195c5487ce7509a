/*
 * Connects HeadlinesFragment's list widget field to its layout. The constructor looks up
 * R.id.lv_headlines as a CusListviewData and fails if the view is missing or of another type.
 * unbind first lets the base class release its bindings, then nulls the field.
 */
package com.talvoria.qtx.activity.main;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class HeadlinesFragment_ViewBinding<T extends HeadlinesFragment> extends BaseFragment_ViewBinding<T> {

    public HeadlinesFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.cusListviewData = Utils.findRequiredViewAsType(source, R.id.lv_headlines, "field 'cusListviewData'", CusListviewData.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.cusListviewData = null;
    }

}
