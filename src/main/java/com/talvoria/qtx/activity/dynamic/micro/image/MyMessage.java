package com.talvoria.qtx.activity.dynamic.micro.image;

import java.util.List;

public class MyMessage {
	public int code;
	public String msg;
	public List<MyBean> list;
}
