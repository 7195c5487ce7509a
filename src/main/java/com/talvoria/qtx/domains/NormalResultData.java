package com.talvoria.qtx.domains;

import com.talvoria.qtx.vos.BaseVo;

public class NormalResultData extends BaseVo implements java.io.Serializable {
	private String organizationName;
	private String data;

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
