// Stand-in for FingerprintIdentify (com.wei.android.lib.fingerprintidentify.FingerprintIdentify): this
// device has no fingerprint reader, so every check answers false and identifying does nothing.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {
    public FingerprintIdentify(Context context) {
    }

    public boolean isHardwareEnable() {
        return false;
    }

    public boolean isRegisteredFingerprint() {
        return false;
    }

    public boolean isFingerprintEnable() {
        return false;
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
    }

    public void resumeIdentify() {
    }

    public void cancelIdentify() {
    }
}
