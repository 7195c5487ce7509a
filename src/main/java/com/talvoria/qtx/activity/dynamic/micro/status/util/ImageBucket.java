/*
 * Plain data holder grouping a folder name, an image count and its image items.
 */
package com.talvoria.qtx.activity.dynamic.micro.status.util;

import java.util.List;

public class ImageBucket {
	public int count = 0;  //文件夹下的图片数量
	public String bucketName;  //文件夹的名称
	public List<ImageItem> imageList;    //文件夹下的图片

}
