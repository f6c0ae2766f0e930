/*
 * Mall search screen with a history list. SearchHistory supplies past keywords matching the typed
 * text, and showSuggestions rebuilds the list footer to show either a clear-all entry or a
 * no-results message. A context menu removes single entries, and submitSearch stores the keyword
 * and opens MallListActivity with it. Text changes, editor actions, item clicks and button clicks
 * go through listener objects built from this activity, and a VoiceInputHelper is attached to the
 * search box and can start voice input at once.
 */
package cn.com.altara.client12580.presentation.view.mall.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.SearchHistoryItem;
import cn.com.altara.client12580.presentation.view.mall.list.MallListActivity;

import java.util.ArrayList;
import java.util.List;

public class MallSearchActivity extends BaseActivity {
	
	static final String TAG = LogUtil.buildTag(MallSearchActivity.class,true);

	VoiceInputHelper searchHelper;
	private Intent intent;
	ImageView clearButton; //清除按钮
	ListView suggestList;
	SuggestAdapter suggestAdapter;
	private String noSuggestText;//搜索历史记录默认的提示
	private String noMatchText;//搜索历史记录中没有匹配的提示
	String clearAllText;//清空搜索历史记录的提示
	private View footerView;
	SearchHistory history;
	LayoutInflater inflater;
	EditText searchEdit;
	Button searchButton;
	private ImageButton voiceButton;//搜索框加语音
	/**
	 * Last result of history.getSuggestions; the context menu maps a list position to a keyword
	 * through it, so it must match what the list shows.
	 */
	List<String> suggestions=new ArrayList<String>();
	/**
	 * Starts true but is overwritten by the intent extra, which defaults to false, whenever an
	 * intent is present.
	 */
	boolean fromHome=true;
	
	View.OnClickListener clickListener = new ButtonClickListener(this);
	TextView.OnEditorActionListener editorListener = new EditorActionListener(this);
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	View.OnCreateContextMenuListener contextMenuListener = new ContextMenuListener(this);
	
	private TextWatcher textWatcher=new SearchTextWatcher(this);
	/**
	 * Passed to SearchHistory in onCreate.
	 */
	private Handler handler=new SuggestHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		
		// inits
		this.initViews();
		bindListeners();
		
		intent = this.getIntent();
		searchHelper = new VoiceInputHelper(this, 1127);

		history=new SearchHistory(this, handler);
		
		// voice_tag == 1329:直接进入语音输入
		int voiceTag = 0;
		if (intent != null) {
			voiceTag = intent.getIntExtra("voice_tag", 0);
			fromHome = intent.getBooleanExtra("key_intent_from_home", false);
		}
		// Voice input starts immediately only when the caller passes voice_tag 1329; any other
		// value, or no extra, leaves it off.
		if (voiceTag == 1329) {
			searchHelper.startVoiceInput();
		}
		searchHelper.attach(searchEdit);
		if (fromHome) {
			searchButton.setEnabled(false);//如果是首页进入，禁用“搜索”按钮
			searchButton.setTextColor(getResources().getColor(R.color.white));
		}
		
		// display recent search record, initSuggests
		showSuggestions("");
		suggestAdapter = new SuggestAdapter(this);
		suggestList.setAdapter(suggestAdapter);
		
	}
	
	/**
	 * 初始化控件
	 */
	protected void initViews() {
		inflater=this.getLayoutInflater();
		searchEdit = (EditText) findViewById(R.id.search_search_edittext);
		searchEdit.setHint(getString(R.string.mall_search_hint_text));
		searchEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });//设置搜索框最多可以输入的字数

		suggestList = (ListView) findViewById(R.id.search_suggest_listview);//搜索历史记录条目

		clearButton = (ImageView) findViewById(R.id.search_clear_button);//清空按钮

		searchButton = (Button) findViewById(R.id.search_search_button);//搜索按钮

		noSuggestText = this.getResources().getString(R.string.search_have_no_suggest);
		noMatchText = this.getResources().getString(R.string.search_have_no_suggest_match);
		clearAllText = this.getResources().getString(R.string.search_clear_all_suggest);

		footerView = inflater.inflate(R.layout.search_listview_item, null);

		// add voice button
		voiceButton = (ImageButton) findViewById(R.id.voice_btn);
	}
	
	/**
	 * bind Listener
	 */
	protected void bindListeners() {
		voiceButton.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnEditorActionListener(editorListener);
		searchButton.setOnClickListener(clickListener);
		suggestList.setOnItemClickListener(itemClickListener);
		suggestList.setOnCreateContextMenuListener(contextMenuListener);
	}
	/**
	 * input editbox autocomplete event
	 * 
	 * @param searchKey
	 */
	private void showSuggestions(String searchKey) {
		// The footer is one shared view, so it is removed first to keep at most one footer in the
		// list.
		if (suggestList.getFooterViewsCount() > 0) {
			suggestList.removeFooterView(footerView);
		}
			
		TextView listViewText = (TextView) footerView.findViewById(R.id.search_listview_item_textview);
		listViewText.setGravity(Gravity.CENTER);
		suggestions = history.getSuggestions(searchKey);
		// Four cases: no results with an empty key shows noSuggestText, no results with a key
		// shows noMatchText, results with an empty key add the clear-all footer, and results with
		// a key add no footer.
		if (suggestions == null || suggestions.size() <= 0) {
			
			if (searchKey.equals("")) {
				listViewText.setText(noSuggestText);
			}else {
				listViewText.setText(noMatchText);
			}
			listViewText.setTextColor(getResources().getColor(R.color.squirrel_grey));
			footerView.setBackgroundResource(R.drawable.white_item_bg);
			suggestList.addFooterView(footerView);//装入错误信息
			
		} else {
			
			if (searchKey.equals("")) {
				listViewText.setText(clearAllText);
				listViewText.setTextColor(getResources().getColor(R.color.graphite_grey));
				footerView.setBackgroundResource(R.drawable.search_listview_selector);
				suggestList.addFooterView(footerView);//装入“清空记录”条目
			}
		}
		// Setting the adapter again after the footers change lets the ListView pick up the new
		// footer; older Android versions accept footers only when they are added before
		// setAdapter.
		suggestList.setAdapter(suggestAdapter);
	}

	/**
	 * 删除历史条目记录
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId= item.getItemId();
		// The position indexes suggestions, which holds the list last shown.
		int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		switch(itemId){
		case R.id.search_delete:
			String keyword= suggestions.get(position);
			history.removeItem(keyword);
			// Reloads with an empty key, so the full history is shown after a delete, whatever
			// text is in the box.
			showSuggestions("");
			suggestAdapter.notifyDataSetChanged();
			break;
		}
		return super.onContextItemSelected(item);
	}
	
	/**
	 * submit
	 */
	final void submitSearch() {
		String searchKey = searchEdit.getText().toString();
		// Whitespace-only input such as "  " trims to empty and is ignored.
		if (searchKey == null || searchKey.trim().equals("")) {
			return;
		}
		// save record
		SearchHistoryItem si = new SearchHistoryItem();
		si.keyword = searchKey;
		history.addItem(si);
		
		// to view MallListActivity
		Intent intent = new Intent(MallSearchActivity.this, MallListActivity.class);
		intent.putExtra("mall_list_home_search_intent", searchKey);
		startActivity(intent);
		// Finishing removes the search screen, so going back from the list skips it.
		finish();
	}

}
