/*
 * Shows a fingerprint prompt as a dialog using the FingerprintIdentify library, updates its text
 * and icon on each scan, and reports the outcome to a FingerLockCallback. onCreateView inflates
 * the layout and onActivityCreated binds the views, so title and cancel text must be set before
 * the dialog is shown. The first onResume runs setupFingerprint after the views exist; later
 * resumes only resume scanning, and onPause cancels it. A shared Handler delays each success or
 * failure report by one second, and dismiss clears that Handler and stops scanning.
 */
package com.evroren.lock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 指纹验证dialog
 */
public class FingerLockDialog extends DialogFragment {

    /**
     * Holds every delayed step (result reports and hint reset); removeCallbacksAndMessages(null)
     * in dismiss and resetHint drops all of them at once.
     */
    Handler handler = new Handler();
    /**
     * May be null; each notification checks it first.
     */
    FingerLockCallback callback;
    /**
     * Read only in onActivityCreated, so setting them after the views are bound has no visible
     * effect.
     */
    String titleText, cancelText;
    TextView stateText, cancelButton;
    ImageView iconView;
    View rootView;
    /**
     * Created in setupFingerprint; onPause and dismiss call it without a null check, so they
     * assume the first onResume has already run.
     */
    com.wei.android.lib.fingerprintidentify.FingerprintIdentify fingerprintIdentify;
    /**
     * Tells the first onResume, which does full setup, from later ones, which only resume
     * scanning.
     */
    private boolean started = false;

    /**
     * 指纹外部交互回调
     */
    public abstract static class FingerLockCallback {
        /**
         * Empty default, so subclasses only need to implement the two result methods.
         */
        public void onCancelled() {
        }

        /**
         * This dialog passes 4100 for both success and failure.
         */
        public abstract void onSuccess(int pswMode);

        public abstract void onFailure(int pswMode);
    }

    /** The callback as the settings screen implements it: onCancel for onCancelled. */
    public abstract static class FingerCallback extends FingerLockCallback {
        /**
         * Empty default; subclasses override it to hear about cancellation.
         */
        public void onCancel() {
        }

        @Override
        public void onCancelled() {
            // Forwards the base class's cancel notification to this subclass's onCancel.
            onCancel();
        }
    }

    /**
     * 初始化指纹识别
     */
    private void setupFingerprint() {

        fingerprintIdentify = new com.wei.android.lib.fingerprintidentify.FingerprintIdentify(getContext());

        // These checks only change the status text; scanning is still started below in every case.
        if (!fingerprintIdentify.isHardwareEnable()) {
            stateText.setText("该设备不支持指纹");
        } else if (!fingerprintIdentify.isFingerprintEnable()) {
            stateText.setText("未启用指纹");
        } else if (!fingerprintIdentify.isRegisteredFingerprint()) {
            stateText.setText("未录制指纹，请去系统设置录制指纹");
        }

        fingerprintIdentify.resumeIdentify();
        // Allows at most 5 attempts, and the listener below updates the views.
        fingerprintIdentify.startIdentify(5, new com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.IdentifyListener() {

            @Override
            public void onSucceed() {
                Log.v("mFingerprintIdentify", "onSucceed");
                stateText.setText("验证成功");
                // The cancel button is hidden and disabled so the user can't cancel during the
                // one-second success display.
                cancelButton.setVisibility(View.INVISIBLE);
                stateText.setTextColor(Color.parseColor("#0099ef"));
                iconView.setImageResource(R.drawable.finger_blue);
                cancelButton.setEnabled(false);

                // After one second, dismiss runs first, clearing the Handler and stopping the
                // scan, and then the callback gets the result.
                handler.postDelayed(() -> {
                    dismiss();
                    if (callback != null) {
                        callback.onSuccess(4100);
                    }
                }, 1000);
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                Log.v("mFingerprintIdentify", "onFailed " + isDeviceLocked);
                stateText.setText("验证失败");
                stateText.setTextColor(Color.RED);
                iconView.setImageResource(R.drawable.finger_red);

                // On failure the button stays visible but is disabled until the delayed dismiss.
                cancelButton.setEnabled(false);

                handler.postDelayed(() -> {
                    dismiss();
                    if (callback != null) {
                        callback.onFailure(4100);
                    }
                }, 1000);
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                Log.v("mFingerprintIdentify", "onStartFailedByDeviceLocked");
            }

            @Override
            public void onNotMatch(int useTime) {
                Log.v("mFingerprintIdentify", "onNotMatch");
                // The count shown is 5 minus useTime; for example, useTime 2 shows 3.
                stateText.setText("验证失败，错误" + (5 - useTime) + "次");
                stateText.setTextColor(Color.RED);
                iconView.setImageResource(R.drawable.finger_red);

                // Retrying is left to resetHint, which restores the prompt and resumes scanning.
                resetHint();
            }
        });

        // The button reports onCancelled itself, because dismiss() does not trigger the dialog's
        // onCancel.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancelled();
                }
                dismiss();
            }
        });
    }

    /**
     * After one second it first clears everything queued on the shared Handler, including any
     * other pending step, then resumes scanning and restores the black prompt and icon.
     */
    private void resetHint() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(null);
                fingerprintIdentify.resumeIdentify();

                stateText.setText("请验证指纹");
                stateText.setTextColor(Color.BLACK);
                iconView.setImageResource(R.drawable.finger_black);
            }
        }, 1000);
    }

    /**
     * Removes the title and makes the window transparent, so only the inflated layout is drawn.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();

        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.format = PixelFormat.TRANSPARENT;

        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Queued reports are removed first so none can fire after the dialog is gone.
     */
    @Override
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        fingerprintIdentify.cancelIdentify();
        super.dismiss();
    }

    /**
     * Both setters write the same field, so the last call wins.
     */
    public void setCallback(FingerLockCallback callback) {
        this.callback = callback;
    }

    public void setFingerCallback(FingerCallback callback) {
        this.callback = callback;
    }

    public void showDialog(android.support.v4.app.FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setTitle(String titleText) {
        this.titleText = titleText;
    }

    /**
     * Runs after onCreateView, so rootView is set; an empty or null title or cancel text falls
     * back to the built-in defaults.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        iconView = (ImageView) rootView.findViewById(R.id.img_state);
        stateText = (TextView) rootView.findViewById(R.id.tv_state);
        cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);

        // setFlags replaces the paint's whole flag set with only the underline flag.
        cancelButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        stateText.setText(TextUtils.isEmpty(titleText) ? "请验证指纹" : titleText);
        cancelButton.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
    }

    /**
     * The framework calls this when the dialog is cancelled, such as by the back key, but not when
     * dismiss() is called.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancelled();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Keeps the inflated view so onActivityCreated can look up its children.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_finger_lock, container, false);
        return rootView;
    }

    /**
     * Stops scanning while the dialog is in the background; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        fingerprintIdentify.cancelIdentify();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (started) {
            fingerprintIdentify.resumeIdentify();
        } else {
            setupFingerprint();
            started = true;
        }
    }
}
