package com.talvoria.qtx.domain.approval;

import com.talvoria.qtx.vos.BaseVo;
import java.util.List;

public class ShenPiData extends BaseVo implements java.io.Serializable {
	private List<ShenPiDatastatusJsonVodata> statusJsonVo;

	public List<ShenPiDatastatusJsonVodata> getStatusJsonVo() {
		return statusJsonVo;
	}

	public void setStatusJsonVo(List<ShenPiDatastatusJsonVodata> statusJsonVo) {
		this.statusJsonVo = statusJsonVo;
	}
}
