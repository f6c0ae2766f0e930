/*
 * Shows one push message in detail. The message arrives either as the JSON extra "msgString",
 * parsed in onCreate, or through the push SDK's click result in onResume when that extra is empty.
 * In the second case the "umsg" field of the custom content is parsed, and its title and content
 * are replaced by the notification's. setContent fills the views, orders image and text by the
 * message's image state and, when there is an event id, wires the button and background to
 * HandlerEventActivity. Back leaves through MainActivity unless the launch intent says otherwise.
 */
package cn.com.altara.client12580.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.push.model.PushMessage;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息 详情页面
 */
public class NotificationDetailsActivity extends BaseActivity implements View.OnClickListener {
	private static final String LOGTAG = NotificationDetailsActivity.class.getSimpleName();
	protected TextView title;
	protected TextView detail;
	protected TextView time;
	protected ImageView img;
	protected Button btnGo;
	private LinearLayout ll_detail;

	/**
	 * -100 means no event; setContent hides the button when the parsed event id equals it.
	 */
	private int eventId = -100;
	/**
	 * Receives the message's event content and is passed as the id argument of handlerEvent; name
	 * stays empty in this class.
	 */
	private String id = "";
	private String name = "";
	/**
	 * A non-empty msgString also stops onResume from querying the SDK again, so the click result
	 * is read only until one has been parsed.
	 */
	private String msgString =null;
	private String notificationUri;
	private String callbackActivityPackageName;
	private String callbackActivityClassName;
	private PushMessage msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_detail);
		setHeadTitle("消息详情");
		findViewById(R.id.btn_return).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		findViewById(R.id.btn_return).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		btnGo = (Button) findViewById(R.id.showDetail);
		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
		detail = (TextView) findViewById(R.id.detail);
		img = (ImageView) findViewById(R.id.image);
		// Without this extra, the content is loaded later in onResume instead.
		msgString = getIntent().getStringExtra("msgString");
		if(Util.isNotEmpty(msgString)){
			msg =  new Gson().fromJson(msgString, PushMessage.class);
			setContent();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(Util.isEmpty(msgString)){
			try {
				
				XGPushClickedResult click = XGPushManager.onActivityStarted(this);
				// Null means the activity was not opened from a notification click, and the views
				// stay unfilled.
				if (click == null)
					return;
				String titleString = click.getTitle();			// 标题
				String contentString = click.getContent();		// 内容
				String customContent = click.getCustomContent();// 自定义内容
				// Custom content that is not JSON throws JSONException, which is caught below with
				// nothing shown.
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("umsg"))
					msgString = obj.optString("umsg");
				
				if(msgString != null && msgString.length()>0){
					msg =  new Gson().fromJson(msgString, PushMessage.class);
					// The notification's own title and content override whatever umsg carried.
					msg.setTitle(titleString);
					msg.setContent(contentString);
					LogUtil.d(LOGTAG, msg.toString());
				}
				// This runs even when umsg was absent; setContent then does nothing because msg is
				// still null.
				setContent();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Any exception in here is only logged, leaving the views filled up to the step that failed.
	 */
	private void setContent(){
		try {
			if(msg!=null){
				title.setText(msg.getTitle());
				time.setText(Util.getformatDate(msg.getTime()));
				Glide.with(this).load(msg.getImageUrl()).placeholder(R.drawable.defaultpic_big).into(img);
				if(msg.getContent()!=null){
					detail.setText(msg.getContent());
				}
				// Image state "0" puts the image above the text, "1" puts the text above the image
				// and "2" shows text only; any other non-empty value leaves the container empty.
				// removeAllViews detaches the views first, because Android refuses to add a view
				// that still has a parent.
				if(msg.getImageState()!=null && msg.getImageState().length()>0){
					ll_detail.removeAllViews();
					if("0".equals(msg.getImageState())){
						ll_detail.addView(img);ll_detail.addView(detail);
						detail.setVisibility(View.VISIBLE);
						img.setVisibility(View.VISIBLE);
					}else if("1".equals(msg.getImageState())){
						 ll_detail.addView(detail);ll_detail.addView(img);
						 detail.setVisibility(View.VISIBLE);
						 img.setVisibility(View.VISIBLE);
					}else if("2".equals(msg.getImageState())){
						ll_detail.addView(detail);
						detail.setVisibility(View.VISIBLE);
						img.setVisibility(View.GONE);
					}
				}else{
					// A missing image state shows the text only.
					ll_detail.removeAllViews();
					ll_detail.addView(detail);
					detail.setVisibility(View.VISIBLE);
					img.setVisibility(View.GONE);
				}
				if(Util.isNotEmpty(msg.getEventId())){
					// A non-numeric event id throws here, and the outer catch then skips the
					// button setup and the button label.
					eventId = Integer.valueOf(msg.getEventId());
					if (Util.isNotEmpty(msg.getEventContent())) {
						String data = msg.getEventContent();
						id = data;
					}
					// showDetail is the same view as btnGo.
					if(eventId != -100){
						findViewById(R.id.showDetail).setVisibility(View.VISIBLE);
						findViewById(R.id.showDetail).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								HandlerEventActivity.handlerEvent(NotificationDetailsActivity.this,eventId, id, name, "2");
							}
						});
						//背景也可点击
						findViewById(R.id.bgLayout).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								HandlerEventActivity.handlerEvent(NotificationDetailsActivity.this,eventId, id, name, "2");
							}
						});
					}else{
						// INVISIBLE keeps the button's space in the layout.
						btnGo.setVisibility(View.INVISIBLE);
					}
				}
				if(Util.isNotEmpty(msg.getButtonName())){
					btnGo.setText(msg.getButtonName());
				}
			}
		} catch (Exception ex) {
			LogUtil.w("PushDetailActivity", "setContent", ex);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_return:
			onBackPressed();
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public final void onBackPressed() {
		// The extra defaults to true, so a launch without it returns to MainActivity, brought
		// forward by CLEAR_TOP, before finishing.
		if (getIntent().getBooleanExtra("DESKTOP", true)) {
			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		finish();
	}
}
