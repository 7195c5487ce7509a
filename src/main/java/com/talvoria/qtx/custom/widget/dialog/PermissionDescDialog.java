/*
 * Shows a title-less dialog describing a permission, with a confirm button. Views are bound in
 * onActivityCreated. A click calls the registered callback and then closes the dialog.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;

/**
 * The callback must be set before the user clicks; setting it is optional for display.
 */
public class PermissionDescDialog extends DialogFragment {

    View rootView;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * When null, the confirm button does nothing and the dialog stays open.
     */
    PermissionCallback callback;

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; binding waits until onActivityCreated.
        rootView = inflater.inflate(R.layout.dialog_permisson, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Transparent window background, set before the superclass call.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        super.onActivityCreated(savedInstanceState);
        // Bound after the view exists; tvTitle and btnSure are null before this point.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    /**
     * With a callback set, a confirm click calls onConfirm, then dismiss closes the dialog.
     */
    @OnClick({R.id.btn_sure})
    public void onClick(View view) {
        // Returns before dismiss, so without a callback the click does not close the dialog.
        if (callback == null)
            return;
        switch (view.getId()) {
            case R.id.btn_sure:
                callback.onConfirm();
            default:
                break;
        }
        dismiss();
    }

    /**
     * Single-method callback for the confirm button.
     */
    public interface PermissionCallback {
        void onConfirm();
    }
}
