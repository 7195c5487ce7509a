/*
 * Plain data holder for one feed entry: id, author, avatar, text, time, image URLs.
 */
package com.talvoria.qtx.activity.dynamic.micro.image;

public class MyBean {	
	public int  id;
	public String avator;
	public String name;
	public String content;
	public String time;
	public String[] urls;
}
