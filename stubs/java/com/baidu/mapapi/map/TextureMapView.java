// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.TextureMapView): the same plain view as MapView.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context, BaiduMapOptions options) {
        super(context, options);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
