package cn.com.altara.client12580.presentation.logic.photo;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 拍到或选到的照片处理好了:photo 为照片文件,preview 为预览图;读不到照片时两者都为 null
 */
public interface PhotoPickListener {

	void onPhotoPicked(Uri photo, Bitmap preview);
}
