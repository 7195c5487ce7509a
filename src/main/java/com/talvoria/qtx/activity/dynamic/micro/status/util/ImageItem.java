/*
 * Serializable holder for one local image: its id, path, thumbnail path and a selected flag,
 * initially false.
 */
package com.talvoria.qtx.activity.dynamic.micro.status.util;

import java.io.Serializable;

/**
 * 说明：该类用来描述一张手机上的图片的属性，包括其在手机上的ID，路径，以及是否选择
 */
public class ImageItem implements Serializable{
	public String imageId; //图片的在手机本地上的编号
	public String imagePath; //图片在手机本地的路径
	public String thumbnailPath; //缩略图本地路径
	public boolean isSelected = false; //是否选中
	
}
