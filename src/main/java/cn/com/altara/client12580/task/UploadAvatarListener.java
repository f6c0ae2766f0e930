/*
 * A no-argument callback that signals a successful avatar upload.
 */
package cn.com.altara.client12580.task;

public interface UploadAvatarListener {

	public void uploadAvatarSuccess();
}
