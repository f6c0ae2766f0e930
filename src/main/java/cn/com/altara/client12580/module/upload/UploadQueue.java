package cn.com.altara.client12580.module.upload;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.PhotoUpLoadingDto;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 照片上传队列:一次传一张;传完的从队列里去掉,失败的标为 FAILED 留在队列里等重传。
 * 队列有变化时通知观察者:一张传完时参数为 Boolean.TRUE,失败时为 Boolean.FALSE,其它变化为 null
 */
public class UploadQueue extends Observable {

	private static UploadQueue instance;
	private final List<PhotoUpLoadingDto> tasks = new ArrayList<PhotoUpLoadingDto>();
	private boolean uploading;

	private UploadQueue() {
	}

	public static synchronized UploadQueue getInstance() {
		if (instance == null) {
			instance = new UploadQueue();
		}
		return instance;
	}

	public static List<PhotoUpLoadingDto> getAll() {
		return new ArrayList<PhotoUpLoadingDto>(getInstance().tasks);
	}

	public void add(PhotoUpLoadingDto task) {
		if (!tasks.contains(task)) {
			tasks.add(task);
		}
		task.state = UploadState.WAITING;
		changed(null);
		startUpload();
	}

	/** 未传完的张数(等待中与上传中) */
	public int pendingCount() {
		int n = 0;
		for (PhotoUpLoadingDto t : tasks) {
			if (!UploadState.FAILED.equals(t.state)) {
				n++;
			}
		}
		return n;
	}

	/** 重传失败的并继续上传 */
	public void startUpload() {
		if (uploading) {
			return;
		}
		for (final PhotoUpLoadingDto task : tasks) {
			if (UploadState.FAILED.equals(task.state)) {
				task.state = UploadState.WAITING;
			}
		}
		for (final PhotoUpLoadingDto task : tasks) {
			if (UploadState.WAITING.equals(task.state)) {
				uploading = true;
				task.state = UploadState.UPLOADING;
				changed(null);
				ActiveService.uploadPhoto(new ICodeMsgHandler<JSONObject>() {
					@Override
					public void handleResult(JSONObject result) {
						uploading = false;
						if (result == null) {
							task.state = UploadState.FAILED;
						} else {
							tasks.remove(task);
						}
						changed(Boolean.valueOf(result != null));
						if (result != null) {
							startUpload();
						}
					}
				}, task);
				return;
			}
		}
	}

	/** 取消全部:清空队列(正在传的一张传完后不再继续) */
	public void cancelAll() {
		tasks.clear();
		changed(null);
	}

	private void changed(Boolean finished) {
		setChanged();
		notifyObservers(finished);
	}
}
