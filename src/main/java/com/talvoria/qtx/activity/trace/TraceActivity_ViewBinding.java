/*
 * Connects the activity to its layout. It looks up the map view and three text views by id and
 * stores them in the activity's fields. It also attaches debouncing click listeners that send the
 * right title button to common_right and the title to showDatePicker. unbind undoes both steps so
 * the activity no longer holds views or listeners.
 */
package com.talvoria.qtx.activity.trace;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class TraceActivity_ViewBinding<T extends TraceActivity> extends BaseActivity_ViewBinding<T> {

    private View rightClickView;
    private View titleClickView;

    public TraceActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.baidumap, "field 'mMapView'", TextureMapView.class);
        target.msg_box_date = Utils.findRequiredViewAsType(source, R.id.msg_box_date, "field 'msg_box_date'", TextView.class);
        target.msg_box_distance = Utils.findRequiredViewAsType(source, R.id.msg_box_distance, "field 'msg_box_distance'", TextView.class);
        target.msg_box_unit = Utils.findRequiredViewAsType(source, R.id.msg_box_unit, "field 'msg_box_unit'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.common_right, "method 'common_right'");
        rightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is cast to ImageButton because common_right reads its tag to
                // choose the display mode.
                target.common_right((ImageButton) Utils.castParam(p0, "doClick", 0, "common_right", 0, ImageButton.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.common_title, "method 'showDatePicker'");
        titleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDatePicker();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind, so its fields can still be cleared after the
        // base binding releases it.
        T target = this.target;

        super.unbind();

        target.mMapView = null;
        target.msg_box_date = null;
        target.msg_box_distance = null;
        target.msg_box_unit = null;

        rightClickView.setOnClickListener(null);
        rightClickView = null;

        titleClickView.setOnClickListener(null);
        titleClickView = null;
    }
}
