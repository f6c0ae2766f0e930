/*
 * Runs a search screen for bus stations and other traffic types: an edit box with voice input, a
 * suggestion list that shows saved history for the current type and city, and a search button.
 * onCreate reads the city, hint, initial query and search type from the intent. It then either
 * puts the initial query into the box or lists the full history through refreshSuggestions. Text
 * edits, editor actions, list clicks and button clicks are handled by listener objects that each
 * receive this activity. scheduleSearch delays work through uiHandler, and onDestroy removes any
 * pending task so it does not run after the screen is gone.
 */
package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.app.ProgressDialog;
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
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.module.databases.DatabaseType;
import cn.com.altara.client12580.presentation.logic.traffic.CollectSender;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TrafficSearchActivity extends BaseActivity {
	final static String TAG = LogUtil.makeTag(TrafficSearchActivity.class, true);
	/**
	 * Replaced as a whole by each refreshSuggestions call with the manager's result, which may be
	 * null.
	 */
	List<String> suggestions = new ArrayList<String>();
	Context context;
	EditText searchEditText;
	private Intent intent;
	ListView suggestListView;
	SuggestAdapter suggestAdapter;
	boolean hasInitialQuery = false;
	CollectSender suggestManager;
	String pendingText;
	String noSuggestText;
	String clearAllText;
	/**
	 * A single footer view reused across refreshes; refreshSuggestions removes it before adding it
	 * back, so the list never carries it twice.
	 */
	View footerView;
	LayoutInflater inflater;
	ImageView clearButton;
	private ImageButton voiceButton;
	Button searchButton;
	ProgressDialog progressDialog;
	String cityId;
	/**
	 * One listener instance shared by the clear, voice and search buttons.
	 */
	View.OnClickListener clickListener = new SearchClickListener(this);

	/**
	 * Default type; onCreate overwrites it with the searchType extra and falls back to this same
	 * value when the extra is absent.
	 */
	int searchType = DatabaseType.BUS_STATION.getValue();
	/** Voice input handler */
	VoiceInputHelper searchHelper;
	private String noHistoryText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_search_layout);
		context = this;

		// handler is set by a field initializer, so it already exists here: field initializers run
		// when the activity is constructed, before onCreate.
		suggestManager = new CollectSender(this, handler);
		searchHelper = new VoiceInputHelper(this, 1127);

		cityId = getIntent().getStringExtra("city_id");

		// Must run before the hint, button text and voice binding below, because it looks up the
		// views they use.
		initViews();

		initProgressDialog();

		String queryString = "";

		intent = getIntent();

		if (intent != null) {
			String hint = intent.getStringExtra("key_search_edittext_hint");
			// May be null when the extra is absent; the check further down treats null and empty
			// the same way.
			queryString = intent.getStringExtra("key_search_string");
			searchType = intent.getIntExtra("searchType", DatabaseType.BUS_STATION.getValue());
			if (hint != null && !hint.equals("")) {
				searchEditText.setHint(hint);
			}
		}

		// Bus-station searches label the button with the positive dialog text; every other type
		// uses the search label.
		if (searchType == TrafficMainActivity.busStationType) {
			searchButton.setText(getString(R.string.dialog_button_positive));
		} else {
			searchButton.setText(getString(R.string.search));
		}

		searchHelper.bindEditText(searchEditText);

		suggestAdapter = new SuggestAdapter(this);

		// initViews has already registered the text watcher, so setText here fires it just as
		// typing would, and the initial query takes the same path as user input.
		if (queryString != null && !queryString.equals("")) {
			hasInitialQuery = true;
			searchEditText.setText(queryString);
		} else {
			// With an empty box, bus-station mode disables the button and gives it white text,
			// while other types keep it enabled with grey text; then the full history is listed.
			if (searchType == TrafficMainActivity.busStationType) {
				searchButton.setEnabled(false);
				searchButton.setTextColor(Color.WHITE);
			} else {
				searchButton.setEnabled(true);
				searchButton.setTextColor(getResources().getColor(R.color.graphite_grey));
			}
			refreshSuggestions();
		}
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setCancelable(false);
	}

	protected void initViews() {
		inflater = getLayoutInflater();
		searchEditText = (EditText) findViewById(R.id.search_search_edittext);		
		clearButton = (ImageView) findViewById(R.id.search_clear_button);
		suggestListView = (ListView) findViewById(R.id.search_suggest_listview);

		clearButton.setOnClickListener(clickListener);
		searchEditText.addTextChangedListener(this.textWatcher);
		searchEditText.setOnEditorActionListener(this.editorActionListener);
		suggestListView.setOnItemClickListener(this.itemClickListener);

		footerView = inflater.inflate(R.layout.search_listview_item, null);
		noHistoryText = getResources().getString(R.string.traffic_search_no_histroy);
		noSuggestText = getResources().getString(R.string.search_have_no_suggest_match);
		clearAllText = getResources().getString(R.string.traffic_search_clear_all_suggest);

		voiceButton = (ImageButton) findViewById(R.id.voice_btn);
		voiceButton.setOnClickListener(clickListener);

		searchButton = (Button) findViewById(R.id.search_search_button);
		searchButton.setOnClickListener(this.clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a search still waiting in the delay, so it cannot run against a destroyed
		// activity.
		uiHandler.removeCallbacks(delayedTask);
		searchHelper.release();
		LogUtil.log(TAG, "onDestroy");
	}    

	final void refreshSuggestions() {
		// footerView is the only footer this list ever receives, so any footer count above zero
		// means it is attached.
		if (suggestListView.getFooterViewsCount() > 0) {
			suggestListView.removeFooterView(footerView);
		}

		TextView itemTextView = (TextView) footerView.findViewById(R.id.search_listview_item_textview);
		itemTextView.setGravity(Gravity.CENTER);

		// An empty query string asks for all saved entries of this type in this city rather than a
		// filtered subset.
		suggestions = suggestManager.querySuggestions("", searchType, cityId);

		// Both branches attach the footer before setAdapter, the order older ListView versions
		// require. Only the footer's text, colour and background differ: a clear-all action when
		// history exists, a no-history note otherwise.
		if (suggestions != null && suggestions.size() > 0) {
			itemTextView.setText(clearAllText);
			itemTextView.setTextColor(getResources().getColor(R.color.graphite_grey));
			footerView.setBackgroundResource(R.drawable.bg_search_listview_selector);
			suggestListView.addFooterView(footerView);	
			suggestListView.setAdapter(suggestAdapter);
		} else {
			itemTextView.setText(noHistoryText);
			itemTextView.setTextColor(getResources().getColor(R.color.squirrel_grey));
			footerView.setBackgroundResource(R.drawable.white_item_bg);
			suggestListView.addFooterView(footerView);
			suggestListView.setAdapter(suggestAdapter);
		}

		suggestAdapter.notifyDataSetChanged();
	}

	private Handler handler = new SearchHandler(this);

	@Override
	public void onClick(View v) {

	}

	private TextWatcher textWatcher = new SearchTextWatcher(this);

	/**
	 * Bound to the looper of the thread that constructs the activity, which is the main thread, so
	 * delayedTask runs there.
	 */
	final Handler uiHandler = new Handler();
	final Runnable delayedTask = new DelayedSearchTask(this);

	// Restarts the one-second delay before the delayed task runs
	final void scheduleSearch() {
		// Removing first makes bursts coalesce: calls at 0 ms and 600 ms leave a single run at
		// 1600 ms.
		uiHandler.removeCallbacks(delayedTask);
		uiHandler.postDelayed(delayedTask, 1000);
	}

	TextView.OnEditorActionListener editorActionListener = new EditorActionListener(this);

	AdapterView.OnItemClickListener itemClickListener = new SuggestItemClickListener(this);
}
