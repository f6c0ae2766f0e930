/*
 * Runs blog publishing in the background: callers queue Task objects through addNewTask, and a
 * worker thread started in onCreate polls the shared static queue once a second and hands its head
 * to doTask. For a PUBLISH_BLOG task the JSON parameters become an InputBlogVo and, when present,
 * a locally saved BlogModel. Any pictures are uploaded first and their returned image paths
 * gathered in picResultList; only when the count matches does the handler trigger submitBlogTask.
 * Results arrive in onSuccess or onException, which show a toast, delete or mark the saved blog,
 * and post delayed handler messages that broadcast a refresh with type 200 or 201.
 */
package cn.com.talreza.Service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import cn.com.talreza.db.BlogOperator;
import cn.com.talreza.model.BlogModel;
import cn.com.talreza.model.Vo.InputBlogVo;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.model.Vo.OutputBlogPicUploadVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.talreza.task.Task;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布服务
 * 
 */
public class PublishService extends Service implements Runnable, HttpTaskListener {

	private final static String TAG = PublishService.class.getSimpleName();
	/**
	 * Static so the worker loop can read it. Set in onCreate and onStart and cleared in onDestroy,
	 * which ends the loop in run.
	 */
	public static volatile boolean isrun = false;

	/**
	 * Static so addNewTask works without a service instance; adds and reads synchronize on the
	 * list itself, and tasks are taken from index 0, so they run in insertion order.
	 */
	private static ArrayList<Task> allTask = new ArrayList<Task>();
	private NotificationManager nm;
	private HttpTask publishTask;
	/**
	 * Static reference to the most recent instance, assigned both in the constructor and in
	 * onCreate.
	 */
	public static PublishService mainService;
	/**
	 * Image paths returned by the picture uploads of the current task; cleared in doTask and later
	 * set as the blog's pics.
	 */
	private List<String> picResultList;
	private BlogOperator blogOperator;
	/**
	 * Parsed only when the task carries a non-empty newVo string; each use below sits behind the
	 * same non-empty check on blogModelString.
	 */
	private BlogModel bm;
	private String blogModelString;

	private InputBlogVo inputBlogVo;

	/**
	 * These ids serve as HttpTask request ids handed back to onSuccess and onException, and
	 * PUBLISH_BLOG and PUBLISH_BLOG_FAILED double as handler message codes for the refresh
	 * broadcasts.
	 */
	private static final int PUBLISH_PIC = 10;
	private static final int PUBLISH_BLOG_FAILED = 11;
	private static final int PUBLISH_BLOG = 12;
	/**
	 * Number of pictures sent in the current batch; onSuccess compares the gathered path count
	 * against it.
	 */
	private int picCount = 0;

	public PublishService() {
		mainService = this;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		LogUtil.d(TAG, "onCreate");
		super.onCreate();
		picResultList = new ArrayList<String>();
		blogOperator = new BlogOperator(this);
		mainService = this;
		isrun = true;
		// Each onCreate starts its own polling thread, which keeps looping until isrun turns
		// false.
		Thread t = new Thread(this);
		t.start();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		isrun = true;
		LogUtil.d(TAG, "onStart");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isrun = false;
		LogUtil.d(TAG, "onDestroy");
	}

	private void scheduleTask() {
		synchronized (allTask) {
			if (allTask.size() > 0) {
				doTask(allTask.get(0));
			}
		}
	}

	@Override
	public void run() {
		// At most one task is handled per pass before a one second sleep, so a queue of three
		// tasks takes about three passes to drain.
		while (isrun) {
			synchronized (allTask) {
				if (allTask.size() > 0) {
					doTask(allTask.get(0));
				}
			}
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 添加新的任务
	 * 
	 * @param ts
	 */
	public static void addNewTask(Task ts) {
		synchronized (allTask) {
			allTask.add(ts);
		}
	}

	@SuppressLint("NewApi")
	private void submitBlogTask() {
		// Replaces the pictures' local paths with the paths returned by the uploads, or an empty
		// list when the blog had no pictures.
		inputBlogVo.setPics(picResultList);
		// Cancelling the earlier request keeps one blog submission at a time in flight from this
		// service.
		if (publishTask != null) {
			publishTask.cancel(true);
		}
		publishTask = new HttpTask(this, PUBLISH_BLOG, this);
		// From Honeycomb on, plain execute runs AsyncTasks one by one on a shared serial executor,
		// so the thread pool executor lets the submission run alongside other tasks.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			publishTask.execute("http://hi.publish.example:8080/client-life-circle/v1/blog/submit",
					inputBlogVo.toString());
		} else {
			// 并发执行
			publishTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"http://hi.publish.example:8080/client-life-circle/v1/blog/submit", inputBlogVo.toString());
		}
	}

	public void submitPics(List<String> picList) {
		picCount = picList.size();
		for (int i = 0; i < picList.size(); i++) {
			// Each picture gets its own HttpTask with its path as an extra argument; these use
			// plain execute, so on Honeycomb and later the uploads run one after another.
			HttpTask picTaskOne = new HttpTask(this, PUBLISH_PIC, this,
					picList.get(i));
			picTaskOne.execute("http://hi.upload.example:8080/client-life-circle/v1/blog/picUploadNew", picList.get(i));
		}

	}

	public void doTask(Task task) {
		System.gc();
		if (task != null) {
			switch (task.getTaskID()) {
			case PUBLISH_BLOG:
				showNotify("正在发送");
				// The "vo" entry holds the blog to publish as JSON; "newVo" optionally holds the
				// saved copy that is later deleted or marked with a status.
				String pubBlogString = (String) task.getTaskParam().get("vo");
				inputBlogVo = JSON.parseObject(pubBlogString, InputBlogVo.class);
				blogModelString = (String) task.getTaskParam().get("newVo");
				if (!Util.isEmpty(blogModelString)) {
					bm = JSON.parseObject(blogModelString, BlogModel.class);
				}
				// Cleared so paths from an earlier task do not count toward this one.
				picResultList.clear();
				if (inputBlogVo != null && inputBlogVo.getPics() != null
						&& inputBlogVo.getPics().size() > 0) {
					// With pictures, the submission waits until the uploads have answered; without
					// them the blog is sent at once.
					submitPics(inputBlogVo.getPics());
				} else {
					submitBlogTask();
				}
				break;
			}
		}
		// The task leaves the queue right after its uploads or submission are started; tasks with
		// any other id are removed without doing any work.
		allTask.remove(task);// 任务完成移除
	}

	private void showNotify(String text) {
		Notification noti = new NotificationCompat.Builder(this)
				.setContentTitle(text).setSmallIcon(R.drawable.logo)
				.setTicker(text).setAutoCancel(true).build();
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Always notification id 0, so each new notice replaces the previous one, and message 1
		// cancels it a second later.
		nm.notify(0, noti);
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the service, which for a service is the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				nm.cancel(0);
				break;
			case PUBLISH_BLOG:
				// 发送成功时广播刷新界面
				Intent tIntent = new Intent("cn.com.talreza.refresh.blog");
				tIntent.putExtra("type", 200);
				sendBroadcast(tIntent);
				break;
			case PUBLISH_BLOG_FAILED:
				// 发送失败时广播刷新界面
				Intent fIntent = new Intent("cn.com.talreza.refresh.blog");
				fIntent.putExtra("type", 201);
				sendBroadcast(fIntent);
				break;
			// Sent by onSuccess once the path count reaches picCount. Example: two pictures whose
			// responses add one path each give size 2 after the second reply, which matches
			// getPics().size() of 2 and starts the submission.
			case 200:// 开始发帖
				if (null != picResultList && picResultList.size() == inputBlogVo.getPics().size()) {
					submitBlogTask();
				}
				break;
			}
		}
	};

	@Override
	public void onSuccess(int id, String result) {
		switch (id) {
		case PUBLISH_PIC:
			try {
				OutputBlogPicUploadVo picvo = JSON.parseObject(result,
						OutputBlogPicUploadVo.class);
				// One response may add several paths, so the total is compared rather than the
				// number of replies; a parse error counts as a failed publish through onException.
				picResultList.addAll(picvo.getImagePath());
				if (picResultList.size() == picCount) {
					handler.sendEmptyMessage(200);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				onException(PUBLISH_PIC);
			}
			break;
		case PUBLISH_BLOG:
			// A literal "TimeoutException" result is handled the same way as a thrown failure.
			if ("TimeoutException".equals(result)) {
				LogUtil.e("TIMEOUT", "PUBLISH_BLOG TIME OUT");
				onException(PUBLISH_BLOG);
			} else {
				OutputBaseVo vo = JSON.parseObject(result, OutputBaseVo.class);
				if (vo != null) {
					if (ErrorCode.SUCCESS.getCode().equals(vo.getFlag())) {
						handler.sendEmptyMessageDelayed(PUBLISH_BLOG, 1500);// 发送成功后广播刷新界面
						// The saved copy is deleted only when it exists and has a non-zero id.
						if (!Util.isEmpty(blogModelString) && bm.getId() != 0) {
							blogOperator.delBlog(bm.getId());
						}
						Util.showToast(this, "发布成功");
					} else {
						if (!Util.isEmpty(blogModelString)) {
							// Status 2 is written only while logged on, but the failure broadcast
							// follows whenever a saved copy exists.
							if (AccountInfo.isLogon)
								blogOperator
										.updateBlogStatus(bm.getId(), 2);
							
							handler.sendEmptyMessageDelayed(
									PUBLISH_BLOG_FAILED, 1000);// 广播刷新
						}
						// For the FAIL flag the server's own message is shown; any other
						// non-success flag gets a generic failure toast.
						if (ErrorCode.FAIL.getCode().equals(vo.getFlag())) {
							Util.showToast(this, vo.getMsg());
						} else {
							Util.showToast(this, "发送失败");
						}
					}
				}
			}
			break;
		}
	}

	@Override
	public void onException(int id) {
		switch (id) {
		case PUBLISH_PIC:
			// A failed picture upload adds no path and is handled as a failed publish.
			onException(PUBLISH_BLOG);
			break;
		case PUBLISH_BLOG:
			// Without a saved copy there is nothing to mark, and no failure broadcast is sent.
			if (!Util.isEmpty(blogModelString)) {
				if (AccountInfo.isLogon)
					blogOperator.updateBlogStatus(bm.getId(), 2);
				
				handler.sendEmptyMessageDelayed(PUBLISH_BLOG_FAILED, 1000);// 广播刷新
			}
			break;
		}
	}
}
