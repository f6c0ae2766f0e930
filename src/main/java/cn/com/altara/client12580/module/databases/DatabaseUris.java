package cn.com.altara.client12580.module.databases;

import android.net.Uri;

/**
 * UmProvider 的地址:CONTENT_URI 为整个库(任一表变了都会通知),FAV_ADDRESS_URI 为收藏的地点
 */
public final class DatabaseUris {

	public static final Uri CONTENT_URI = Uri.parse("content://umessage");
	public static final Uri FAV_ADDRESS_URI = Uri.parse("content://umessage/fav_address");

	private DatabaseUris() {
	}
}
