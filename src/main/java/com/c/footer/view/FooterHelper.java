/*
 * Swaps a ListView's empty view in place inside its parent. When the empty state is flagged
 * hidden, it substitutes a freshly inflated loading layout stretched to roughly the screen height.
 */
package com.c.footer.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.c.footer.LoadMoreRes;

public class FooterHelper {

    private static int getAvailableHeight(final Activity activity) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // 48 dp converted to pixels with rounding. Example: density 2 gives 96.5, truncated to 96,
        // and heightPixels 1920 then returns 1920 - 96 - 100 = 1724.
        int contentTop = (int) (48f * displayMetrics.density + 0.5f);
        return displayMetrics.heightPixels - contentTop - 100;
    }

    public static void updateEmptyView(Context context, ListView listView, boolean emptyHidden, ViewGroup emptyParent, View emptyView) {

        // Does nothing unless the list already has an empty view. Whatever view is current,
        // including a loading view inserted earlier, is removed first, so the parent holds only
        // one.
        if (listView.getEmptyView() != null) {

            emptyParent.removeView(listView.getEmptyView());
            if (emptyHidden) {

                // The caller's emptyView is replaced only inside this method; when not hidden, the
                // stored empty view is put back instead.
                emptyView = ViewInflater.inflate2(context, LoadMoreRes.Layout2.loading, null, false);
                emptyView.setMinimumHeight(getAvailableHeight((Activity) context));
            }

            emptyParent.addView(emptyView);
            listView.setEmptyView(emptyView);
        }
    }
}
