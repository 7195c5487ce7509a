package com.talvoria.qtx.domain.sign;

public class OrderEntity implements java.io.Serializable {
	private String date;
	private int bgcolor;
	private int contentnum;
	private String content;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getBgcolor() {
		return bgcolor;
	}

	public void setBgcolor(int bgcolor) {
		this.bgcolor = bgcolor;
	}

	public int getContentnum() {
		return contentnum;
	}

	public void setContentnum(int contentnum) {
		this.contentnum = contentnum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
