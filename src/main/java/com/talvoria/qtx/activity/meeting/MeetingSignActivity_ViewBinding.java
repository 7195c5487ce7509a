/*
 * Connects MeetingSignActivity's list, tip text and sign button to the layout, and routes taps.
 * The sign button calls btn_sign, and the common right text calls tv_common_right_text. unbind
 * clears the three fields and detaches both listeners.
 */
package com.talvoria.qtx.activity.meeting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class MeetingSignActivity_ViewBinding<T extends MeetingSignActivity> extends BaseActivity_ViewBinding<T> {

    private View signButtonView;
    private View rightTextView;

    public MeetingSignActivity_ViewBinding(T t, View view) {
        super(t, view);

        t.cusListviewData = Utils.findRequiredViewAsType(view, R.id.cus_lv_data, "field 'cusListviewData'", CusListviewData.class);
        t.tv_tip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tv_tip'", TextView.class);

        // The sign button's view is looked up once and serves both the typed field and the click
        // listener.
        signButtonView = Utils.findRequiredView(view, R.id.btn_sign, "field 'btn_sign' and method 'btn_sign'");
        t.btn_sign = Utils.castView(signButtonView, R.id.btn_sign, "field 'btn_sign'", Button.class);
        // Debounced so a quick double tap does not submit a sign or open the QR screen twice.
        signButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.btn_sign();
            }
        });

        // Only a listener is attached here; this class does not set the right text field itself.
        rightTextView = Utils.findRequiredView(view, R.id.tv_common_right_text, "method 'tv_common_right_text'");
        rightTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.tv_common_right_text();
            }
        });
    }

    @Override
    public void unbind() {
        // Read before the base unbind so the fields below can still be cleared.
        T target = this.target;

        super.unbind();

        target.cusListviewData = null;
        target.tv_tip = null;
        target.btn_sign = null;

        signButtonView.setOnClickListener(null);
        signButtonView = null;

        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }

}
