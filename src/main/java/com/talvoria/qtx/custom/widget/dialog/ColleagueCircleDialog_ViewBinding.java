/*
 * Connects ColleagueCircleDialog to its inflated layout for ButterKnife. The constructor assigns
 * img_close and attaches debouncing click listeners that forward to the dialog's handlers. The
 * constructor also keeps each clicked view so unbind can remove the listeners and clear the field.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ColleagueCircleDialog_ViewBinding<T extends ColleagueCircleDialog> implements Unbinder {
    protected T target;

    /**
     * The four views are kept only so unbind can remove the listeners it attached.
     */
    private View imgCloseView;

    private View sendVideoView;

    private View sendSoundView;

    private View sendTextView;

    /**
     * Utils.findRequiredView throws if an id is missing from source; the description string names
     * the field or method for that error.
     */
    public ColleagueCircleDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One view serves both the img_close field and the img_close click handler.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'img_close'");
        target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
        imgCloseView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the
        // target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.img_close();
            }
        });
        // The three send entries are looked up only for click handling and are not stored on the
        // target.
        view = Utils.findRequiredView(source, R.id.tv_send_video, "method 'tv_send_vedio'");
        sendVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_send_vedio();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_sound, "method 'tv_send_voice'");
        sendSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_send_voice();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_text, "method 'tv_send_text'");
        sendTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_send_text();
            }
        });
    }

    /**
     * Can run only once per binding; a second call finds target already null and throws.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.img_close = null;

        // Listeners are cleared before the references are dropped so the views no longer call into
        // the dialog.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        sendVideoView.setOnClickListener(null);
        sendVideoView = null;
        sendSoundView.setOnClickListener(null);
        sendSoundView = null;
        sendTextView.setOnClickListener(null);
        sendTextView = null;

        this.target = null;
    }
}
