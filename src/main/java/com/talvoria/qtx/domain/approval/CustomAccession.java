package com.talvoria.qtx.domain.approval;

import com.talvoria.qtx.vos.BaseVo;

public class CustomAccession extends BaseVo implements java.io.Serializable {
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
