/*
 * Copies the value returned by UrlConfig.getFileRoot to the clipboard, using the manager guide
 * activity as context, and confirms with a toast.
 */
package com.telbelix.presenter.sys;

import com.telbelix.view.sys.LoginToManagerGuideActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;

public class ManagerGuideCopier {

    LoginToManagerGuideActivity activity;

    public ManagerGuideCopier(LoginToManagerGuideActivity activity) {
        this.activity = activity;
    }

    public void copyLink() {
        AppUtils.copyToClipboard(activity, UrlConfig.getFileRoot());
        AppUtils.showToast(activity, "复制成功");
    }

}
