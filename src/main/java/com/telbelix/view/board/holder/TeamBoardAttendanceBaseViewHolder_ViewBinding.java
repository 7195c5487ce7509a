/*
 * Connects an attendance holder's two view fields to the views with matching ids in an inflated
 * layout, and clears them on unbind.
 */
package com.telbelix.view.board.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBarForTeam;

public class TeamBoardAttendanceBaseViewHolder_ViewBinding<T extends TeamBoardAttendanceBaseViewHolder> implements Unbinder {

    protected T target;

    public TeamBoardAttendanceBaseViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup fails if the id is absent or the view has another type, so the layout must
        // hold both ids.
        target.cus_breadview = Utils.findRequiredViewAsType(source, R.id.cus_breadview, "field 'cus_breadview'", CusWebView.class);
        target.dateChooseTopBar = Utils.findRequiredViewAsType(source, R.id.cus_date_bar, "field 'dateChooseTopBar'", DateChooseTopBarForTeam.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only one unbind is allowed, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.cus_breadview = null;
        target.dateChooseTopBar = null;
        this.target = null;
    }
}
