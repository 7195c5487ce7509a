package com.talvoria.qtx.domain.approval;

public class LiuchengJson implements java.io.Serializable {
	private String id;
	private String contentName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}
}
