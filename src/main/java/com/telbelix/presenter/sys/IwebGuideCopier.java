/*
 * Copies the value returned by UrlConfig.getAppKey to the clipboard, using the guide activity as
 * context, and confirms with a toast.
 */
package com.telbelix.presenter.sys;

import com.telbelix.view.sys.LoginToIwebGuideActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;

public class IwebGuideCopier {

    LoginToIwebGuideActivity activity;

    public IwebGuideCopier(LoginToIwebGuideActivity activity) {
        this.activity = activity;
    }

    public void copyLink() {
        AppUtils.copyToClipboard(activity, UrlConfig.getAppKey());
        AppUtils.showToast(activity, "复制成功");
    }
}
