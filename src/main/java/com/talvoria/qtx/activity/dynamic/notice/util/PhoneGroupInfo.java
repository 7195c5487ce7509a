/*
 * Public-field holder pairing a date string with a list of PhoneInfo records.
 */
package com.talvoria.qtx.activity.dynamic.notice.util;

import java.util.ArrayList;

/**
 *
 * @ClassName: PhoneGroupInfo
 * @Description: TODO(通话记录备份的时间)
 *
 *
 */
public class PhoneGroupInfo {
	public String date;
	public ArrayList<PhoneInfo> phoneInfos;
}
