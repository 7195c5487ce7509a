/*
 * Holds a response with an error value, a tip and one User. Every accessor is synchronized on the
 * instance, so values written on one thread are seen by reads on another.
 */
package com.talvoria.qtx.vo.setting;

import com.talvoria.qtx.vo.contact.User;

public class ListUser1 {
	
	String error;
	User user;
	String tip;
	public synchronized String getError() {
		return error;
	}
	public synchronized void setError(String error) {
		this.error = error;
	}
	public synchronized User getUser() {
		return user;
	}
	public synchronized void setUser(User user) {
		this.user = user;
	}
	public synchronized String getTip() {
		return tip;
	}
	public synchronized void setTip(String tip) {
		this.tip = tip;
	}

}
