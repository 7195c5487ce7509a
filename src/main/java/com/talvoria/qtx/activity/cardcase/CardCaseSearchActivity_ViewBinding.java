/*
 * Looks up CardCaseSearchActivity's search bar and recycler view by id after the base binding
 * runs. unbind sets both fields back to null so the activity stops holding the views.
 */
package com.talvoria.qtx.activity.cardcase;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class CardCaseSearchActivity_ViewBinding<T extends CardCaseSearchActivity> extends BaseActivity_ViewBinding<T> {
    public CardCaseSearchActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cusSearch = Utils.findRequiredViewAsType(source, R.id.cus_search, "field 'cusSearch'", CusSearchBar.class);
        target.cusRv = Utils.findRequiredViewAsType(source, R.id.cus_rv, "field 'cusRv'", CusRecyclerViewData.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.cusSearch = null;
        target.cusRv = null;
    }
}
