package com.talvoria.qtx.domain.approval;

import com.talvoria.qtx.vos.BaseVo;

public class Records extends BaseVo implements java.io.Serializable {
	private ApplicantsapplicantJsonVoListdata applicantJsonVo;

	public ApplicantsapplicantJsonVoListdata getApplicantJsonVo() {
		return applicantJsonVo;
	}

	public void setApplicantJsonVo(ApplicantsapplicantJsonVoListdata applicantJsonVo) {
		this.applicantJsonVo = applicantJsonVo;
	}
}
