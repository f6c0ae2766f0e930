package cn.com.altara.client12580.module.databases;

import android.net.Uri;

/**
 * 最近浏览的商户(UmProvider 的 last_browse_shops 表):shop_id、shop_name、shop_branch_name、price_show、browse_time
 */
public final class BrowseHistoryTable {

	private static final Uri CONTENT_URI = Uri.parse("content://umessage/last_browse_shops");

	private BrowseHistoryTable() {
	}

	public static Uri getContentUri() {
		return CONTENT_URI;
	}
}
