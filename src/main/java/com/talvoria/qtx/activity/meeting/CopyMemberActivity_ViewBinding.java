/*
 * ButterKnife binding for CopyMemberActivity. The constructor looks up the cusListview view and
 * stores it in the activity's list field, failing if the view is absent or of another type. unbind
 * releases the base binding and then clears that field.
 */
package com.talvoria.qtx.activity.meeting;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class CopyMemberActivity_ViewBinding<T extends CopyMemberActivity> extends BaseActivity_ViewBinding<T> {
    public CopyMemberActivity_ViewBinding(T target, View view) {
        super(target, view);
        target.cusListviewData = Utils.findRequiredViewAsType(view, R.id.cusListview, "field 'cusListviewData'", CusListviewData.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.cusListviewData = null;
    }
}
