/*
 * Shows a full-screen slide-puzzle check and runs it. refresh() asks the captcha service for three
 * image URLs, and loadUnit downloads them one after another into a cache folder, storing the file
 * paths in ab_path. When the last file arrives, handler messages 1 and 2 show the first image and
 * then enable the slider. Dragging swaps in the second image and the piece, and releasing hands a
 * percentage to the doVerifyListener. The caller reports the server's answer through verifySucess
 * or verifyFail. Dismissing the popup always runs resetState, which stops transfers and clears the
 * lists, so each opening starts clean.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import org.json.JSONObject;

public class SlideVerifyPop implements View.OnClickListener , HttpTaskListener {

	private Context context;
	private PopupWindow pop;
	private TextView tvTips;
	private ImageView imgRefresh;
	private BaseSeekBar mSeekBar;
	private SlideVerifyView mSlideVerfity;
	private ImageView imgLoading;
	private AnimationDrawable anim; // 加载动画
	private TextView tvLoading;
	private FrameLayout flVerify;
	private LinearLayout llLoading;

	private final String TAG = "SlideVerifyPop";
	
	/**
	 * Request id given to HttpTask and matched in onSuccess to recognise the captcha response.
	 */
	private int REFRESH=1;

	private String userName;
	private int type;
	
	/**
	 * Index of the image being fetched; it also indexes ab_path, because each download step
	 * appends exactly one path before it starts.
	 */
	private int imgPos=0;

	private List<String>  mUrlList;
	private List<String> ab_path; // 文件绝对路径集合
	private HttpHandler mHttpHandler;
	private FinalHttp finalHttp;

	private HttpTask refreshTask;
	
	/**
	 * Only chooses which loading text loadUnit shows.
	 */
	private boolean  isNeedRefresh=false;
	

	
	/**
	 * Runs on the main thread, which owns the views. Every case is skipped once the popup is
	 * hidden, so delayed messages that arrive after a dismissal do nothing.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			if(pop.isShowing())
			{
			switch (msg.what) {
			case 1:
				// Index 0 holds the complete image, per the order built in onSuccess.
				mSlideVerfity.setImageBitmap(BitmapFactory.decodeFile(ab_path.get(0)));
				// Any pending message 2 is dropped first, so only one enable step runs per load.
				mHandler.removeMessages(2);
				Message msgs1 = new Message();
				msgs1.what = 2;
				mHandler.sendMessageDelayed(msgs1, 500);

				break;
			case 2:
				mSeekBar.setIsEnable(true);
				imgRefresh.setEnabled(true);
				if (anim.isRunning()) {
					anim.stop();
				}
				llLoading.setVisibility(View.GONE);
				flVerify.setVisibility(View.VISIBLE);
				break;

			case 3:
				// Message 3 is queued by verifySucess; after its 500 ms delay this clears the tip,
				// rewinds the slider and piece, and closes the popup.
				tvTips.setVisibility(View.GONE);
				tvTips.setText("");
				
				mSeekBar.setThumbOffset(0);
				mSeekBar.setProgress(0);
				mSlideVerfity.reSet();
				dismiss();
				break;

			case 4:
				
				// Message 4 is queued by verifyFail; it keeps the current images and re-enables
				// the slider and refresh button so the user can try again.
				Toast.makeText(context, "验证失败", Toast.LENGTH_SHORT).show();
				tvTips.setVisibility(View.GONE);
				tvTips.setText("");
				mSeekBar.setThumbOffset(0);
				mSeekBar.setProgress(0);
				mSeekBar.setIsEnable(true);
				imgRefresh.setEnabled(true);
				
				break;
			default:
				break;
			}
			}
		};
	};


	/**
	 * userName and type go into the request body in refresh().
	 */
	public void setInfo(String userName, int type,boolean isNeedRefresh) {
		this.userName = userName;
		this.type = type;
		this.isNeedRefresh=isNeedRefresh;
	}


	private void initPopView() {

		final View view = LayoutInflater.from(context).inflate(R.layout.popview_slideverfity, null);
		 
		view.findViewById(R.id.tvCancel).setOnClickListener(this);
		imgRefresh = (ImageView) view.findViewById(R.id.refresh);
		
		tvLoading = (TextView) view.findViewById(R.id.tvLoading);
		
		imgRefresh.setOnClickListener(this);
		
		tvTips = (TextView) view.findViewById(R.id.tvTips);
		imgLoading = (ImageView) view.findViewById(R.id.img_load);
		anim = (AnimationDrawable) imgLoading.getBackground();
		anim.setOneShot(false);
		llLoading = (LinearLayout) view.findViewById(R.id.llLoading);
		flVerify = (FrameLayout) view.findViewById(R.id.flVerify);
		mSlideVerfity = (SlideVerifyView) view.findViewById(R.id.slide_verify);
		mSeekBar = (BaseSeekBar) view.findViewById(R.id.seekBar);

		// Fills the whole screen, and the translucent dark background dims the content behind it.
		pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

		// 设置popView的背景
		pop.setBackgroundDrawable(new ColorDrawable(0xB0000000));

		pop.setOutsideTouchable(true);

		// 设置PopView是否可以获得焦点
		pop.setFocusable(true);
		
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				resetState();
				
			}
		});
		
		// Consumes every touch on the root view and closes the popup on a release above the verify
		// panel. For example, if llVerify's top is 600 px, a release at y=300 dismisses and one at
		// y=700 does not.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.llVerify).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}

				}
				return true;
			}
		});

		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Util.uMengLog(context, "滑块验证", TAG);
				// The slider stays locked until a verdict arrives; message 4 unlocks it after a
				// failure.
				mSeekBar.setIsEnable(false);
				imgRefresh.setEnabled(true);
				mSlideVerfity.doVerify();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Needs all three downloaded paths. It replaces the complete image with the
				// incomplete one (index 1) and sets the piece (index 2).
				if (ab_path.size() >= 3) {
					mSlideVerfity.setImageDrawable(null);
					mSlideVerfity.setImageBitmap(BitmapFactory.decodeFile(ab_path.get(1)));
					mSlideVerfity.setUintBg(BitmapFactory.decodeFile(ab_path.get(2)));
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(progress == 0) {
					mSeekBar.setIsShowText(true);
				}else{
					mSeekBar.setIsShowText(false);
				}
				// Turns slider steps into pixels. With a 600 px base, a 100 px piece and max 100,
				// each step is 5 px, so progress 40 moves the piece 200 px.
				mSlideVerfity.setUnitMoveDistance(mSlideVerfity.getAverageDistance(seekBar.getMax()) * progress);
			}
		});
		
		mSlideVerfity.setVerifyListener(new SlideVerifyView.onVerifyListener() {
			@Override
			public void verify(float distance) {
				// If no listener is set, the attempt ends here and the slider stays disabled.
				if (mDoVerifyListener != null) {

					mDoVerifyListener.doRequest(distance);
				}
			}
		});
	}
	
	
	
	/**
	 * Cancels the in-flight download and captcha request, empties the URL and path lists, and
	 * rewinds imgPos. The slider and refresh button stay disabled until the next load finishes.
	 */
	private void resetState(){
		
		if (mHttpHandler != null && !mHttpHandler.isStop()) {
			mHttpHandler.stop();
		}
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		mUrlList.clear();
		finalHttp = null;
		ab_path.clear();
		imgPos=0;
		mSlideVerfity.reSet();
		mSeekBar.setIsEnable(false);
		imgRefresh.setEnabled(false);
	}

	/**
	 * Shows the success tip and closes the popup 500 ms later through message 3. Removing any
	 * pending 3 keeps repeated calls from stacking.
	 */
	public void verifySucess() {

		tvTips.setVisibility(View.VISIBLE);

		tvTips.setText(Html.fromHtml(context.getResources().getString(R.string.seekbar_success)));

		tvTips.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.seekbar_success),
				null, null, null);

		mHandler.removeMessages(3);
		Message msg = new Message();
		msg.what = 3;
		mHandler.sendMessageDelayed(msg, 500);
	}

	public void verifyFail() {
		
		tvTips.setVisibility(View.VISIBLE);

		tvTips.setText(Html.fromHtml(context.getResources().getString(R.string.seekbar_fail)));

		tvTips.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.seekbar_fail),
				null, null, null);

		mHandler.removeMessages(4);
		Message msg = new Message();
		msg.what = 4;
		mHandler.sendMessageDelayed(msg, 500);
		
		
	}
	/**
	 * Only one captcha request is live at a time; a new call cancels the previous task. The body
	 * carries userName and type, and the SID preference falls back to an empty string.
	 */
	private void refresh(){
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}

		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");
		refreshTask = new HttpTask(REFRESH, this);
		JSONObject jsong = new JSONObject();
		try {
			jsong.put("userName", userName);
			jsong.put("type", type);

			// From Honeycomb on, the task is put explicitly on the thread pool executor.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				refreshTask.execute(new String[] { "https://captcha.example:8080/client_new/v1/captcha/getSlideCaptcha", jsong.toString(), kw, sid });
			} else {
				refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new String[] { "https://captcha.example:8080/client_new/v1/captcha/getSlideCaptcha", jsong.toString(), kw, sid });
			}
		} catch (Exception e) {
			// A failure building the body is only logged, and no request is sent.
			LogUtil.e(TAG, "Exception==" + e.getMessage());
		}
	}
	
	


	@Override
	public void onSuccess(int id, JSONObject json) {
		// Images load only when the popup is still open and the flag equals "00-00".
		if(id==REFRESH){
			String flag=json.optString("flag");
			if (pop.isShowing()&&"00-00".equals(flag)) {
				// The order complete, incomplete, puzzle is relied on by index in the handler and
				// in onStartTrackingTouch.
				List<String>  list=new ArrayList<>();
				list.add(json.optString("completeImage"));
				list.add(json.optString("incompleteImage"));
				list.add(json.optString("puzzleImage"));
				loadUnit(list);
			} else if (pop.isShowing()) {
				Util.showToast(context ,"验证图片下载失败，请重试");
				imgRefresh.setEnabled(true);
			}
		}
	}

	@Override
	public void onException(int id) {
		// Any request error closes the popup, and onDismiss then resets the state.
		dismiss();
	}

	/** 设置验证监听事件 */
	private doVerifyListener mDoVerifyListener;

	public void setDoVerifyListener(doVerifyListener mDoVerifyListener) {
		this.mDoVerifyListener = mDoVerifyListener;
	}

	/** 验证接口 */
	public interface doVerifyListener {

		/** 滑动后，向服务器发送验证 */
		void doRequest(float v);
	}
	
	

	public void dismiss() {
			pop.dismiss();
	}

	public PopupWindow getPop() {

		return pop;
	}

	/** 依次下载验证图片 */
	private void doImgDownland() {

		
		// Downloads run one at a time: each success callback advances imgPos and calls this method
		// again. It returns at once when imgPos is past the end, as with an empty list.
		try {
			finalHttp = new FinalHttp();
			if (imgPos >= mUrlList.size()) {
				return;
			}
			final String url = mUrlList.get(imgPos);
			// lastIndexOf keeps the slash, so "x/a.png" yields "/a.png".
			String filename = url.substring(url.lastIndexOf("/"));
			ab_path.add(CacheInFileUtils.getCachePath(context, "ad") + "/" + filename);
			File file = new File(filename);
			if (file.exists()) {
				imgPos++;
				doImgDownland();
			} else {
				// The download target is the path just appended, which lines up with imgPos.
				mHttpHandler=finalHttp.download(url, ab_path.get(imgPos),
						new AjaxCallBack<File>() {
							@Override
							public void onSuccess(File t) {
								try {
									// After the last image, message 1 is posted 500 ms later and
									// imgPos goes back to 0 for the next load.
									if (imgPos == mUrlList.size() - 1) {

										mHandler.removeMessages(1);
										Message msgs = new Message();
										msgs.what = 1;
										mHandler.sendMessageDelayed(msgs, 500);
										imgPos = 0;
									} else {
										imgPos++;
										doImgDownland();
									}
								} catch (Exception e) {
									LogUtil.e(TAG, e.getMessage());
									Util.showToast(context ,"验证图片下载失败，请重试");
									dismiss();
								}
								super.onSuccess(t);
							}
							
							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								// Any failed image aborts the whole load and closes the popup.
								super.onFailure(t, errorNo, strMsg);
								Util.showToast(context ,"验证图片下载失败，请重试");
								dismiss();
							}
						});
					
				
			
			
			}	
		}catch(Exception e){
            dismiss();
		}
	}

	/**
	 * The lists are created after initPopView; the listeners set up there only touch them after
	 * construction.
	 */
	public SlideVerifyPop(Context context) {
		this.context = context;
		initPopView();
		mUrlList = new ArrayList<>();
		ab_path = new ArrayList<>();
	}

	@Override
	public void onClick(View v) {

		// Refresh clears the current puzzle before asking for a new one.
		switch (v.getId()) {
		case R.id.refresh:
			Util.uMengLog(context, "刷新滑块", TAG);
			resetState();
			refresh();
			break;
		case R.id.tvCancel:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Replaces the URL list, shows the loading panel, locks the controls and removes the old piece
	 * before starting the downloads.
	 */
	public void loadUnit(List<String>  urlList) {
		if (mUrlList != null) {
			mUrlList.clear();
		}
		mUrlList.addAll(urlList);
		ab_path.clear();
		llLoading.setVisibility(View.VISIBLE);
		flVerify.setVisibility(View.GONE);
		tvLoading.setText(isNeedRefresh?"尝试过多：系统正在自动刷新图片":"验证图片加载中....");
		mSeekBar.setIsEnable(false);
		imgRefresh.setEnabled(false);
		mSeekBar.setProgress(0);

		if (!anim.isRunning()) {
			anim.start();
		}
		if (mSlideVerfity.getUnitBg() != null) {
			mSlideVerfity.setUintBg(null);
		}
		// Starts from the current imgPos, which resetState and the final download callback both
		// set to 0.
		doImgDownland();
	}
}
