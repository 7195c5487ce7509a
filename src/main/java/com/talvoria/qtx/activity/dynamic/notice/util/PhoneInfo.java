/*
 * Public-field record of four strings: time, local, phoneNum and type.
 */
package com.talvoria.qtx.activity.dynamic.notice.util;

/**
 * 
 * @ClassName: PhoneInfo
 * @Description: TODO(手机通话的信息)
 * 
 * 
 */
public class PhoneInfo {
	public String time;
	public String local;
	public String phoneNum;
	public String type;
}
