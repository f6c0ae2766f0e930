/*
 * Shows one travel note. onCreate reads the note id from the launching intent, binds the header
 * views, then starts TourNoteTask, which fetches the note through TravelHttpData off the main
 * thread. On success, onPostExecute fills the header TextViews, stores the result in
 * tourNoteShotBean and attaches a new ListForScrollAdapter. The adapter flattens the note's days
 * into one list in which each day gives a title row followed by one row per entry; getCount,
 * getItem and getItemViewType all walk the day list the same way to map a flat position back to
 * its row.
 */
package com.altara.travelnote.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.altara.R;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.TravelHttpData;
import com.altara.travelnote.bean.TourNoteDayBean;
import com.altara.travelnote.bean.TourNoteDayOneBean;
import com.altara.travelnote.bean.TourNoteShotBean;
import com.altara.travelnote.view.ListForScrollView;

public class TourNoteDetailActivity extends BaseActivity {

	private static final String TAG = TourNoteDetailActivity.class
			.getSimpleName();

	private LayoutInflater mInflater;
	private ListForScrollAdapter listForScrollAdapter;

	/* 头部游记相关 */
	private TextView titleName;
	private TextView titleTime;
	private TextView titleDays;
	private TextView titlePerson;
	private TextView titleStyle;
	private TextView titlePrice;
	private TextView titleWays;

	/**
	 * Stays null until a fetch succeeds; every adapter method checks it first and treats null as
	 * an empty list.
	 */
	private TourNoteShotBean tourNoteShotBean = null;
	private ListForScrollView listForScrollView;

	/** 当前攻略id */
	private String currentNoteId;

	/**
	 * The views must be bound before the task starts, because onPostExecute writes straight into
	 * the header fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umessage_activity_tour_note_detail);
		currentNoteId = getIntent().getStringExtra("to_guide_detail");
		mInflater = LayoutInflater.from(mContext);
		initComponent();
		new TourNoteTask().execute();
	}

	/**
	 * initTitle runs before tvTitle is used here; the header TextViews are looked up once and kept
	 * in fields for onPostExecute.
	 */
	private void initComponent() {
		initTitle();

		String titleString = mContext.getString(R.string.xq_lyou_title_guide);
		tvTitle.setText(titleString);

		titleName = (TextView) findViewById(R.id.xq_tour_detail_title_name);
		titleTime = (TextView) findViewById(R.id.xq_tour_detail_title_time);
		titleDays = (TextView) findViewById(R.id.xq_tour_detail_title_days);
		titlePerson = (TextView) findViewById(R.id.xq_tour_detail_title_person);
		titleStyle = (TextView) findViewById(R.id.xq_tour_detail_title_style);
		titlePrice = (TextView) findViewById(R.id.xq_tour_detail_title_price);
		titleWays = (TextView) findViewById(R.id.xq_tour_detail_title_ways);
		listForScrollView = (ListForScrollView) findViewById(R.id.xq_tour_detail_list);
		listForScrollView.setFocusable(false);
	}

	private class ListForScrollAdapter extends BaseAdapter {

		/**
		 * Each day counts as one title row plus its entries, e.g. days with 2 and 3 entries give
		 * (1+2)+(1+3) = 7 rows.
		 */
		@Override
		public int getCount() {

			int count = 0;
			if (tourNoteShotBean == null) {
				return count;
			} else {
				for (TourNoteDayBean tourNoteDayBean : tourNoteShotBean
						.getDayesList()) {
					// 分类1个 （首）内容N
					count = count + 1 + tourNoteDayBean.getOneList().size();
				}
				return count;
			}
		}

		/**
		 * Returns a TourNoteDayBean for a title row and a TourNoteDayOneBean for an entry row;
		 * getView casts according to getItemViewType, so both methods must keep the same mapping.
		 */
		@Override
		public Object getItem(int position) {
			if (tourNoteShotBean == null) {
				return null;
			}
			if (position < 0 || position > getCount()) {
				return null;
			}

			// Holds the flat position of the current day's title row; after each day it moves past
			// that day's 1+size rows.
			int categroyFirstIndex = 0;
			for (TourNoteDayBean tourNoteDayBean : tourNoteShotBean
					.getDayesList()) {
				Object item = tourNoteDayBean;
				int size = tourNoteDayBean.getOneList().size();
				// 分类1个 （首）内容N
				int categoryIndex = position - categroyFirstIndex;
				if (categoryIndex == 0) {
					return item;
				}
				// With days of 2 and 3 entries, position 4 gives categoryIndex 4 in day one (not
				// below 3), then categoryIndex 4-3 = 1 in day two, which is that day's entry 0.
				if (categoryIndex < size + 1) {
					return tourNoteDayBean.getOneList().get(categoryIndex - 1);
				}
				categroyFirstIndex += size + 1;
			}

			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * These match the two types reported by getViewTypeCount, so a recycled convertView always
		 * carries the holder made for its own type.
		 */
		private static final int TYPE_LIST_HEADER = 0;
		private static final int TYPE_LIST_CONTENT = 1;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			int viewType = getItemViewType(position);
			switch (viewType) {
			case TYPE_LIST_HEADER:
				TitleHolder titleHolder = null;
				if (convertView == null) {
					titleHolder = new TitleHolder();
					convertView = mInflater.inflate(
							R.layout.umessage_tour_detail_list_day_title, null);
					titleHolder.titleText = (TextView) convertView
							.findViewById(R.id.xq_tour_detail_list_day_title_text);

					convertView.setTag(titleHolder);
				} else {
					titleHolder = (TitleHolder) convertView.getTag();
				}

				// The title text comes from a format string resource filled with the day's number
				// and its time.
				TourNoteDayBean tourNoteDayBean = (TourNoteDayBean) getItem(position);
				String timeStr = String
						.format(getResources()
								.getString(
										R.string.xq_tour_detail_list_day_title_text),
								tourNoteDayBean.getNote_num(),
								tourNoteDayBean.getNote_time());
				titleHolder.titleText.setText(timeStr);

				break;
			case TYPE_LIST_CONTENT:
				ContentHolder contentHolder = null;
				if (convertView == null) {
					contentHolder = new ContentHolder();
					convertView = mInflater.inflate(
							R.layout.umessage_tour_detail_list_day_content,
							null);
					contentHolder.contentImg = (ImageView) convertView
							.findViewById(R.id.xq_tour_detail_list_day_content_img);
					contentHolder.contentText = (TextView) convertView
							.findViewById(R.id.xq_tour_detail_list_day_content_text);

					convertView.setTag(contentHolder);
				} else {
					contentHolder = (ContentHolder) convertView.getTag();
				}

				// The description is indented with two full-width spaces, and the picture path is
				// appended to a fixed host prefix before it is handed to ImageLoader with the
				// inherited imageOptions.
				TourNoteDayOneBean tourNoteDayOneBean = (TourNoteDayOneBean) getItem(position);
				contentHolder.contentText.setText("　　"
						+ tourNoteDayOneBean.getNote_des());
				// 图片
				ImageLoader.getInstance().displayImage(
						"http://travelnote.example"
								+ tourNoteDayOneBean.getNote_pic(),
						contentHolder.contentImg, imageOptions);

				break;

			default:
				break;
			}

			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * Repeats getItem's walk but returns only the row kind; positions it cannot place fall
		 * back to the header type.
		 */
		@Override
		public int getItemViewType(int position) {
			if (tourNoteShotBean == null) {
				return TYPE_LIST_HEADER;
			}
			if (position < 0 || position > getCount()) {
				return TYPE_LIST_HEADER;
			}

			int categroyFirstIndex = 0;
			for (TourNoteDayBean tourNoteDayBean : tourNoteShotBean
					.getDayesList()) {
				int size = tourNoteDayBean.getOneList().size();
				// 分类1个 （首）内容N
				int categoryIndex = position - categroyFirstIndex;
				if (categoryIndex == 0) {
					return TYPE_LIST_HEADER;
				}
				if (categoryIndex < size + 1) {
					return TYPE_LIST_CONTENT;
				}
				categroyFirstIndex += size + 1;
			}

			return TYPE_LIST_HEADER;
		}
	}

	private class TitleHolder {
		TextView titleText;
	}

	private class ContentHolder {
		ImageView contentImg;
		TextView contentText;
	}

	// -----------------task---------------------------
	private class TourNoteTask extends
			AsyncTask<String, String, TourNoteShotBean> {
		/**
		 * The progress dialog opened here is closed in both branches of onPostExecute.
		 */
		@Override
		protected void onPreExecute() {
			showCustomProgrssDialog(null);
		}

		/**
		 * Runs on a worker thread, so it only does the fetch and touches no views.
		 */
		@Override
		protected TourNoteShotBean doInBackground(String... params) {
			return TravelHttpData.getInstance().getTourNoteDetailData(
					currentNoteId);
		}

		@Override
		protected void onPostExecute(TourNoteShotBean result) {
			// A null result means the fetch failed: the dialog is closed, an error message is
			// shown, and the list keeps no adapter.
			if (result == null) {
				hideCustomProgressDialog();
				showMsg(R.string.xq_lyou_get_data_fail);
			} else {
				// 头部赋值
				titleName.setText(result.getNotes_name());
				titleTime.setText(result.getCreate_time());
				// The days line combines the day count, a day-unit label and the author name into
				// one string.
				titleDays.setText(result.getDays() + "天  |  by "
						+ result.getUser_name());
				titlePerson.setText(result.getPerson());
				titleStyle.setText(result.getFormat());
				titlePrice.setText(result.getPer_capita());
				titleWays.setText(result.getNotes_name());

				// 设置详细内容
				tourNoteShotBean = result;
				// The bean is stored before the adapter is created, so the first getCount call
				// already sees the data.
				listForScrollAdapter = new ListForScrollAdapter();
				listForScrollView.setAdapter(listForScrollAdapter);

				hideCustomProgressDialog();
			}
		}

	}
}
