/*
 * Carries two boolean switches whose values depend on which constructor is used.
 */
package com.talvoria.qtx.event;

/**
 * 控制开关的开始和关闭（为了将广场界面获取的位置信息显示到“附近”界面）
 * [对于表单]控制高拍仪功能的关闭于废弃
 * [对于工牌设置]控制地址播报的开启与关闭
 */
public class ToggleEvent extends EventBase {
    //当多处使用此种方式，为区别需要加参数
    boolean primary = true;
    boolean secondary;

    /**
     * With no arguments, primary is true from its field initializer and secondary is false.
     */
    public ToggleEvent() {
    }

    public ToggleEvent(boolean secondary) {
        this.secondary = secondary;
    }

    /**
     * The argument order puts secondary first and primary second, so new ToggleEvent(false, true)
     * gives secondary false and primary true.
     */
    public ToggleEvent(boolean secondary, boolean primary) {
        this.secondary = secondary;
        this.primary = primary;
    }

    public boolean getPrimary() {
        return primary;
    }

    public boolean getSecondary() {
        return secondary;
    }
}
