package com.talvoria.qtx.domain.sign;

import com.talvoria.qtx.vos.BaseVo;

public class ResultDate extends BaseVo implements java.io.Serializable {
	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
