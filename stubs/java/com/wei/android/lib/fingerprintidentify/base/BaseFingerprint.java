// Stand-in for FingerprintIdentify (com.wei.android.lib.fingerprintidentify.base.BaseFingerprint): only
// its listener type is used.
package com.wei.android.lib.fingerprintidentify.base;

public abstract class BaseFingerprint {
    public interface IdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }
}
