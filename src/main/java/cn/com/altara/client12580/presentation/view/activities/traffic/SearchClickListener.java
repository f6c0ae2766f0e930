package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.TrafficListAndDetailDto;

/**
 * 搜索、清除与语音输入按钮。搜索:查站点时直接带回输入;查线路时先查线路,带回结果
 */
class SearchClickListener implements View.OnClickListener {

	private final TrafficSearchActivity activity;

	SearchClickListener(TrafficSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.search_search_button) {
			submit(activity, activity.searchEditText.getText().toString().trim());
		} else if (id == R.id.search_clear_button) {
			activity.searchEditText.setText("");
		} else if (id == R.id.voice_btn) {
			activity.searchHelper.start();
		}
	}

	static void submit(final TrafficSearchActivity activity, final String text) {
		if (text.length() == 0) {
			return;
		}
		activity.suggestManager.saveSearchHistory(activity, "", "", text, activity.searchType, activity.cityId);
		final Intent data = new Intent();
		data.putExtra("return_string", text);
		if (activity.searchType == TrafficMainActivity.busStationType) {
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			return;
		}
		activity.progressDialog.show();
		activity.startRequest(ActiveService.queryBusLine(new ICodeMsgHandler<TrafficListAndDetailDto>() {
			@Override
			public void handleResult(TrafficListAndDetailDto result) {
				activity.progressDialog.dismiss();
				if (result == null) {
					Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
					return;
				}
				data.putExtra("object", result);
				data.putExtra("total", 1);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			}
		}, text, activity.cityId, 1, "2"));
	}
}
