package com.talvoria.qtx.dao.contact;

import com.talvoria.qtx.vos.BaseVo;

public class MyDepartData extends BaseVo implements java.io.Serializable {
	private String organizationName;

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}
}
