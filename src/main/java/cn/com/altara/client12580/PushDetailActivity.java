/*
 * Shows one push message passed in the intent under the key "PUSH". onCreate binds the views,
 * reads the message and hands it to setContent, which fills in the title, formatted time, image
 * and text. The message's image state decides whether the picture sits above the text, sits below
 * it, or is hidden. A non-empty event ID other than -100 makes both the action button and the
 * background layout open the event handler, while an event ID of -100 hides the button instead.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.push.model.PushMessage;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

/**
 * 消息详情
 */
public class PushDetailActivity extends BaseActivity {
	protected TextView title, time, detail;
	protected ImageView img;
	protected Button btnGo;
	protected PushMessage msg;
	/**
	 * -100 marks a message with no event. setContent replaces it only when the message carries a
	 * non-empty event ID, and wires the button only when the parsed value differs from -100.
	 */
	protected int eventId = -100;
	protected String id = "";
	/**
	 * Never assigned in this class; it is passed to handlerEvent as it stands.
	 */
	protected String name = "";
	private LinearLayout ll_detail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_detail);
		setHeadTitle("消息详情");
		findViewById(R.id.btn_return).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		detail = (TextView) findViewById(R.id.detail);
		img = (ImageView) findViewById(R.id.image);
		btnGo = (Button) findViewById(R.id.showDetail);
		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
		msg = (PushMessage) getIntent().getSerializableExtra("PUSH");
		setContent();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}

	protected void setContent() {
		// Any exception is logged and skips the remaining steps, leaving the screen partly filled.
		// One example is a non-numeric event ID failing Integer.valueOf.
		try {
			if (msg != null) {
				title.setText(msg.getTitle());
				time.setText(Util.getformatDate(msg.getTime()));
				Glide.with(this).load(msg.getImageUrl()) // 图片URL
						.placeholder(R.drawable.defaultpic_big) // 默认图片
						.into(img);
				if (msg.getContent() != null) { // 详细信息
					detail.setText(msg.getContent());
				}
				if (msg.getImageState() != null && msg.getImageState().length() > 0) {
					// Clears the container first so img and detail can be re-added in the order
					// the state picks, because adding a view that still has a parent throws.
					ll_detail.removeAllViews();
					// "0" puts the image above the text, "1" puts it below, and "2" shows the text
					// only.
					if ("0".equals(msg.getImageState())) {
						ll_detail.addView(img);
						ll_detail.addView(detail);
						detail.setVisibility(View.VISIBLE);
						img.setVisibility(View.VISIBLE);
					} else if ("1".equals(msg.getImageState())) {
						ll_detail.addView(detail);
						ll_detail.addView(img);
						detail.setVisibility(View.VISIBLE);
						img.setVisibility(View.VISIBLE);
					} else if ("2".equals(msg.getImageState())) {
						ll_detail.addView(detail);
						detail.setVisibility(View.VISIBLE);
						img.setVisibility(View.GONE);
					}
				} else {
					// A missing or empty image state falls back to text only, the same as "2".
					ll_detail.removeAllViews();
					ll_detail.addView(detail);
					detail.setVisibility(View.VISIBLE);
					img.setVisibility(View.GONE);
				}
				// 事件ID 与事件
				if (Util.isNotEmpty(msg.getEventId())) {
					eventId = Integer.valueOf(msg.getEventId());
					if (Util.isNotEmpty(msg.getEventContent())) {
						id = msg.getEventContent();
					}
					if (eventId != -100) { // 非普消情况
						findViewById(R.id.showDetail).setVisibility(View.VISIBLE);
						findViewById(R.id.showDetail).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								HandlerEventActivity.handlerEvent(PushDetailActivity.this, eventId, id, name, "2");
							}
						});
						findViewById(R.id.bgLayout).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								HandlerEventActivity.handlerEvent(PushDetailActivity.this, eventId, id, name, "2");
							}
						});
					} else {
						btnGo.setVisibility(View.INVISIBLE);
					}
				}if (Util.isNotEmpty(msg.getButtonName())) {
					btnGo.setText(msg.getButtonName());
				}
			}
		} catch (Exception ex) {
			LogUtil.w("PushDetailActivity", "setContent", ex);
		}

	}
}
