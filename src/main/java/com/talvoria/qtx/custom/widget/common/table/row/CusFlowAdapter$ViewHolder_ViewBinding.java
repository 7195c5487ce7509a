/*
 * Looks up the six row views of a CusFlowAdapter.ViewHolder by resource id, casts each to its
 * declared type and assigns it to the holder's fields. unbind later clears those fields.
 */
package com.talvoria.qtx.custom.widget.common.table.row;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;

public class CusFlowAdapter$ViewHolder_ViewBinding<T extends CusFlowAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CusFlowAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // ButterKnife's findRequiredViewAsType throws if the id is absent from the row layout, so
        // each of these ids must exist in it.
        target.leftCircle = Utils.findRequiredViewAsType(source, R.id.left_circle, "field 'leftCircle'", ImageView.class);
        target.imgHelp = Utils.findRequiredViewAsType(source, R.id.img_help, "field 'imgHelp'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
        target.odrl = Utils.findRequiredViewAsType(source, R.id.odrl, "field 'odrl'", ODRelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works only once: the last step nulls target, so a second call ends here with the
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.leftCircle = null;
        target.imgHelp = null;
        target.tvTitle = null;
        target.tvPeople = null;
        target.tvRole = null;
        target.odrl = null;

        this.target = null;
    }
}
