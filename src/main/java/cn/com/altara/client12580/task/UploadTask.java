/*
 * Uploads a file in the background through UploadUtil to a fixed endpoint, then reports back to an
 * HttpTaskListener tagged with the caller's id. A JSON reply goes to onSuccess, while a null
 * reply, unparsable text or cancellation goes to onException.
 */
package cn.com.altara.client12580.task;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.UploadUtil;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask extends AsyncTask<String, Integer, String> {

	private HttpTaskListener listener;
	/**
	 * Echoed in every callback so one listener can tell concurrent uploads apart.
	 */
	private int id;

	public UploadTask(HttpTaskListener listener, int id) {
		this.listener = listener;
		this.id = id;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(String... params) {
		// Needs at least two strings, because params[0] and params[1] are both read.
		String str = UploadUtil.getInstance().uploadFile(params[0], "img",
				"http://upload.example:8080/client_new/v1/user/picUploadNew", null , params[1]);

		return str;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

	@Override
	protected void onPostExecute(String result) {
		// Skipped when cancelled, since onCancelled already reports the failure.
		if (!this.isCancelled()) {
			if (result == null) {
				listener.onException(id);
			} else {
				LogUtil.e("upLoadFile_success" , result);
				JSONObject json;
				try {
					json = new JSONObject(result);
					listener.onSuccess(id, json);
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onException(id);
				}
			}
		}
	}

	@Override
	protected void onCancelled() {
		// Cancellation is reported as a failure so the listener always gets exactly one outcome.
		listener.onException(id);
	}
}
