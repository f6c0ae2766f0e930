package cn.com.altara.client12580.module.image;

import android.widget.ImageView;

import cn.com.altara.client12580.module.network.ServerConfig;
import cn.com.altara.client12580.presentation.view.application.AppState;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 子程序的图片加载:交给 universal-image-loader,带内存与磁盘缓存;
 * 只给出图片 id 时按 ImageType 拼出服务器上的地址
 */
public class ImageLoader2 {

	private static ImageLoader2 instance;
	private static boolean cacheReady;

	private ImageLoader2() {
	}

	public static synchronized void init() {
		if (instance == null) {
			instance = new ImageLoader2();
		}
	}

	/** 配置 universal-image-loader 的缓存(需要 AppState 已有 Application) */
	public static synchronized void initCache() {
		if (!cacheReady && AppState.getApplication() != null) {
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppState.getApplication()));
			}
			cacheReady = true;
		}
	}

	public static synchronized ImageLoader2 getInstance() {
		init();
		initCache();
		return instance;
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	/** 加载中、地址为空、加载失败时显示的图(0 为不显示) */
	public DisplayImageOptions buildOptions(int loadingRes, int emptyRes, int failRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageForEmptyUri(emptyRes)
				.showImageOnFail(failRes).cacheInMemory(true).cacheOnDisk(true).build();
	}

	static String urlOf(String value, ImageType type) {
		if (value == null || value.startsWith("http") || value.startsWith("file")) {
			return value;
		}
		return ServerConfig.baseUrl + "/image/" + type.path + "/" + value;
	}

	public void displayImage(String value, ImageType type, ImageView view, DisplayImageOptions options) {
		getImageLoader().displayImage(urlOf(value, type), view, options);
	}

	public void loadImages(ImageLoadingListener listener, List<String> values, ImageType type) {
		for (String value : values) {
			getImageLoader().loadImage(urlOf(value, type), listener);
		}
	}
}
