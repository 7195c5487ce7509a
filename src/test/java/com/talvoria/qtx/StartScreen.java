package com.talvoria.qtx;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric (not a test: its name keeps it out of the suite).
 * mvn -B test -Dtest=StartScreen [-Dscreen=<activity class>] [-Dhost=http://127.0.0.1:8765/]
 * With no screen it starts the launcher from the manifest; it prints the visible texts of the screen
 * (and of a dialog on it) and writes target/screen.png (a picture only in native graphics mode).
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String host = System.getProperty("host", "");
        if (!host.isEmpty()) {
            ctx.getSharedPreferences("system_config", Context.MODE_PRIVATE).edit()
                    .putString("config_last_host", host).putBoolean("config_last_isrelease", true).commit();
        }
        // what a person allows at the start's permission requests
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        String screen = System.getProperty("screen", "");
        Intent intent = screen.isEmpty()
                ? ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
                : new Intent().setClassName(ctx, screen);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Activity next = activity;
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("== screen: " + cls.getName() + (started == null ? "" : " (it started " + started.getComponent() + ")"));
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            root = dialog.getWindow().getDecorView();
            printTexts(root);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
