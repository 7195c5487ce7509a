package com.evroren.lock;

/**
 * 指纹验证dialog as the lock screen uses it: FingerLockDialog with a callback named onCancel /
 * onSuccess / onFailed and a switch for cancelling by a touch outside.
 */
public class FingerprintDialog extends FingerLockDialog {

    public abstract static class FingerCallback extends FingerLockDialog.FingerCallback {
        public abstract void onFailed(int msgId);

        @Override
        public void onFailure(int pswMode) {
            onFailed(pswMode);
        }
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }
}
