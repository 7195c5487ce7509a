package com.talvoria.qtx.domain.approval;

import com.talvoria.qtx.vos.BaseVo;

public class ShenQingDetail extends BaseVo implements java.io.Serializable {
	private ShenQingDetailData applicantJsonVo;

	public ShenQingDetailData getApplicantJsonVo() {
		return applicantJsonVo;
	}

	public void setApplicantJsonVo(ShenQingDetailData applicantJsonVo) {
		this.applicantJsonVo = applicantJsonVo;
	}
}
