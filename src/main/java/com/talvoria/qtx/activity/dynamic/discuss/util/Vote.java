/*
 * Serializable value for one voting option of a discussion. It holds its id, the owning
 * discussion's id, the option text, and its vote count and percentage. Every field is a String, so
 * the count and percentage need parsing before arithmetic. toString prints each field.
 */
package com.talvoria.qtx.activity.dynamic.discuss.util;

import java.io.Serializable;

public class Vote implements Serializable{
	/**
	 * 讨论的投票项信息
	 */
	private static final long serialVersionUID = -4878573637956380289L;

	private String id;//投票id
	/**
	 * Holds the id of the Discuss this option belongs to.
	 */
	private String discussid;//discuss的主键Id
	private String voteoption;//讨论选项
	private String votesum;//讨论人数
	private String votepercent;//讨论的百分比
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDiscussid() {
		return discussid;
	}
	public void setDiscussid(String discussid) {
		this.discussid = discussid;
	}
	public String getVoteoption() {
		return voteoption;
	}
	public void setVoteoption(String voteoption) {
		this.voteoption = voteoption;
	}
	public String getVotesum() {
		return votesum;
	}
	public void setVotesum(String votesum) {
		this.votesum = votesum;
	}
	public String getVotepercent() {
		return votepercent;
	}
	public void setVotepercent(String votepercent) {
		this.votepercent = votepercent;
	}
	@Override
	public String toString() {
		return "Vote [id=" + id + ", discussid=" + discussid + ", voteoption="
				+ voteoption + ", votesum=" + votesum + ", votepercent="
				+ votepercent + "]";
	}

}
