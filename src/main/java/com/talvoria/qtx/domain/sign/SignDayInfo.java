package com.talvoria.qtx.domain.sign;

import com.talvoria.qtx.vos.BaseVo;

public class SignDayInfo extends BaseVo implements java.io.Serializable {
	private String employee;

	public String getEmployee() {
		return employee;
	}

	public void setEmployee(String employee) {
		this.employee = employee;
	}
}
