package cn.com.altara.client12580.presentation.presenter.train;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.view.activities.trains.TrainDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 车次详情:向服务器取详情页,存到应用的缓存目录,交给页面显示;失败时页面显示失败视图
 */
public class TrainDetailQuery implements ICodeMsgHandler<String> {

	private final TrainDetailActivity activity;
	private final String trainCode;
	private final String startCity;
	private final String endCity;
	private final String price;

	public TrainDetailQuery(TrainDetailActivity activity, String trainCode, String startCity, String endCity,
			String price) {
		this.activity = activity;
		this.trainCode = trainCode;
		this.startCity = startCity;
		this.endCity = endCity;
		this.price = price;
	}

	public void request() {
		ActiveService.requestTrainDetail(this, trainCode, startCity, endCity, price);
	}

	@Override
	public void handleResult(String html) {
		File file = new File(activity.getCacheDir(), "train_detail.html");
		if (html != null && write(file, html)) {
			activity.url = "file://" + file.getPath();
			activity.onDetailLoaded();
		} else {
			activity.showFailure();
		}
	}

	private static boolean write(File file, String html) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(html.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
