package com.talvoria.qtx.vo.setting;

import com.talvoria.qtx.vos.BaseVo;

public class ListUser extends BaseVo implements java.io.Serializable {
	private String user;
	private Upgrade apkupgrade;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Upgrade getApkupgrade() {
		return apkupgrade;
	}

	public void setApkupgrade(Upgrade apkupgrade) {
		this.apkupgrade = apkupgrade;
	}
}
