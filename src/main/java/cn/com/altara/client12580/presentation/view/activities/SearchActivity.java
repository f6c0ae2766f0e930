/*
 * Search input screen that turns typed text into a shop list, a result for its caller, or a cached
 * keyword. Launch extras set the hint, an initial query, home mode, result mode and whether voice
 * input starts at once. scheduleSuggest debounces suggestion refreshes through delayedRunnable.
 * refreshFooter rebuilds the footer from SearchHistory and keeps the suggestions list that the
 * context menu indexes into. performSearch validates the text, saves it to history and picks the
 * exit path from sourceTag and startForResult.
 */
package cn.com.altara.client12580.presentation.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.presenter.search.SearchHistory;
import cn.com.altara.client12580.presentation.view.activities.shop.ShopListActivity;
import cn.com.altara.client12580.util.GlobalCache;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.util.VoiceInputHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search Activity
 */
public class SearchActivity extends BaseActivity {

    static final String logTag = LogUtil.getTag(SearchActivity.class, true);

    private Context context;
    private Intent intent;

    EditText searchEdit;
    ImageView clearButton;
    Button searchButton;
    ListView suggestList;
    LayoutInflater inflater;
    SuggestAdapter suggestAdapter;
    View footerView;

    private ImageButton voiceButton;

    VoiceInputHelper voiceHelper;

    private String sourceTag; // 摄影的标记  摄影厅搜索标记

    /**
     * true表示搜索的字符串将作为结果返回给调用者
     */
    private boolean startForResult = false;

    /**
     * true表示当前查询的字符串不为空
     */
    boolean hasQuery = false;

    /**
     * Only in home mode does onCreate set the search button's enabled state and colour, based on
     * whether an initial query was given.
     */
    boolean fromHome = false;

    private String noSuggestText;
    String noMatchText;
    String clearAllText;

    String pendingText;

    private Handler handler = new SuggestHandler(this);
    SearchHistory searchHistory;

    /**
     * These listeners are built in field initializers, so they already exist when initViews
     * attaches them during onCreate.
     */
    View.OnClickListener clickListener = new ClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    View.OnCreateContextMenuListener contextMenuListener = new ContextMenuListener(this);
    private TextWatcher textWatcher = new SearchTextWatcher(this);
    /**
     * Shared by scheduleSuggest and onDestroy. The same runnable instance must be used so that
     * removeCallbacks can cancel a pending refresh.
     */
    final Handler delayHandler = new Handler();
    final Runnable delayedRunnable = new DelayedSuggestRunnable(this);
    TextView.OnEditorActionListener editorActionListener = new EditorActionListener(this);

    /**
     * Replaced by refreshFooter with the full history. onContextItemSelected reads it by list
     * position, so it must match the rows the adapter shows.
     */
    List<String> suggestions = new ArrayList<String>();

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        context = this;
        // SearchHistory and the voice helper are created before initViews. initViews runs before
        // the extras are read because the hint and query are applied to searchEdit.
        searchHistory = new SearchHistory(context, handler);
        voiceHelper = new VoiceInputHelper(this, 1127);
        initViews();

        intent = getIntent();
        String hint = null;
        String query = null;
        int from = 0;
        if (intent != null) {
            from = intent.getIntExtra("voice_tag", 0);
            hint = intent.getStringExtra("key_search_edittext_hint");
            query = intent.getStringExtra("key_search_string");
            fromHome = intent.getBooleanExtra("key_intent_from_home", false);
            startForResult = intent.getBooleanExtra("key_start_for_result", false);
            sourceTag = intent.getStringExtra("camera_shop_search");

            if (null != hint && !hint.equals("")) {
                searchEdit.setHint(hint);
            }
        }

        // A voice_tag of 1139 starts voice input right away. Any other value, including the
        // default 0, leaves it off.
        if (from == 1139) {
            voiceHelper.start();
        }

        voiceHelper.attach(searchEdit);

        // The adapter must exist before refreshFooter below, which sets it on the list and
        // notifies it.
        suggestAdapter = new SuggestAdapter(this);

        // With an initial query, home mode enables the button in grey. Without one, home mode
        // disables it in white, and the footer is refreshed to show either the history or the
        // no-history text.
        if (query != null && !query.equals("")) {
            hasQuery = true;
            searchEdit.setText(query);
            if (fromHome) {
                searchButton.setEnabled(true);
                searchButton.setTextColor(getResources().getColor(R.color.graphite_grey));
            }
        } else {
            if (fromHome) {
                searchButton.setEnabled(false);
                searchButton.setTextColor(Color.WHITE);
            }

            refreshFooter(); // 这里强制刷新一次Footer以显示当前状态
        }

        // Footer需要在setAdapter前设置
        suggestList.setAdapter(suggestAdapter);
    }

    protected void initViews() {
        inflater = getLayoutInflater();
        searchEdit = (EditText) findViewById(R.id.search_search_edittext);
        clearButton = (ImageView) findViewById(R.id.search_clear_button);

        searchButton = (Button) findViewById(R.id.search_search_button);
        suggestList = (ListView) findViewById(R.id.search_suggest_listview);
        searchButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);

        suggestList.setOnItemClickListener(itemClickListener);
        suggestList.setOnCreateContextMenuListener(contextMenuListener);

        // Inflated once with no parent and reused by every refreshFooter call.
        footerView = inflater.inflate(R.layout.search_listview_item, null);

        // 初始化状态文字
        noSuggestText = getResources().getString(R.string.search_have_no_suggest);
        noMatchText = getResources().getString(R.string.search_have_no_suggest_match);
        clearAllText = getResources().getString(R.string.search_clear_all_suggest);

        voiceButton = (ImageButton) findViewById(R.id.voice_btn);
        voiceButton.setOnClickListener(clickListener);

    }

    /**
     * 根据查询历史记录的状态，刷新Footer为清空或无记录
     */
    final void refreshFooter() {
        // Removing the footer first keeps a single footer on the list, since refreshFooter can run
        // many times.
        if (suggestList.getFooterViewsCount() > 0) {
            suggestList.removeFooterView(footerView);
        }

        TextView textView = (TextView) footerView.findViewById(R.id.search_listview_item_textview);
        textView.setGravity(Gravity.CENTER);

        // 获取所有的历史记录
        suggestions = searchHistory.suggest("");
        // A non-empty history makes the footer a selectable clear-all row. An empty or null result
        // shows the grey no-history text on a plain background.
        if (suggestions != null && suggestions.size() > 0) {
            textView.setText(clearAllText);
            textView.setTextColor(getResources().getColor(R.color.graphite_grey));
            footerView.setBackgroundResource(R.drawable.bg_search_listview_selector);
        } else {
            textView.setText(noSuggestText);
            textView.setTextColor(getResources().getColor(R.color.squirrel_grey));
            footerView.setBackgroundResource(R.drawable.white_item_bg);
        }

        // The adapter is set again after the footer is added because older Android versions accept
        // footers only when they are added before setAdapter.
        suggestList.addFooterView(footerView);
        suggestList.setAdapter(suggestAdapter);

        suggestAdapter.notifyDataSetChanged();
    }

    /**
     * 执行搜索操作
     */
    final void performSearch() {
        // The theme key is saved before any check, so it is written even when the query is
        // rejected.
        ThemeManager.getInstance().save(getApplicationContext(), "key_my_decode", "mymain");
        String text = searchEdit.getText().toString();
        // Cases, traced: "abc" is saved and leaves the screen. "!!!" fails isValidQuery and gets a
        // toast. "  " is blank but non-empty and gets the same toast. "" returns an empty string
        // only in result mode and otherwise does nothing.
        if (text != null && !text.trim().equals("")) {
            if (isValidQuery(text)) {
                SearchRecord searchRecord = new SearchRecord();
                searchRecord.query = text;
                searchHistory.save(searchRecord);
                // The launching intent is reused, so its original extras travel on to
                // ShopListActivity or back to the caller along with the updated query and home
                // flag.
                intent.putExtra("key_search_string", text);
                intent.putExtra("key_intent_from_home", fromHome);

                // In the camera search flow the text goes to GlobalCache under camera_shop_search
                // and the screen just finishes, with no result set and no activity started.
                if ("camera_shop_search".equals(sourceTag)) {
                    GlobalCache.put("camera_shop_search", text);
                    finish();
                } else {

                    if (!"camera_shop_search".equals(sourceTag)) {
                        intent.setClass(context, ShopListActivity.class);
                    }

                    if (startForResult) {
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        startActivity(intent);
                    }
                    Analytics.track("FSS01",
                            getClass().getName());
                    finish();
                }

            } else {
                Toast.makeText(context, R.string.search_null_toast, Toast.LENGTH_SHORT).show();
            }
        } else if (text.length() > 0) {
            Toast.makeText(context, R.string.search_null_toast, Toast.LENGTH_SHORT).show();
        } else {
            if (startForResult) {

                intent.putExtra("key_search_string", "");
                intent.setClass(context, ShopListActivity.class);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 判断当前查询的关键字是否合法，如果是纯标点或者空格则认为不合法
     */
    private boolean isValidQuery(String text) {
        // matches needs the whole string to match, hence the .* wrappers. One digit, ASCII letter
        // or CJK ideograph in U+4E00 to U+9FA5 anywhere is enough, so "a!" passes and "?!" fails.
        // A dot does not match line breaks, so text containing one fails all three tests.
        if (text.matches(".*[0-9]+.*") || text.matches(".*[a-zA-Z]+.*") || text.matches(".*[\u4e00-\u9fa5]+.*")) // 是数字、英文字母、汉字都当做合法
            return true;
        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The row position indexes suggestions, so this relies on that list holding the same items
        // the adapter showed. After a removal, refreshFooter reloads both the list and the footer.
        int position = menuInfo.position;
        String text = null;

        switch (menuId) {
            case R.id.search_delete:
                text = suggestions.get(position);
                searchHistory.remove(text);

                refreshFooter();
                break;
            default:
        }

        return super.onContextItemSelected(item);
    }

    /**
     * 延时执行刷新搜索提示
     *
     * @see DelayedSuggestRunnable
     */
    final void scheduleSuggest() {
        // Each call cancels the pending run and posts a new one 200 ms later. Calls at 0, 100 and
        // 150 ms therefore lead to a single refresh at 350 ms.
        delayHandler.removeCallbacks(delayedRunnable);
        delayHandler.postDelayed(delayedRunnable, 200);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops a queued suggestion refresh from running after the activity
        // is destroyed.
        voiceHelper.release();
        delayHandler.removeCallbacks(delayedRunnable);
        super.onDestroy();
    }

}
