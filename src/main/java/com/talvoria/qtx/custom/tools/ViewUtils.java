package com.talvoria.qtx.custom.tools;

import android.view.View;
import android.widget.AbsListView;

public class ViewUtils {

    public static void applyListPadding(AbsListView listView, int... azimuth) {
    }

    public static void resetView(View rootView) {
    }

}
