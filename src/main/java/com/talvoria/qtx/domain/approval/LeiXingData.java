package com.talvoria.qtx.domain.approval;

import com.talvoria.qtx.vos.BaseVo;
import java.util.List;

public class LeiXingData extends BaseVo implements java.io.Serializable {
	private List<LeiXingDataapprovaltypeJsonVodata> approvaltypeJsonVo;
	private String contentName;

	public List<LeiXingDataapprovaltypeJsonVodata> getApprovaltypeJsonVo() {
		return approvaltypeJsonVo;
	}

	public void setApprovaltypeJsonVo(List<LeiXingDataapprovaltypeJsonVodata> approvaltypeJsonVo) {
		this.approvaltypeJsonVo = approvaltypeJsonVo;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}
}
