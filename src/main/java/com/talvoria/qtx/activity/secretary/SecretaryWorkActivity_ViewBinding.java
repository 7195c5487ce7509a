/*
 * Binds SecretaryWorkActivity's list widget and time label by id into the target's fields;
 * findRequiredViewAsType fails if either view is missing or of the wrong type, and unbind nulls
 * both after the base unbind.
 */
package com.talvoria.qtx.activity.secretary;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class SecretaryWorkActivity_ViewBinding<T extends SecretaryWorkActivity> extends BaseActivity_ViewBinding<T> {

    public SecretaryWorkActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cusLv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cusLv'", CusListviewData.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.cusLv = null;
        target.tvTime = null;
    }
}
