/*
 * Adds the list widget to the base activity binding: base fields are bound first through super,
 * then cusListview is looked up by id, and unbind clears it after the base fields.
 */
package com.talvoria.qtx.activity.user;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class WaitingMemberActivity_ViewBinding<T extends WaitingMemberActivity> extends BaseActivity_ViewBinding<T> {
    public WaitingMemberActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cusListview = Utils.findRequiredViewAsType(source, R.id.cusListview, "field 'cusListview'", CusListviewData.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.cusListview = null;
    }
}
