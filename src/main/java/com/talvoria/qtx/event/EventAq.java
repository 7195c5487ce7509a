package com.talvoria.qtx.event;

//通知需要告知NetPanDiskCopyActivity文件夹已删除的信息，供需要操作时再次获取真实的文件夹ID
public class EventAq extends EventBase {
}
