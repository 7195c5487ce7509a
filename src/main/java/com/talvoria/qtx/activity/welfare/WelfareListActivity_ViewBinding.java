/*
 * Connects WelfareListActivity to its layout. It finds the required list container and the
 * right-hand title text, and it routes clicks on that text to tv_common_right_text. unbind clears
 * both after the base class unbinds.
 */
package com.talvoria.qtx.activity.welfare;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class WelfareListActivity_ViewBinding<T extends WelfareListActivity> extends BaseActivity_ViewBinding<T> {
    private View rightTextView;

    public WelfareListActivity_ViewBinding(final T target, View view) {
        super(target, view);
        target.listviewData = Utils.findRequiredViewAsType(view, R.id.refresh_view, "field 'listviewData'", CusListviewData.class);
        // Kept in a field so unbind can remove the click listener later.
        rightTextView = Utils.findRequiredView(view, R.id.tv_common_right_text, "method 'tv_common_right_text'");
        rightTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_common_right_text();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the activity's field can still
        // be cleared afterward.
        T target = this.target;
        super.unbind();

        target.listviewData = null;

        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
