/*
 * Looks up the address text, delete icon and description field of a CusLocChooseAdapter.ViewHolder
 * by id and assigns them to its fields. unbind nulls them again.
 */
package com.talvoria.qtx.custom.widget.common.table.row;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;

public class CusLocChooseAdapter$ViewHolder_ViewBinding<T extends CusLocChooseAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CusLocChooseAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del, "field 'imgDel'", ImageView.class);
        target.etMudi = Utils.findRequiredViewAsType(source, R.id.et_mudi, "field 'etMudi'", CusEditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAddress = null;
        target.imgDel = null;
        target.etMudi = null;

        this.target = null;
    }
}
