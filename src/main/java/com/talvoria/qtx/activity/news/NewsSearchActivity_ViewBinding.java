/*
 * Adds the search bar of NewsSearchActivity, found under the common_top id, to the base activity
 * binding and clears it again on unbind.
 */
package com.talvoria.qtx.activity.news;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;

public class NewsSearchActivity_ViewBinding<T extends NewsSearchActivity> extends BaseActivity_ViewBinding<T> {
    public NewsSearchActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cusSearchBar = Utils.findRequiredViewAsType(source, R.id.common_top, "field 'cusSearchBar'", CusSearchBar.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the field can still be cleared after the base unbind has run.
        T target = this.target;
        super.unbind();

        target.cusSearchBar = null;
    }
}
