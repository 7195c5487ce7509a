package com.talvoria.qtx.vos;

public class BaseVo implements java.io.Serializable {
	private String error;
	private String tip;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
}
