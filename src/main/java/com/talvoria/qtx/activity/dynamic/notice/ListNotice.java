package com.talvoria.qtx.activity.dynamic.notice;

import com.talvoria.qtx.vo.contact.Notices;
import com.talvoria.qtx.vos.BaseVo;

import java.util.List;

/** The notices list answer. */
public class ListNotice extends BaseVo implements java.io.Serializable {
	private List<Notices> notifyList;

	public List<Notices> getNotifyList() {
		return notifyList;
	}

	public void setNotifyList(List<Notices> notifyList) {
		this.notifyList = notifyList;
	}
}
