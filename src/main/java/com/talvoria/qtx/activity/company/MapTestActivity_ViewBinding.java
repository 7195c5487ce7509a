/*
 * Assigns MapTestActivity's five bound view fields by looking up their IDs in the source view, and
 * clears them on unbind. The base binding runs first. findRequiredViewAsType fails if an ID is
 * missing or the view has another type, and its message quotes the field name.
 */
package com.talvoria.qtx.activity.company;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class MapTestActivity_ViewBinding<T extends MapTestActivity> extends BaseActivity_ViewBinding<T> {
    public MapTestActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvLastDay = Utils.findRequiredViewAsType(source, R.id.tv_last_day, "field 'tvLastDay'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvNextDay = Utils.findRequiredViewAsType(source, R.id.tv_next_day, "field 'tvNextDay'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", TextureMapView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    }

    @Override
    public void unbind() {
        MapTestActivity target = (MapTestActivity) this.target;

        super.unbind();

        target.tvLastDay = null;
        target.tvDate = null;
        target.tvNextDay = null;
        // Clearing mMapView makes MapTestActivity's onPause, onResume and onDestroy skip the map
        // view, since each of them checks it for null.
        target.mMapView = null;
        target.lv = null;
    }
}
