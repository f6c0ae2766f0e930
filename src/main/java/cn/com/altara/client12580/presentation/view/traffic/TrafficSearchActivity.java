/*
 * A search screen that lists past entries for one search type under a search field and can run a
 * delayed search. onCreate builds a SearchHistoryManager that is given a handler, and binds views
 * to listener objects created as field initializers. It then reads the hint, the initial text and
 * the search type from the intent. With no initial text, the search button is disabled and
 * updateFooter shows either a clear-all footer or a no-history footer under the list; otherwise
 * the text is put into the field. scheduleSearch delays searchRunnable by one second and restarts
 * that delay on each call.
 */
package cn.com.altara.client12580.presentation.view.traffic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.SearchInputHelper;
import cn.com.altara.client12580.util.TagUtil;
import cn.com.altara.client12580.module.databases.SearchDataType;
import cn.com.altara.client12580.presentation.controller.traffic.SearchHistoryManager;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TrafficSearchActivity extends BaseActivity {

	/**
	 * 标签
	 */
	static final String tag = TagUtil.makeTag(TrafficSearchActivity.class, true);

	/**
	 * 输入关键字
	 */
	EditText searchEditText;
	/**
	 * 清空搜索文字按钮
	 */
	ImageView clearButton;
	/**
	 * 保存历史的listview
	 */
	ListView suggestListView;

	Context context;
	LayoutInflater inflater;

	Button searchButton;
	SuggestAdapter suggestAdapter;

	View footerView;
	private ImageButton voiceButton;
	/**
	 * Set only when the intent supplies a non-empty initial search string.
	 */
	boolean hasInitialText = false;
	String noMatchText;
	String clearAllText;
	private String noHistoryText;
	String keyword;
	String cityId;
	SearchHistoryManager historyManager;
	/**
	 * updateFooter replaces this with the history stored for searchType and guards against a null
	 * result.
	 */
	List<String> suggestions = new ArrayList<String>();
	/**
	 * Defaults to the bus-station type and is overwritten by the searchType extra when an intent
	 * is present.
	 */
	int searchType = SearchDataType.BUS_STATION.getValue();

	private Intent intent;

	/**
	 * The handler, the listeners and the watcher are built as field initializers with this
	 * activity, so they already exist when onCreate and bindViews register them.
	 */
	private Handler handler = new SearchHandler(this);
	View.OnClickListener clickListener = new SearchClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new SuggestItemClickListener(this);
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	SearchInputHelper inputHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_search_layout);
		context = this;
		historyManager = new SearchHistoryManager(context, handler);
		inputHelper = new SearchInputHelper(this, 1127);
		cityId = getIntent().getStringExtra("city_id");
		bindViews();
		intent = getIntent();
		String hintText = "";
		String initText = "";
		if (intent != null) {
			hintText = intent.getStringExtra("key_search_edittext_hint");
			initText = intent.getStringExtra("key_search_string");
			searchType = intent.getIntExtra("searchType",
					SearchDataType.BUS_STATION.getValue());

			// The hint is replaced only when the caller sends a non-empty one; otherwise the
			// layout's own hint stays.
			if (hintText != null && !hintText.equals("")) {
				searchEditText.setHint(hintText);
			}

		}
		// Bound after bindViews because that is where searchEditText is looked up.
		inputHelper.bindEditText(searchEditText);

		suggestAdapter = new SuggestAdapter(TrafficSearchActivity.this );
		// setText fires the text watcher that bindViews registered, so an initial string takes the
		// same path as typed text. Without one, the button is disabled and the history is shown at
		// once.
		if (initText != null && !initText.equals("")) {
			hasInitialText = true;
			searchEditText.setText(initText);
		} else {
			searchButton.setEnabled(false);
			searchButton.setTextColor(Color.WHITE);
			updateFooter();
		}
	}

	protected void bindViews() {
		inflater = getLayoutInflater();
		searchEditText = (EditText) findViewById(R.id.search_search_edittext);
		clearButton = (ImageView) findViewById(R.id.search_clear_button);
		suggestListView = (ListView) findViewById(R.id.search_suggest_listview);
		clearButton.setOnClickListener(clickListener);
		searchEditText.addTextChangedListener(textWatcher);
		// editorActionListener is declared further down, but every field initializer runs before
		// onCreate, so it is set by now.
		searchEditText.setOnEditorActionListener(editorActionListener);
		suggestListView.setOnItemClickListener(itemClickListener);

		// One footer view is inflated here and reused; updateFooter only changes its text, colour
		// and background.
		footerView = inflater.inflate(R.layout.search_listview_item, null);
		noHistoryText = getResources().getString(
				R.string.traffic_search_no_histroy);
		noMatchText = getResources().getString(
				R.string.search_have_no_suggest_match);
		clearAllText = getResources().getString(
				R.string.traffic_search_clear_all_suggest);

		voiceButton = (ImageButton) findViewById(R.id.voice_btn);
		voiceButton.setOnClickListener(clickListener);
		searchButton = (Button) findViewById(R.id.search_search_button);
		searchButton.setOnClickListener(clickListener);

	}

	/**
	 * Clicks on this screen's views go to clickListener, so this override does nothing.
	 */
	@Override
	public void onClick(View arg0) {
	}

	final void updateFooter() {
		// Removing the footer first stops a second copy from being added when this runs again.
		if (suggestListView.getFooterViewsCount() > 0)
			suggestListView.removeFooterView(footerView);

		TextView viewMoreButton = (TextView) footerView
				.findViewById(R.id.search_listview_item_textview);
		viewMoreButton.setGravity(Gravity.CENTER);
		// The query result replaces suggestions and decides which of the two footer styles is
		// shown.
		suggestions = historyManager.query("", searchType);
		if (suggestions != null && suggestions.size() > 0) {
			viewMoreButton.setText(clearAllText);
			viewMoreButton.setTextColor(getResources().getColor(
							R.color.graphite_grey));
			footerView.setBackgroundResource(R.drawable.search_listview_selector);
			// The footer is added before setAdapter, because ListView before API level 19 throws
			// if addFooterView comes after setAdapter.
			suggestListView.addFooterView(footerView);
			suggestListView.setAdapter(suggestAdapter);
		} else {
			// With no history, the footer shows the no-history text in a lighter grey on a plain
			// white background.
			viewMoreButton.setText(noHistoryText);
			viewMoreButton.setTextColor(getResources().getColor(
							R.color.squirrel_grey));
			footerView.setBackgroundResource(R.drawable.white_item_bg);
			suggestListView.addFooterView(footerView);
			suggestListView.setAdapter(suggestAdapter);
		}
		suggestAdapter.notifyDataSetChanged();
	}



	/**
	 * Created while the activity is constructed on the UI thread, so posted runnables run on that
	 * thread.
	 */
	final Handler delayHandler = new Handler();
	final Runnable searchRunnable = new SearchRunnable(this);

	/**
	 * Each call cancels the pending searchRunnable and posts it again 1000 ms later. For example,
	 * calls at 0 ms and 600 ms run it once, at 1600 ms.
	 */
	final void scheduleSearch() {
		delayHandler.removeCallbacks(searchRunnable);
		delayHandler.postDelayed(searchRunnable, 1000);
	}

	TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);


}
