/*
 * Shows a scrolling hot-news strip. getCurView inflates the item layout. getThisView then binds
 * one IndexHotBean to a view: it finds the left image, the icon and the ViewFlipper, empties the
 * flipper, and adds one single-line TextView per list entry. Tapping a title opens that entry's
 * event, and tapping the left image opens one fixed event. The fields hold the views of the last
 * bound item.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.IndexHotBean;
import cn.com.altara.client12580.model.IndexHotModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * 热点播报网络布局
 */
public class IndexHotView {
	public static final String TAG = "IndexHotView";
	private ImageView mHotLeftImg;// 左边图
	private ImageView mHotIcon;
	private View mView;

	private ViewFlipper mViewFlipper;
	private int itemPosition;
	private int count;

	private IndexHotBean mIndexHotBean;
	private LayoutInflater mInflater;

	// 每2秒切换到下一条，并继续定时
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mViewFlipper.showNext();
			String tag = (String) mHotLeftImg.getTag();
			// Each message moves the flipper on one child and then reposts message 99 after 2000
			// ms, so once the first message arrives the cycle keeps going until the messages are
			// removed from the handler.
			IndexHotView.this.myHandler.sendEmptyMessageDelayed(99, 2000L);
		}
	};

	private Context mContext;
	private int viewPosition;

	public IndexHotView(Context ctx) {
		this.mContext = ctx;
	}

	public View getCurView(ViewGroup viewGroup) {
		// attachToRoot is false, so the parent only supplies layout params and the caller attaches
		// the returned view.
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.index_hot_item, viewGroup, false);
		return mView;
	}

	public void getThisView(IndexHotBean model, View view, int pos) {
		this.mIndexHotBean = model;
		viewPosition = pos;
		// Lookup and clearing must come before setUpView adds the new children; on a reused view
		// this keeps old titles from piling up behind the new ones.
		initChildView(view);
		setUpView();
	}

	private void initChildView(View view) {
		mHotLeftImg = (ImageView) view
				.findViewById(R.id.index_hot_img);
		mHotIcon = (ImageView) view.findViewById(R.id.index_hot_alert_icon);
		mViewFlipper = (ViewFlipper) view
				.findViewById(R.id.index_hot_viewflipper);
		mViewFlipper.removeAllViews();
	}

	private void setUpView() {
		List<IndexHotModel> list = mIndexHotBean.getList();
		// An empty list leaves the flipper with no children and no flipping; a null list throws
		// here.
		count = list.size();
		for (int i = 0; i < list.size(); i++) {
			IndexHotModel model = list.get(i);
			String imgUrl = model.getImg();
			// The one left image gets each entry's URL in turn, as both tag and load target, so it
			// is set once per entry.
			mHotLeftImg.setTag(imgUrl);

			ImageLoadUtil.loadImg(mContext,imgUrl,mHotLeftImg);

			TextView tv = new TextView(mContext);
			setText(tv, model, i);
			mViewFlipper.addView(tv);
		}
		itemPosition = 0;
		// A single title stays still. Flipping starts only with two or more entries, e.g. three
		// entries cycle 0, 1, 2, 0.
		if(count > 1){
			mViewFlipper.setAutoStart(true);
			mViewFlipper.startFlipping();
		}
	}

	private void setText(TextView tv, IndexHotModel model, int pos) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		tv.setLayoutParams(lp);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setText(model.getTitle());
		tv.setTextColor(Color.parseColor("#444444"));
		// The size is parsed as whole sp, so "14.5" fails parseInt and the catch keeps the default
		// size. With no size given, the sp_home20 dimension is converted from px to a dip number.
		if (Util.isNotEmpty(model.getTextSize())) {
			try {
				tv.setTextSize(Integer.parseInt(model.getTextSize()));
			} catch (Exception e) {
			}
		} else {
			tv.setTextSize(Util.px2dip(mContext, mContext.getResources()
					.getDimension(R.dimen.sp_home20)));
		}
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		ClickLis click = new ClickLis(model, pos);
		tv.setOnClickListener(click);
		// This listener is set again for every entry and ignores the entry; it always sends event
		// 12 with the same fixed link.
		mHotLeftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Util.uMengLog("hotLeft", mContext, "今日热点");
				HandlerEventActivity.handlerEvent(mContext,12,"http://go.example/hao/dwz/0000nL");
			}
		});
	}

	private void getIntentByEventId(int eventId, String id) {
		HandlerEventActivity.handlerEvent(mContext, eventId, id, null, "1");
	}

	class ClickLis implements View.OnClickListener {
		IndexHotModel model;
		String position;

		public ClickLis(IndexHotModel model, int pos) {
			this.model = model;
			position = String.valueOf(pos);
		}

		@Override
		public void onClick(View view) {
			try {
				// A null or non-numeric event id throws before navigation and before uMengLog, so
				// that title tap only logs an error.
				getIntentByEventId(Integer.parseInt(model.getEventId()),
						model.getId());
				Util.uMengLog("hotRight", mContext, model.getTitle());
			} catch (Exception e) {
				LogUtil.e(TAG, "onClick", e);
			}
		}
	}

}
