/*
 * Binds the three views of AfficheListActivity by id on construction, each required to exist with
 * the declared type. On unbind, the base binding runs first and then the three fields are nulled.
 */
package com.telbelix.view.affiche;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class AfficheListActivity_ViewBinding<T extends AfficheListActivity> extends BaseActivity_ViewBinding<T> {

    public AfficheListActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cusRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.cusRecyclerViewData, "field 'cusRecyclerViewData'", CusRecyclerViewData.class);
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind(), then used to clear the fields.
        T target = this.target;

        super.unbind();

        target.cusRecyclerViewData = null;
        target.cusTopBar = null;
        target.topView = null;
    }
}
