/*
 * Plain holder pairing a date string with a list of Notices; the fields are public and also
 * reachable through getters and setters.
 */
package com.talvoria.qtx.activity.dynamic.notice.util;

import com.talvoria.qtx.vo.contact.Notices;

import java.util.ArrayList;

public class NoticesGroupInfo {
	public String date;
	public ArrayList<Notices> phoneInfos;
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public ArrayList<Notices> getPhoneInfos() {
		return phoneInfos;
	}
	public void setPhoneInfos(ArrayList<Notices> phoneInfos) {
		this.phoneInfos = phoneInfos;
	}
	
	
}
