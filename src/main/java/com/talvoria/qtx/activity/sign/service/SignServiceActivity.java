package com.talvoria.qtx.activity.sign.service;

import android.content.Intent;
import android.os.Bundle;

import com.talvoria.qtx.activity.sign.SignRxActivity;
import com.talvoria.qtx.activity.start.AppStartActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;

/**
 * Target of the "-1" desktop shortcut (extras isFromDesktopShot, flag): opens the sign-in screen
 * straight away when a user is signed in, otherwise goes through the app's start.
 */
public class SignServiceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean loggedIn = AppEnvironment.getCurrentUser() != null && AppEnvironment.getCurrentUser().getMrOrg() != null;
        startActivity(new Intent(this, loggedIn ? SignRxActivity.class : AppStartActivity.class));
        finish();
    }
}
