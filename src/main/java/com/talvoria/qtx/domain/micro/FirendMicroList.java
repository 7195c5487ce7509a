package com.talvoria.qtx.domain.micro;

import java.util.List;

public class FirendMicroList implements java.io.Serializable {
	private List<FirendMicroListDatas> datas;

	public List<FirendMicroListDatas> getDatas() {
		return datas;
	}

	public void setDatas(List<FirendMicroListDatas> datas) {
		this.datas = datas;
	}
}
