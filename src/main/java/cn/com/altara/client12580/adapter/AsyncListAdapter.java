/*
 * Base adapter for paged lists, galleries and grids that can add a status row after the loaded
 * items. Subclasses only create, bind and fill their holder: getView inflates layoutResource,
 * calls getViewHolder and bindView once per new row, stores the holder as the tag, then calls
 * setViewContent on every bind. The owner sets the public flags empty, networkError and noMore,
 * which decide what the extra row is. That row is either a single empty placeholder, an error row
 * whose retry button calls RetryCallback, or a loading animation. The from mode turns the trailing
 * row off for galleries.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public abstract class AsyncListAdapter<T, V> extends BaseAdapter implements
		View.OnClickListener {
	protected Context context;

	private RetryCallback mRetryCallback;

	private Button btnRetry;

	private LayoutInflater mInflater;

	public List<T> list;
	/**
	 * Read on every getCount and getView call, so the owner must call notifyDataSetChanged after
	 * changing them for the list to reflect the new state.
	 */
	public boolean empty, networkError, noMore;
	public String message;
	public AnimationDrawable rocketAnimation;

	private int emptyString;
	private int drawable;
	private int space;
	private int left;
	private int top;

	protected GridView gridView;
	protected ListView listView;
	protected Gallery gallery;
	protected int tempPosition;
	private int layoutResource;
	/**
	 * 0标示本地list 1 代表gallery,2 代表home
	 */
	private int from = 0;

	public AsyncListAdapter(Context context, ListView listView,
			int layoutResource, RetryCallback retryCallback) {
		super();
		this.context = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listView = listView;
		this.layoutResource = layoutResource;
		this.mRetryCallback = retryCallback;
		this.list = new ArrayList<T>();
		this.from = 0;

	}

	public AsyncListAdapter(Context context, Gallery gallery,
			int layoutResource, RetryCallback retryCallback, int from) {
		super();
		this.context = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.gallery = gallery;
		this.layoutResource = layoutResource;
		this.mRetryCallback = retryCallback;
		list = new ArrayList<T>();
		this.from = from;
	}

	public AsyncListAdapter(Context context, GridView gridView,
			int layoutResource, RetryCallback retryCallback) {
		super();
		this.context = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.gridView = gridView;
		this.layoutResource = layoutResource;
		this.mRetryCallback = retryCallback;
		list = new ArrayList<T>();
		this.from = 0;
	}

	@Override
	public int getCount() {
			// With no items and empty set, the count is 1, for the placeholder. Gallery modes
			// (from 1 or 2) count items only. Otherwise one footer row is added unless noMore is
			// set: 20 items with noMore false gives 21.
			return (list.size() == 0 && empty) ? 1
					: ((1 == from || 2 == from) ? list.size() : (noMore ? list
							.size() : list.size() + 1));
	}

	@Override
	public T getItem(int position) {
		// The footer or placeholder position returns null instead of throwing.
		return (position < list.size()) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Records the most recently requested position for subclasses to read.
		tempPosition = position;
		// The placeholder is inflated fresh on every call and never recycled. Its image appears
		// only when setEmptyDrawable set a non-zero resource id.
		if (list.size() == 0 && empty) {
			view = mInflater.inflate(R.layout.loading_empty, null);
			TextView emptyText = (TextView) view.findViewById(R.id.tv_text);
			ImageView imgEmpty=(ImageView) view.findViewById(R.id.imgEmpty);
			if(drawable !=0){
				imgEmpty.setImageDrawable(context.getResources().getDrawable(drawable));
				imgEmpty.setVisibility(View.VISIBLE);
			}else{
				imgEmpty.setVisibility(View.GONE);
			}
			emptyText.setPadding(left, top, left, 0);
			emptyText.setText(emptyString);
		} else if (position == list.size()) {

			// The footer sits at position list.size(); an error takes priority over the loading
			// row.
			if (networkError) {
				view = mInflater.inflate(R.layout.loading_error_item, null);
				TextView tv = (TextView) view.findViewById(R.id.tvLoading);
				// A custom message replaces the layout's default text only when it is non-empty.
				if (!Util.isEmpty(message)) {
					tv.setText(message);
				}
				btnRetry = (Button) view.findViewById(R.id.btn_retry);
				btnRetry.setOnClickListener(this);
			} else {
				// The spinner appears only when at least 10 items precede the footer. With 8
				// items, position 8 gets a blank View, so a short first page shows no loading row.
				if (position >= 10) {
					view = mInflater.inflate(R.layout.loading_item, null);
					final ImageView mLoadingView = (ImageView) view
							.findViewById(R.id.loading);
					mLoadingView.setBackgroundResource(R.drawable.loading);
					rocketAnimation = (AnimationDrawable) mLoadingView
							.getBackground();
					// The one-shot pre-draw listener removes itself, then delegates to opdl. This
					// starts the animation once, when the row is about to be drawn.
					mLoadingView.getViewTreeObserver().addOnPreDrawListener(
							new ViewTreeObserver.OnPreDrawListener() {
								@Override
								public boolean onPreDraw() {
									mLoadingView.getViewTreeObserver()
											.removeOnPreDrawListener(this);
									return opdl.onPreDraw();
								}
							});
				}else{
					view = new View(context);
				}
			}
		} else {

			T record = getItem(position);

			V holder;
			// A recycled view may be a footer or placeholder with no tag, so a null tag also
			// forces a fresh inflate. The cast to V is unchecked.
			if (convertView == null
					|| ((holder = (V) convertView.getTag()) == null)) {
				convertView = mInflater.inflate(layoutResource, null);
				// Gallery modes give each item a fixed width of 260 dp or 170 dp, converted to
				// pixels, with the height wrapping its content.
				if(1 == from){
					convertView.setLayoutParams(new Gallery.LayoutParams(Util.dip2px(context, 260), ViewGroup.LayoutParams.WRAP_CONTENT));
				}else if(2 == from){
					convertView.setLayoutParams(new Gallery.LayoutParams(Util.dip2px(context, 170), ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				holder = getViewHolder();
				bindView(holder, convertView);
				convertView.setTag(holder);
			}		

			setViewContent(holder, record);
			
			view = convertView;
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// Clears the error before calling back, so the next getView shows the loading footer
		// instead of the error row again.
		networkError = false;
		mRetryCallback.onRetry();
	}

	/**
	 * Fetch subclass ViewHolder instance. The ViewHolder should contain
	 * reference to all sub views in list row.
	 */
	public abstract V getViewHolder();

	/**
	 * Bind view from list row layout inflated from xml. This is where the view
	 * was tracked by ViewHolder
	 * 
	 * @param holder
	 *            把listView里每个item中的元素封装成一个对象
	 * @param convertView
	 */
	public abstract void bindView(V holder, View convertView);

	/**
	 * Set content to sub views
	 * 
	 * @param holder
	 * @param record
	 */
	public abstract void setViewContent(V holder, T record);

	/**
	 * Shared by every loading row, it starts whichever animation was last assigned to
	 * rocketAnimation. It returns true so drawing proceeds.
	 */
	ViewTreeObserver.OnPreDrawListener opdl = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			rocketAnimation.start();
			return true;
		}
	};

	public class ViewHolder {
		public TextView tv;
	}

	public void setEmptyString(int emptyString) {
		this.emptyString = emptyString;
	}

	public void setEmptyDrawable(int drawable) {
		this.drawable = drawable;
	}

	public void setEmptyPadding(int space) {
		this.space = space;
	}

	/**
	 * left is applied to both the left and right padding of the empty text, and top to its top.
	 */
	public void setEmptyPadding(int left, int top) {
		this.left = left;
		this.top = top;
	}
}
