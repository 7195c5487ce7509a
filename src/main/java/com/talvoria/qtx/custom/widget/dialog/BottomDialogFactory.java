/*
 * Builds a title-less Dialog that shows the caller's view pinned to the bottom of the screen,
 * using the dialog_animation window animation and a width from AppUtils.getScreenWidth. Each call
 * makes a new Dialog, which the caller then shows.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;

/**
 * 底部Dialog 生成工厂类，具体布局内容由您去设定
 */
public class BottomDialogFactory
{

    // 出现动画
    private int windowAnimation = R.style.dialog_animation;

    public Dialog createBottomDialog(Activity content, View view)
    {

        Dialog dialog = new Dialog(content);
        // The no-title feature must be requested before setContentView, because Android throws if
        // a window feature is requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(windowAnimation);
        window.setBackgroundDrawable(new BitmapDrawable());

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = AppUtils.getScreenWidth(content);
        dialog.getWindow().setAttributes(params);
        return dialog;
    }
}
