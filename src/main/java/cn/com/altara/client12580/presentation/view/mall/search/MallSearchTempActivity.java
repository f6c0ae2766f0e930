/*
 * Mall search screen without history. It reads the same voice_tag and key_intent_from_home extras
 * as MallSearchActivity and attaches a VoiceInputHelper to the search box. Its submitSearch opens
 * MallListActivity with the typed keyword and finishes, storing nothing.
 */
package cn.com.altara.client12580.presentation.view.mall.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.mall.list.MallListActivity;

public class MallSearchTempActivity extends BaseActivity {
	
	static final String TAG = LogUtil.buildTag(MallSearchTempActivity.class,true);

	VoiceInputHelper searchHelper;
	private Intent intent;
	Button searchButton;
	private EditText searchEdit;
	private ImageButton voiceButton;//搜索框加语音
	/**
	 * Starts true but is overwritten by the extra, which defaults to false, whenever an intent is
	 * present.
	 */
	boolean fromHome=true;
	
	private TextWatcher textWatcher=new TempTextWatcher(this);
	
	TextView.OnEditorActionListener editorListener = new TempEditorListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_search_layout);
		
		// inits
		this.initViews();
		bindListeners();
		
		intent = this.getIntent();
		searchHelper = new VoiceInputHelper(this, 1127);
		
		// voice_tag == 1329:直接进入语音输入
		int voiceTag = 0;
		if (intent != null) {
			voiceTag = intent.getIntExtra("voice_tag", 0);
			fromHome = intent.getBooleanExtra("key_intent_from_home", false);
		}
		// Only voice_tag 1329 starts voice input at once.
		if (voiceTag == 1329) {
			searchHelper.startVoiceInput();
		}
		searchHelper.attach(searchEdit);
		
		if (fromHome) {
			searchButton.setEnabled(false);//如果是首页进入，禁用“搜索”按钮
			searchButton.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	/**
	 * 初始化控件
	 */
	protected void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_search_edittext);
		searchEdit.setHint(getString(R.string.mall_search_hint_text));
		searchEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });//设置搜索框最多可以输入的字数

		searchButton = (Button) findViewById(R.id.search_search_button);//搜索按钮

		// add voice button
		voiceButton = (ImageButton) findViewById(R.id.voice_btn);
	}
	
	/**
	 * bind Listener
	 */
	protected void bindListeners() {
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnEditorActionListener(editorListener);
		searchButton.setOnClickListener(new SearchButtonListener(this));
		voiceButton.setOnClickListener(new VoiceButtonListener(this));
	}
	
	/**
	 * submit
	 */
	final void submitSearch() {
		String searchKey = searchEdit.getText().toString();
		// Blank or whitespace-only text is ignored; otherwise the keyword goes to MallListActivity
		// under "mall_list_home_search_intent", the same key MallSearchActivity uses.
		if (searchKey == null || searchKey.trim().equals("")) {
			return;
		}
		
		// to view MallListActivity
		Intent intent = new Intent(MallSearchTempActivity.this, MallListActivity.class);
		intent.putExtra("mall_list_home_search_intent", searchKey);
		startActivity(intent);
		// Finishing here takes the search screen off the back stack.
		finish();
	}
}
