package cn.com.altara.client12580.module.databases;

import android.net.Uri;

/**
 * 图片缓存(UmProvider 的 image_cache 表):key 为图片的缓存键(CacheKeyBuilder),path 为存下的文件
 */
public final class PathTable {

	public static final Uri CONTENT_URI = Uri.parse("content://umessage/image_cache");

	private PathTable() {
	}
}
