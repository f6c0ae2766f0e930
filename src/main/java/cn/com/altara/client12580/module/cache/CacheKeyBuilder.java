package cn.com.altara.client12580.module.cache;

/**
 * 服务器图片的缓存键:图片所属的类别与文件名
 */
public class CacheKeyBuilder {

	private static final CacheKeyBuilder INSTANCE = new CacheKeyBuilder();

	private CacheKeyBuilder() {
	}

	public static CacheKeyBuilder getInstance() {
		return INSTANCE;
	}

	public String build(String file, String refClass) {
		return (refClass == null ? "" : refClass) + "/" + (file == null ? "" : file);
	}
}
