package com.talvoria.qtx.activity.dynamic.discuss.util;

import com.talvoria.qtx.vos.BaseVo;
import java.util.List;

public class ListDiscussComment extends BaseVo implements java.io.Serializable {
	private List<DiscussComment> commentList;

	public List<DiscussComment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<DiscussComment> commentList) {
		this.commentList = commentList;
	}
}
