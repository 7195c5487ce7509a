package com.talvoria.qtx.activity.dynamic.discuss.util;

import java.util.List;

public class DiscussPager implements java.io.Serializable {
	private List<Discuss> datas;

	public List<Discuss> getDatas() {
		return datas;
	}

	public void setDatas(List<Discuss> datas) {
		this.datas = datas;
	}
}
