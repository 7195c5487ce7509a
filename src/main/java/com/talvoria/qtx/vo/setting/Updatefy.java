/*
 * BaseVo response wrapping a single Upgrade record in apkupgrade. toString prints only that
 * record.
 */
package com.talvoria.qtx.vo.setting;

import com.talvoria.qtx.vos.BaseVo;

import java.io.Serializable;

public class Updatefy  extends BaseVo implements Serializable {

	private static final long serialVersionUID = 392291004210335890L;
	private Upgrade apkupgrade;

	public Upgrade getApkupgrade() {
		return apkupgrade;
	}

	public void setApkupgrade(Upgrade apkupgrade) {
		this.apkupgrade = apkupgrade;
	}

	@Override
	public String toString() {
		return "Updatefy [apkupgrade=" + apkupgrade + "]";
	}
	
}
