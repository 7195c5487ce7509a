/*
 * Binds a BaseActivity's title-bar views from a root view into the activity's fields. It also
 * attaches debounced click handlers that call the activity's common_left() and help() methods. The
 * constructor does all lookups and listener setup, and keeps the two clickable views in private
 * fields so that unbind() can later remove their listeners. unbind() nulls every bound field and
 * can succeed only once per binding.
 */
package com.talvoria.qtx.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind() can remove the listener; it stays null when the layout has no
     * common_left view.
     */
    private View viewCommonLeft;

    private View viewImgHelp;

    public BaseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.back = Utils.castView(source.findViewById(R.id.common_left), R.id.common_left, "field 'back'", TextView.class);
        // The same id is looked up again here because the listener must go on the plain View. When
        // the layout lacks common_left, the null check skips both the listener and viewCommonLeft,
        // and unbind() tolerates that.
        view = source.findViewById(R.id.common_left);
        if (view != null) {
            viewCommonLeft = view;
            // DebouncingOnClickListener drops rapid repeat clicks, so common_left() runs once per
            // burst of taps rather than once per tap.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.common_left();
                }
            });
        }
        // Optional lookups leave a field null when the layout lacks that id, so subclasses must
        // null-check these fields before use.
        target.common_left_close = Utils.findOptionalViewAsType(source, R.id.common_left_close, "field 'common_left_close'", ImageView.class);
        target.right = Utils.findOptionalViewAsType(source, R.id.common_right, "field 'right'", ImageButton.class);
        target.common_title = Utils.findOptionalViewAsType(source, R.id.common_title, "field 'common_title'", TextView.class);
        target.common_top_bar = Utils.findOptionalViewAsType(source, R.id.top_bar, "field 'common_top_bar'", RelativeLayout.class);

        target.img_help = Utils.castView(source.findViewById(R.id.img_help), R.id.img_help, "field 'img_help'", ImageView.class);
        view = source.findViewById(R.id.img_help);
        if (view != null) {
            viewImgHelp = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.help();
                }
            });
        }
        target.common_right_01 = Utils.findOptionalViewAsType(source, R.id.common_right_01, "field 'common_right_01'", ImageView.class);
        target.tv_common_right_text = Utils.findOptionalViewAsType(source, R.id.tv_common_right_text, "field 'tv_common_right_text'", TextView.class);
        // Bound as a plain View with no type check, so any view type under this id is accepted.
        target.common_red_point = source.findViewById(R.id.common_red_point);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws because the first call clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.common_left_close = null;
        target.right = null;
        target.common_title = null;
        target.common_top_bar = null;
        target.img_help = null;
        target.common_right_01 = null;
        target.tv_common_right_text = null;
        target.common_red_point = null;

        // The listener is detached before the reference is dropped, so the view no longer holds a
        // callback into the activity.
        if (viewCommonLeft != null) {
            viewCommonLeft.setOnClickListener(null);
            viewCommonLeft = null;
        }

        if (viewImgHelp != null) {
            viewImgHelp.setOnClickListener(null);
            viewImgHelp = null;
        }

        // Cleared last; the check at the top of unbind() relies on this value.
        this.target = null;
    }
}
