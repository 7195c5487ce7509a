/*
 * Serves as the base activity's keyboard-show callback and keeps the AddErrandActivity it was
 * constructed with; no behaviour is declared here.
 */
package com.telbelix.view.apply.errand;

import com.talvoria.qtx.base.BaseActivity;

final class ErrandActivityCallback implements BaseActivity.KeyboardShowCallback {

    private final AddErrandActivity handler;

    ErrandActivityCallback(AddErrandActivity handler) {
        this.handler = handler;
    }

}
