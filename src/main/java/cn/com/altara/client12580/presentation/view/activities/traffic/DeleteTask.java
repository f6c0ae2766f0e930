package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.os.AsyncTask;

import cn.com.altara.client12580.module.databases.DatabaseUris;

import java.util.List;

/**
 * 在后台删除所选的地点,删完以消息 3 告知页面
 */
class DeleteTask extends AsyncTask<String, Void, Integer> {

	private final TrafficFavAddressListActivity activity;
	private final List<Integer> positions;

	DeleteTask(TrafficFavAddressListActivity activity, List<Integer> positions) {
		this.activity = activity;
		this.positions = positions;
	}

	@Override
	protected Integer doInBackground(String... params) {
		int count = 0;
		for (int position : positions) {
			if (position < activity.favAddresses.size()) {
				count += activity.getContentResolver().delete(DatabaseUris.FAV_ADDRESS_URI, "_id = ?",
						new String[] { String.valueOf(activity.favAddresses.get(position).getId()) });
			}
		}
		return count;
	}

	@Override
	protected void onPostExecute(Integer count) {
		activity.progressDialog.dismiss();
		activity.handler.sendEmptyMessage(3);
	}
}
