package cn.com.altara.client12580.presentation.view.activities.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.logic.home.WeatherCache;
import cn.com.altara.client12580.presentation.model.dto.CityNewsInfoDto;
import cn.com.altara.client12580.util.BitmapLoader;

/**
 * 首页的消息:天气取到/失败,公告(7 显示 newsList,8 没有公告)
 */
class HomeHandler extends Handler {

	private final HomeActivity activity;

	HomeHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case WeatherCache.MSG_WEATHER_LOADED:
			activity.weatherProgress.setVisibility(View.GONE);
			activity.weatherFailLayout.setVisibility(View.GONE);
			activity.loadWeather(true);
			break;
		case WeatherCache.MSG_WEATHER_FAILED:
			activity.weatherProgress.setVisibility(View.GONE);
			activity.weatherSuccessLayout.setVisibility(View.GONE);
			activity.weatherFailLayout.setVisibility(View.VISIBLE);
			break;
		case 7:
			showNews();
			break;
		case 8:
			activity.networkLayout.setVisibility(View.GONE);
			activity.reservedLayout.setVisibility(View.GONE);
			activity.appLayout.setVisibility(View.GONE);
			activity.shareLayout.setVisibility(View.GONE);
			activity.activeLayout.setVisibility(View.GONE);
			break;
		}
	}

	/** 每种公告放在它的位置上:广告、竞赛、新闻、分享各一块,活动在活动入口 */
	private void showNews() {
		if (activity.newsList == null) {
			return;
		}
		for (CityNewsInfoDto item : activity.newsList) {
			String type = item.getType();
			if ("advertise".equals(type)) {
				show(activity.networkLayout, activity.networkImage, activity.networkTitleView,
						activity.networkContentView, item);
			} else if ("contest".equals(type)) {
				show(activity.reservedLayout, activity.reservedImage, activity.reservedTitleView,
						activity.reservedContentView, item);
			} else if ("news".equals(type)) {
				show(activity.appLayout, activity.appImage, activity.appTitleView, activity.appContentView, item);
			} else if ("share".equals(type)) {
				show(activity.shareLayout, activity.shareImage, activity.shareTitleView, activity.shareContentView,
						item);
			} else if ("activity".equals(type)) {
				activity.activeLayout.setVisibility(View.VISIBLE);
				activity.activeLayout.setTag(item);
			}
		}
	}

	private static void show(RelativeLayout layout, ImageView image, TextView title, TextView content,
			CityNewsInfoDto item) {
		layout.setVisibility(View.VISIBLE);
		layout.setTag(item);
		image.setImageBitmap(BitmapLoader.decodeFile(item.getImagepath(), 800, 800));
		title.setText(item.getTitle());
		content.setText(item.getDescription());
	}
}
