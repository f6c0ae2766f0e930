package cn.com.altara.client12580.util.storage;

/**
 * 剩余空间的提示线:低于 PROMPT_FREE_SIZE 时提示,低于 WARNING_FREE_SIZE 时警告
 */
public class StorageThresholds {

	public static final long PROMPT_FREE_SIZE = 10L * 1024 * 1024;
	public static final long WARNING_FREE_SIZE = 2L * 1024 * 1024;

	private StorageThresholds() {
	}
}
