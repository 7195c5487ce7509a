/*
 * Butter Knife binding for SignHistoryNewActivity. It attaches the list widget and routes taps on
 * the right title text to tv_common_right_text; unbind clears both again.
 */
package com.talvoria.qtx.activity.sign;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class SignHistoryNewActivity_ViewBinding<T extends SignHistoryNewActivity> extends BaseActivity_ViewBinding<T> {
    public SignHistoryNewActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.cus_lv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cus_lv'", CusListviewData.class);
        // The right-title view is required in the layout; it is kept so unbind can remove its
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'tv_common_right_text'");
        viewRightText = view;
        // Debounced, so a double tap opens the detail screen only once per frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_common_right_text();
            }
        });
    }

    @Override
    public void unbind() {
        SignHistoryNewActivity target = (SignHistoryNewActivity) this.target;
        super.unbind();

        target.cus_lv = null;
        // Removing the listener drops its reference to the activity before the view reference is
        // released.
        viewRightText.setOnClickListener(null);
        viewRightText = null;
    }

    private View viewRightText;
}
