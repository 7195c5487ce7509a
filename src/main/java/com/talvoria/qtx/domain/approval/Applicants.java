package com.talvoria.qtx.domain.approval;

import com.talvoria.qtx.vos.BaseVo;
import java.util.List;

public class Applicants extends BaseVo implements java.io.Serializable {
	private List<ApplicantsapplicantJsonVoListdata> applicantJsonVoList;

	public List<ApplicantsapplicantJsonVoListdata> getApplicantJsonVoList() {
		return applicantJsonVoList;
	}

	public void setApplicantJsonVoList(List<ApplicantsapplicantJsonVoListdata> applicantJsonVoList) {
		this.applicantJsonVoList = applicantJsonVoList;
	}
}
