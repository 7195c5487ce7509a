/*
 * Carries a POI change as two strings and, optionally, a Baidu PoiInfo. All values are stored as
 * they are passed in and read back through getters, and PoiAction has only the single CHANGE
 * value.
 */
package com.talvoria.qtx.event;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * poi信息（poi是百度地图专有名词，表示地图上的大头针）
 */
public class PoiEvent extends EventBase {
    public enum PoiAction {
        CHANGE
    }

    PoiAction action;
    String primary;
    String secondary;
    PoiInfo poi;

    /**
     * This constructor leaves poi null, so getPoi returns null for events built with only the two
     * text values.
     */
    public PoiEvent(PoiAction action, String primary, String secondary) {
        this.action = action;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Use this form when the receiver needs the full PoiInfo as well as the primary and secondary
     * strings.
     */
    public PoiEvent(PoiAction action, String primary, String secondary, PoiInfo poi) {
        this.action = action;
        this.primary = primary;
        this.secondary = secondary;
        this.poi = poi;
    }

    public PoiAction getAction() {
        return action;
    }

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public PoiInfo getPoi() {
        return poi;
    }
}
