/*
 * Static shared state: a user list and a per-row checked flag array that callers must allocate.
 */
package com.talvoria.qtx.activity.dynamic.micro.status.util;

import com.talvoria.qtx.vo.contact.User;

import java.util.ArrayList;

/**
 * @ClassName:Atutil
 * @Description:用作存放前台要@的人
 */
public class Atutil {
 
	public static ArrayList<User> userlist=new ArrayList<User>();
	
	public static boolean[] flag;
}
