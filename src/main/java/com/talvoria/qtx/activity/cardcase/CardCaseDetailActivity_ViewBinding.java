/*
 * Connects CardCaseDetailActivity's fields and click handlers to views found by id in source,
 * after the base binding has run. The phone text, the bottom button and the title bar's right text
 * each get a DebouncingOnClickListener that calls tv_phone(), btn_bottom() or common_right(View).
 * Those three views are kept in fields so unbind can remove their listeners. unbind calls the base
 * first, then clears the fields and listeners.
 */
package com.talvoria.qtx.activity.cardcase;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class CardCaseDetailActivity_ViewBinding<T extends CardCaseDetailActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These references are separate from target's fields. The right-text view has no field in this
     * class, and unbind still needs all three views after target's fields are nulled.
     */
    private View tvPhoneView;
    private View btnBottomView;
    private View commonRightView;

    public CardCaseDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler. The description names both uses,
        // so a missing view reports both.
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'tv_phone'");
        target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        tvPhoneView = view;
        // The debouncing listener drops a click that comes right after another one, so a double
        // tap calls tv_phone() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_phone();
            }
        });
        target.tv_mail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tv_mail'", TextView.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'btn_bottom' and method 'btn_bottom'");
        target.btn_bottom = Utils.castView(view, R.id.btn_bottom, "field 'btn_bottom'", Button.class);
        btnBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_bottom();
            }
        });
        target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", ImageView.class);
        // Only a listener is attached here; this class assigns no field for tv_common_right_text.
        view = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'common_right'");
        commonRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed straight through as common_right's argument.
                target.common_right(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied into a local before super.unbind runs, and the clearing below uses that
        // copy.
        CardCaseDetailActivity target = this.target;

        super.unbind();

        target.tv_name = null;
        target.tv_position = null;
        target.tv_company = null;
        target.tv_phone = null;
        target.tv_mail = null;
        target.rl_empty = null;
        target.btn_bottom = null;
        target.img_header = null;

        // Removing the listeners drops the view-to-activity references held through the anonymous
        // listeners, which capture target.
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;
        btnBottomView.setOnClickListener(null);
        btnBottomView = null;
        commonRightView.setOnClickListener(null);
        commonRightView = null;
    }
}
