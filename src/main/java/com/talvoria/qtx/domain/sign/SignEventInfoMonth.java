package com.talvoria.qtx.domain.sign;

import com.talvoria.qtx.vos.BaseVo;
import java.util.List;

public class SignEventInfoMonth extends BaseVo implements java.io.Serializable {
	private List<SignEventInfo> eventinfo;

	public List<SignEventInfo> getEventinfo() {
		return eventinfo;
	}

	public void setEventinfo(List<SignEventInfo> eventinfo) {
		this.eventinfo = eventinfo;
	}
}
