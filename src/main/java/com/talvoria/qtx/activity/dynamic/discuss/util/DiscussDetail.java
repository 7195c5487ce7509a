/*
 * Serializable container for a discussion's detail view. It holds the Discuss itself, its vote
 * options, the users who voted and those who did not, a count for each group, and error and tip
 * strings. The two counts are separate ints that default to 0 and are never derived from the list
 * sizes here, so callers must set each one to keep it in step with its list.
 */
package com.talvoria.qtx.activity.dynamic.discuss.util;

import com.talvoria.qtx.vo.contact.User;

import java.io.Serializable;
import java.util.List;

public class DiscussDetail implements Serializable{
	/**
	 * 讨论详情信息
	 */
	private static final long serialVersionUID = -3161446831067407248L;
	/**
	 * Fields are package-private and declared next to their accessors, so classes in this package
	 * can also read them directly.
	 */
	List<User> userListIsVote;
	public List<User> getUserListIsVote() {
		return userListIsVote;
	}
	public void setUserListIsVote(List<User> userListIsVote) {
		this.userListIsVote = userListIsVote;
	}
	String error;
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	int userListIsVoteCount;
	public int getUserListIsVoteCount() {
		return userListIsVoteCount;
	}
	public void setUserListIsVoteCount(int userListIsVoteCount) {
		this.userListIsVoteCount = userListIsVoteCount;
	}
	Discuss discuss;
	public Discuss getDiscuss() {
		return discuss;
	}
	public void setDiscuss(Discuss discuss) {
		this.discuss = discuss;
	}
	int userListIsNotVoteCount;
	public int getUserListIsNotVoteCount() {
		return userListIsNotVoteCount;
	}
	public void setUserListIsNotVoteCount(int userListIsNotVoteCount) {
		this.userListIsNotVoteCount = userListIsNotVoteCount;
	}
	/**
	 * The discussion's options, each a Vote with its own count and percentage text.
	 */
	List<Vote> voteList;
	public List<Vote> getVoteList() {
		return voteList;
	}
	public void setVoteList(List<Vote> voteList) {
		this.voteList = voteList;
	}
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	String tip;
	public List<User> getUserListIsNotVote() {
		return userListIsNotVote;
	}
	public void setUserListIsNotVote(List<User> userListIsNotVote) {
		this.userListIsNotVote = userListIsNotVote;
	}
	List<User> userListIsNotVote;
	/**
	 * The nested Discuss, User and Vote values are printed through their own toString methods.
	 */
	@Override
	public String toString() {
		return "DiscussDetail [userListIsVote=" + userListIsVote + ", error="
				+ error + ", userListIsVoteCount=" + userListIsVoteCount
				+ ", discuss=" + discuss + ", userListIsNotVoteCount="
				+ userListIsNotVoteCount + ", voteList=" + voteList + ", tip="
				+ tip + ", userListIsNotVote=" + userListIsNotVote + "]";
	}

}
