/*
 * Ties the advice text of an other board holder to its layout view and sends clicks on it to
 * tv_advice. Unbind removes the listener and clears both references.
 */
package com.telbelix.view.board.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class TeamBoardOtherBaseViewHolder_ViewBinding<T extends TeamBoardOtherBaseViewHolder> implements Unbinder {

    protected T target;

    private View adviceView;

    public TeamBoardOtherBaseViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        View view;
        // Binding fails unless a view with this id exists, and the error message names both the
        // field and the method.
        view = Utils.findRequiredView(source, R.id.tv_advice, "field 'tv_advice' and method 'tv_advice'");
        target.tv_advice = Utils.castView(view, R.id.tv_advice, "field 'tv_advice'", TextView.class);
        adviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // This goes through the captured constructor parameter, so only removing the
                // listener stops clicks after unbind.
                target.tv_advice();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only one unbind is allowed, because the second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_advice = null;
        adviceView.setOnClickListener(null);
        adviceView = null;
        this.target = null;
    }
}
