package com.talvoria.qtx.vo.setting;

import com.talvoria.qtx.vos.BaseVo;

public class HeadPic extends BaseVo implements java.io.Serializable {
	private String icon;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
