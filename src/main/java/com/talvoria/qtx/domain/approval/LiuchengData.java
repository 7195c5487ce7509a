package com.talvoria.qtx.domain.approval;

import com.talvoria.qtx.vos.BaseVo;
import java.util.List;

public class LiuchengData extends BaseVo implements java.io.Serializable {
	private List<LiuchengJson> approvalProcessJsonVo;

	public List<LiuchengJson> getApprovalProcessJsonVo() {
		return approvalProcessJsonVo;
	}

	public void setApprovalProcessJsonVo(List<LiuchengJson> approvalProcessJsonVo) {
		this.approvalProcessJsonVo = approvalProcessJsonVo;
	}
}
