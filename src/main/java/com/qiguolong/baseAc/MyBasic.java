package com.qiguolong.baseAc;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * Base of the older screens: a short toast and starting another screen.
 */
public class MyBasic extends Activity {

    /** Told which entry of a choice list was picked. */
    public interface selec {
        void isselect(int position);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
