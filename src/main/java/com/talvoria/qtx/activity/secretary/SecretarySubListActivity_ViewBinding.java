/*
 * Binds SecretarySubListActivity's views: the constructor looks up the list widget by id into the
 * target field and routes clicks on the right-hand title text to tv_common_right_text through a
 * debouncing listener; unbind releases both.
 */
package com.talvoria.qtx.activity.secretary;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class SecretarySubListActivity_ViewBinding<T extends SecretarySubListActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so that unbind can detach the click listener.
     */
    private View rightTextView;

    public SecretarySubListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.cusListviewData = Utils.findRequiredViewAsType(source, R.id.lv_tasklist, "field 'cusListviewData'", CusListviewData.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'tv_common_right_text'");
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_common_right_text();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.cusListviewData = null;

        // Removing the listener drops the listener's reference to the target activity.
        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
