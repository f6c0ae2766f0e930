package cn.com.altara.client12580.module.upload;

/**
 * 上传任务的状态(PhotoUpLoadingDto.state)
 */
public class UploadState {

	public static final String WAITING = "waiting";
	public static final String UPLOADING = "uploading";
	public static final String FAILED = "failed";

	private UploadState() {
	}
}
