/*
 * Search screen for picking a coach station: a text field with clear, search and voice buttons
 * above a list that starts with past entries. The caller's extras supply the hint, the initial
 * text and "type", which defaults to "1" and selects which CoachDataStore history showSuggestions
 * loads. Clicks, item taps, text changes and editor actions go to helper listener objects that
 * hold this activity, and the store reports back through the shared SearchHandler. returnResult
 * sends the field's text back under "type" and closes the screen.
 */
package cn.com.altara.client12580.presentation.view.activities.coach;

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
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.presentation.presenter.coach.CoachDataStore;
import cn.com.altara.client12580.presentation.model.dto.CoachStationDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.SearchActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 汽车票，客运站（搜索框）
 *
 */
public class CoachSearchActivity extends BaseActivity{

    /**
     * Backing data for the suggestion list. showSuggestions clears it and refills it from history,
     * so entries do not pile up across calls.
     */
    List<CoachStationDto> stationList = new ArrayList<CoachStationDto>();

    private Intent intent;
    private boolean startForResult = false;
    Context context;
    ListView suggestListView;
    Button searchButton;
    EditText searchEditText;
    ImageView clearButton;
    SuggestAdapter suggestAdapter;
    LayoutInflater inflater;
    View historyFooter;
    boolean searchPending = false;
    private boolean suggestEnabled = false;
    private String initialText;
    private String clearHistoryText;
    String searchType;
    String keyword;
    private String noHistoryText;
    String noSuggestText;
    /**
     * Passed to the data store so its replies arrive on SearchHandler, which holds this activity.
     */
    private Handler handler = new SearchHandler(this);
    private ImageButton voiceButton;
    VoiceInputHelper voiceHelper;
    static final String TAG = LogUtil.getTag(SearchActivity.class, true);
    View.OnClickListener clickListener = new SearchClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new SuggestItemClickListener(this);
    private TextWatcher textWatcher = new SearchTextWatcher(this);
    /**
     * A separate handler used only to delay SearchRunnable, so removeCallbacks in scheduleSearch
     * cancels just the pending search.
     */
    final Handler delayHandler = new Handler();
    final Runnable searchRunnable = new SearchRunnable(this);
    TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
    CoachDataStore dataStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_search_main);
        context = this;
        dataStore = new CoachDataStore(this, handler);
        voiceHelper = new VoiceInputHelper(this, 1127);
        initViews();
        intent = getIntent();
        int voice_tag = 0;
        if (intent != null) {
            voice_tag = intent.getIntExtra("voice_tag", 0);
            String hint = intent.getStringExtra("key_search_edittext_hint");
            initialText = intent.getStringExtra("key_search_edittext_txt");
            intent.getStringExtra("key_search_string");
            searchType = intent.getStringExtra("type");
            // A missing or empty type falls back to "1", the same key CoachMainActivity uses for
            // departure history.
            if(StringUtil.isEmpty(searchType)) {
                searchType = "1";
            }
            startForResult = intent.getBooleanExtra("key_start_for_result", false);
            if (hint != null && !hint.equals("")) {
                searchEditText.setHint(hint);
            }
            // With initial text, the field is filled and the cursor placed at its end. Otherwise
            // the search button starts disabled with white text.
            if (initialText != null && !initialText.equals("")) {
                searchEditText.setText(initialText);
                searchEditText.setSelection(initialText.length());
            } else {
                searchButton.setEnabled(false);
                searchButton.setTextColor(Color.WHITE);
            }
        }
        // voice search was requested by the caller
        if (voice_tag == 1139) {
            voiceHelper.startListening();
        }

        voiceHelper.bindEditText(searchEditText);
        // Any initial text was set after initViews registered the text watcher, so it already went
        // through that watcher. The history list is built here only when the field starts empty.
        if (StringUtil.isEmpty(initialText)) {
            showSuggestions();
        }
    }

    protected void initViews() {
        inflater = getLayoutInflater();
        searchEditText = (EditText) findViewById(R.id.search_search_edittext);
        clearButton = (ImageView) findViewById(R.id.search_clear_button);
        searchButton = (Button) findViewById(R.id.search_search_button);
        suggestListView = (ListView) findViewById(R.id.search_suggest_listview);
        searchButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnEditorActionListener(editorActionListener);
        suggestListView.setOnItemClickListener(itemClickListener);
        historyFooter = inflater.inflate(R.layout.search_listview_item, null);
        noHistoryText = getResources().getString(R.string.search_have_no_history);
        noSuggestText = getResources().getString(R.string.search_have_no_suggest_match);
        clearHistoryText = getResources().getString(R.string.coach_clear_all_history);
        voiceButton = (ImageButton) findViewById(R.id.voice_btn);
        voiceButton.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {}

    /**
     * Debounces searching: each call cancels the pending SearchRunnable and reposts it 1000 ms
     * later, so among rapid calls only the last one runs, one second after it.
     */
    final void scheduleSearch() {
        delayHandler.removeCallbacks(searchRunnable);
        delayHandler.postDelayed(searchRunnable, 1000L);
    }

    /**
     * The "type" key is what CoachMainActivity reads in onActivityResult; the text goes back
     * exactly as typed, untrimmed.
     */
    protected void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("type", searchEditText.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    final void showSuggestions() {
        // historyFooter is the only footer added in this class, so a nonzero count means it is
        // still attached. Removing it keeps repeated calls from stacking footers.
        if (suggestListView.getFooterViewsCount() > 0) {
            suggestListView.removeFooterView(historyFooter);
        }
        TextView historyFooterView = (TextView) historyFooter.findViewById(R.id.search_listview_item_textview);
        historyFooterView.setGravity(Gravity.CENTER);
        stationList.clear();
        LinkedList<CoachStationDto> history = dataStore.getHistory(searchType);
        if (history != null) {
            stationList.addAll(history);
        }
        // A fresh adapter on every call. The footer is added before setAdapter because older
        // ListView versions accept footers only before an adapter is set.
        suggestAdapter = new SuggestAdapter(this);
        // stationList is never null here; the check comes down to size. With no history the footer
        // reads "no history" in grey on a plain background; otherwise it offers clearing all
        // history on a selectable background.
        if (stationList == null || stationList.size() <= 0) {
            historyFooterView.setText(this.noHistoryText);
            historyFooterView.setTextColor(getResources().getColor(R.color.squirrel_grey));
            historyFooter.setBackgroundResource(R.drawable.white_item_bg);
            suggestListView.addFooterView(historyFooter);
            suggestListView.setAdapter(suggestAdapter);
        } else {
            historyFooterView.setText(this.clearHistoryText);
            historyFooterView.setTextColor(getResources().getColor(R.color.graphite_grey));
            historyFooter.setBackgroundResource(R.drawable.bg_search_listview_selector);
            suggestListView.addFooterView(historyFooter);
            suggestListView.setAdapter(suggestAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        // The voice helper is released before the base class tears the activity down.
        voiceHelper.release();
        super.onDestroy();
    }

}
