package com.talvoria.qtx.event;

/**
 * 不是省平台的用户使用，
 * 同意外接组织请求，或者读取本地数据库发现有外接组织
 */
public class EventAs extends EventBase {
}
