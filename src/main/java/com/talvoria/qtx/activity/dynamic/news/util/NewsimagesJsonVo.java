package com.talvoria.qtx.activity.dynamic.news.util;

public class NewsimagesJsonVo implements java.io.Serializable {
	private String id;
	private String pic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
