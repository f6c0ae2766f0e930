package cn.com.altara.client12580.presentation.view.mall.home;

import android.content.Intent;
import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.mall.search.MallSearchActivity;

/**
 * 首页的操作:失败图重新加载,搜索框与语音按钮打开搜索(语音时直接开始语音输入),城市按钮打开选城市
 */
class ActionClickListener implements View.OnClickListener {

	private static final int CITY_REQUEST_CODE = 6789;
	private final MallMainFragment fragment;

	ActionClickListener(MallMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mall_home_failure_imageView:
			fragment.loadHomeData();
			break;
		case R.id.mall_voice_btn:
			Intent voice = new Intent(fragment.getActivity(), MallSearchActivity.class);
			voice.putExtra("voice_tag", 1329);
			voice.putExtra("key_intent_from_home", true);
			fragment.startActivity(voice);
			break;
		case R.id.mall_change_city_button:
			fragment.startActivityForResult(new Intent(fragment.getActivity(), MallSetCityActivity.class),
					CITY_REQUEST_CODE);
			break;
		default:
			Intent search = new Intent(fragment.getActivity(), MallSearchActivity.class);
			search.putExtra("key_intent_from_home", true);
			fragment.startActivity(search);
			break;
		}
	}
}
