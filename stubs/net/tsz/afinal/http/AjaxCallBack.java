// Stand-in for afinal's AjaxCallBack: the callbacks FinalHttp calls on the main thread for one request.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	/** count is the total length (-1 when the server does not say), current the bytes so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status, or 0 when no answer came. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
