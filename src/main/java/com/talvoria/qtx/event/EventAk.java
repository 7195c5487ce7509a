package com.talvoria.qtx.event;

/**
 * 工作圈用户头像地址刷新
 */

public class EventAk extends EventBase {
}
