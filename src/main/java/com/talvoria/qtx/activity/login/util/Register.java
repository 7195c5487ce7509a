package com.talvoria.qtx.activity.login.util;

import com.talvoria.qtx.vos.BaseVo;

public class Register extends BaseVo implements java.io.Serializable {
	private String icon;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
