/*
 * Holds one sent notice together with its read count and total, both kept as strings. The notice
 * accessors are named getNotify and setNotify, and toString reports only the notice, not the
 * counts.
 */
package com.talvoria.qtx.vo.notice;

import com.talvoria.qtx.vo.contact.Notices;

import java.io.Serializable;

/**
 * 已发通知列表
 * 
 */
public class NotifyJsonVoAndReadingRate  implements Serializable{
	private static final long serialVersionUID = 4131780130754064184L;
	private Notices notices;
	private String readCount;
	private String total;
	public Notices getNotify() {
		return notices;
	}
	public void setNotify(Notices notices) {
		this.notices = notices;
	}
	public String getReadCount() {
		return readCount;
	}
	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	
	
	@Override
	public String toString() {
		return "NoticefyJsonVo [notify=" + notices + "]";
	}
	
	
}
