/*
 * Binds DeptChoiceSelectedListActivity's views through ButterKnife. The constructor puts the list
 * and the selected-people label into the activity's fields, and sends clicks on the right-hand
 * top-bar text to tv_common_right_text, keeping that view in view2131297049. unbind then detaches
 * that listener and clears the fields after the base binding unbinds.
 */
package com.telbelix.view.sys;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class DeptChoiceSelectedListActivity_ViewBinding<T extends DeptChoiceSelectedListActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131297049;

    public DeptChoiceSelectedListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, so a layout mismatch fails here instead of leaving a null field.
        target.lv_data = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lv_data'", CusRecyclerViewData.class);
        target.tv_selectedpeople = Utils.findRequiredViewAsType(source, R.id.tv_selectedpeople, "field 'tv_selectedpeople'", TextView.class);
        view2131297049 = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'tv_common_right_text'");
        view2131297049.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_common_right_text();
            }
        });

    }

    @Override
    public void unbind() {
        T target = (T) this.target;
        super.unbind();

        target.lv_data = null;
        target.tv_selectedpeople = null;

        view2131297049.setOnClickListener(null);
        view2131297049 = null;

    }
}
