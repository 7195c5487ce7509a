package com.talvoria.qtx.domain.approval;

import com.talvoria.qtx.vos.BaseVo;
import java.util.List;

public class UnFile extends BaseVo implements java.io.Serializable {
	private List<UnFileJsonVoListdata> list;

	public List<UnFileJsonVoListdata> getList() {
		return list;
	}

	public void setList(List<UnFileJsonVoListdata> list) {
		this.list = list;
	}
}
