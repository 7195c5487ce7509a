/*
 * Butter Knife binding that attaches the required list widget to SignHistoryDetailActivity and
 * clears it on unbind.
 */
package com.talvoria.qtx.activity.sign;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class SignHistoryDetailActivity_ViewBinding<T extends SignHistoryDetailActivity> extends BaseActivity_ViewBinding<T> {
    public SignHistoryDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Throws if the layout has no cus_lv of this type.
        target.cus_lv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cus_lv'", CusListviewData.class);
    }

    @Override
    public void unbind() {
        SignHistoryDetailActivity target = (SignHistoryDetailActivity) this.target;
        super.unbind();

        target.cus_lv = null;
    }
}
