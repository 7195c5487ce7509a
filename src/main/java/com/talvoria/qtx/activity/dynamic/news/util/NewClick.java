package com.talvoria.qtx.activity.dynamic.news.util;

public class NewClick implements java.io.Serializable {
	private String id;
	private String nid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}
}
