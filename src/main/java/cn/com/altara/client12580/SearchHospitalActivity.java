/*
 * Lets the user type a search term, pick one of four search categories from a drop-down popup, and
 * open the matching result screen, while past searches are kept through SearchDao under one
 * history key and listed in a RecyclerView. Submitting from the keyboard saves the term with its
 * category, starts the result screen for a result, and hides the keyboard. When that screen
 * returns, onActivityResult reloads both history lists from SearchDao and setView redraws. The
 * terms and their categories sit in two parallel lists read under the same key, so index i of one
 * belongs to index i of the other. Tapping a history row reruns that search, while the position
 * just past the last term clears all history.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.SearchHospitalAdapter;
import cn.com.altara.client12580.utils.SearchDao;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SearchHospitalActivity extends BaseActivity
        implements TextView.OnEditorActionListener, SearchHospitalAdapter.ClickItem {

    /**
     * Past search terms, parallel to type: entry i of each list describes the same saved search.
     */
    private List<String> history;
    /**
     * Category of each saved search as the decimal text stored by onEditorAction, turned back into
     * an int with Integer.parseInt in onItemClick.
     */
    private List<String> type;

    private RecyclerView recyclerView;
    private SearchHospitalAdapter adapter;
    private LinearLayout llEmpty;
    private EditText edText;
    private PopupWindow select;
    private TextView tvChose;

    private SearchDao searchDao;
    private InputMethodManager inputManager; //键盘管理器

    /**
     * History bucket name passed to every SearchDao call; the local variable key in onEditorAction
     * shadows it, which is why that method writes SearchHospitalActivity.key.
     */
    private static final String key = "search_hospital";

    private static final int YI_YUAN = 1;
    private static final int YI_SHENG = 2;
    private static final int KE_SHI = 3;
    private static final int JI_BING = 4;

    /**
     * Category used for the next keyboard search; it starts at YI_YUAN and only the popup rows in
     * onClick change it.
     */
    private int searchType = YI_YUAN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hospital);

        searchDao = new SearchDao(this);

        history = new ArrayList<>();
        type = new ArrayList<>();

        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.llChose).setOnClickListener(this);
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        tvChose = (TextView) findViewById(R.id.tvChose);

        edText = (EditText) findViewById(R.id.edText);
        edText.setOnEditorActionListener(this);
        edText.setFocusable(true);
        edText.requestFocus();

        // Asks for the soft keyboard at once, so the focused field can be typed into without a
        // tap.
        inputManager = (InputMethodManager) edText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edText, 0);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Both lists are filled from storage before setView, which picks between the history list
        // and the empty placeholder from the size of history.
        history.addAll(searchDao.getHistory(key));
        type.addAll(searchDao.getNumber(key));

        setView();
    }

    /**
     * Shows the placeholder and returns early when there is no history, so the adapter is first
     * created only once a term exists. The adapter is built once over the history and type lists,
     * and later calls only notify it. This works because those lists are cleared and refilled in
     * place rather than replaced.
     */
    public void setView() {
        if (history.size() == 0) {
            showEmpty();
            return;
        }

        showHistory();
        if (adapter == null) {
            adapter = new SearchHospitalAdapter(this, history, type);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void showHistory() {
        recyclerView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    public void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * @param key  关键词
     * @param type 医院，医生，科室，疾病
     **/
    public void doSearch(String key, int type) {
        // Routes by category: YI_SHENG and JI_BING have their own result screens, while KE_SHI,
        // YI_YUAN and any other value open SearchHospitalResultActivity, which receives the
        // category in the type extra.
        Intent intent;
        switch (type) {
            case YI_YUAN:
                intent = new Intent(this, SearchHospitalResultActivity.class);
                break;
            case YI_SHENG:
                intent = new Intent(this, SearchDoctorResultActivity.class);
                break;
            case KE_SHI:
                intent = new Intent(this, SearchHospitalResultActivity.class);
                break;
            case JI_BING:
                intent = new Intent(this, SearchDiseaseResultActivity.class);
                break;
            default:
                intent = new Intent(this, SearchHospitalResultActivity.class);
        }
        intent.putExtra("type", type);
        intent.putExtra("key", key);
        // Started for a result so that onActivityResult runs on return and reloads the history.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.llChose:
                showSelect();
                break;
            // Each popup row sets the category and the chooser label, then closes the popup;
            // select is non-null here because these rows exist only inside the popup built by
            // showSelect.
            case R.id.llYY:
                searchType = YI_YUAN;
                tvChose.setText("医院");
                select.dismiss();
                break;
            case R.id.llYS:
                searchType = YI_SHENG;
                tvChose.setText("医生");
                select.dismiss();
                break;
            case R.id.llKS:
                searchType = KE_SHI;
                tvChose.setText("科室");
                select.dismiss();
                break;
            case R.id.llJB:
                searchType = JI_BING;
                tvChose.setText("疾病");
                select.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request or result code, picking up the term saved just before the
        // result screen opened; clearing first keeps rows from appearing twice.
        history.clear();
        type.clear();
        history.addAll(searchDao.getHistory(key));
        type.addAll(searchDao.getNumber(key));
        setView();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String key = edText.getText().toString();
                // Blank input is rejected with a toast. Otherwise the term is saved with its
                // category as text, e.g. category 2 is stored as "2", before the search starts.
                if (Util.isNotEmpty(key)) {
                    searchDao.updateMedicalHistory(SearchHospitalActivity.key, key, "" + searchType);
                    doSearch(key, searchType);
                    View view = getWindow().peekDecorView();//隐藏软键盘
                    if (view != null) {
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } else {
                    showToast("请先输入搜索内容");
                }
                break;
            default:
                break;
        }
        // Returns true for every action, so the editor's default action handling never runs.
        return true;
    }

    @Override
    public void onItemClick(int pos) {
        // A position equal to the number of terms, one past the last term, is the clear-all
        // request: the list is emptied, setView switches to the placeholder, and the stored
        // history is deleted. For example, with three terms, positions 0 to 2 rerun a search and
        // position 3 clears.
        if (pos == history.size()) {
            history.clear();
            setView();
            searchDao.delAllInfo(key);
        } else {
            doSearch(history.get(pos), Integer.parseInt(type.get(pos)));
        }
    }

    /**
     * Builds the popup once and reuses it: 150 dp wide, wrapping its height, with the four
     * category rows wired to onClick. A background drawable together with the outside-touchable
     * and focusable settings lets a touch outside close it. It is shown below the chooser only
     * when not already visible, so repeated taps don't open it again.
     */
    public void showSelect() {
        if (select == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_search_hospital_pop, null);
            view.findViewById(R.id.llYY).setOnClickListener(this);
            view.findViewById(R.id.llYS).setOnClickListener(this);
            view.findViewById(R.id.llKS).setOnClickListener(this);
            view.findViewById(R.id.llJB).setOnClickListener(this);

            select = new PopupWindow(view, Util.dip2px(this, 150.0F), ViewGroup.LayoutParams.WRAP_CONTENT, false);
            select.setBackgroundDrawable(new BitmapDrawable());
            select.setOutsideTouchable(true);
            select.setFocusable(true);
        }
        if (!select.isShowing()) {
            select.showAsDropDown(findViewById(R.id.llChose), 0, 0);
        }
    }
}
