/*
 * Adapts AsyncTask to a listener: the pre-execute, background and post-execute steps are delegated
 * to a TaskListener supplied through setTaskListener.
 */
package cn.com.altara.client12580.task;

import android.os.AsyncTask;

public class GenericTask extends AsyncTask<Object, Object, Object> {
	//泛型参数：传递参数类型，执行过程中返回的进度类型，处理结果的返回类型
	
	private TaskListener taskListener;
	
	/**
	 * Must be called before execute, because onPreExecute and doInBackground call the listener
	 * without a null check.
	 */
	public void setTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}
	
	//执行onPreExecute()之后自动执行，参数是execute传过来的参数
	@Override
	protected Object doInBackground(Object... params) {
		// The listener's work produces no value, so onPostExecute always receives null.
		taskListener.doInBackground(params);
		return null;
	}
	//该方法在doInBackground()执行完后调用
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A cancelled task does not notify the listener of completion.
		if (!isCancelled() ) {
			taskListener.onPostExecute();
		}
	}
	//执行task前，有execute方法自动调用
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		taskListener.onPreExecute();
		
	}
	
  public interface TaskListener{
	  	public void doInBackground(Object... params);
		public void onPostExecute();
		public void onPreExecute();
	}
}
