/*
 * Provides a game search panel with an edit box whose text filters a supplied GameModel list, a
 * result list, and a search history list loaded through DBAdapter. Each text change runs
 * filterData through the TextWatcher, which refills searchList, empties and hides the history
 * section and notifies showAdapter; empty text hides the result list. Item taps report only a
 * position to RechargeSearchInterface, and getSearchList and getHistoryList return the same lists
 * the adapters display, so positions index those lists. The history section is shown at start only
 * when stored history is non-empty.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.RechargeSearchAdapter;
import cn.com.altara.client12580.model.GameModel;
import cn.com.altara.client12580.utils.CharacterParser;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class RechargeSearchView implements View.OnClickListener {

    private View searchView;
    private EditText etRechargeSearch;
    private TextView tvCancel;
    private TextView tvGameHistory;
    private TextView tvClearGameHistory;
    private ListView lvRechargeSearch;
    private ListView lvGameSearchHistory;
    private LinearLayout llResult;
    private List<GameModel> list;
    private List<GameModel> searchList;
    private List<GameModel> historyList;
    private RechargeSearchAdapter historyAdapter;
    private RechargeSearchAdapter showAdapter;
    private RechargeSearchInterface searchInterface;
    private CharacterParser characterParser;
    private DBAdapter dbAdapter;
    private Context context;
    private ImageView imgGameClear;

    /**
     * The constructor builds the whole view at once, so the context must be ready for inflation
     * here. list is kept by reference and read on every later filter.
     */
    public RechargeSearchView(Context cxt, List<GameModel> list, RechargeSearchInterface listener) {
        this.context = cxt;
        this.list = list;
        this.searchInterface = listener;
        initView();
    }

    public View getAdView() {
        if (searchView == null) {
            initView();
        }
        return searchView;
    }

    /**
     * Both adapters are bound to searchList and historyList themselves. Later clear and add calls
     * on those lists, followed by notifyDataSetChanged, are what update the screen.
     */
    private void initView() {
        dbAdapter = new DBAdapter(context);
        characterParser = CharacterParser.getInstance();
        searchList = new ArrayList<GameModel>();
        historyList = new ArrayList<GameModel>();
        searchView = LayoutInflater.from(context).inflate(R.layout.recharge_search_editext, null);
        etRechargeSearch = (EditText) searchView.findViewById(R.id.etRechargeSearch);
        etRechargeSearch.requestFocus();
        tvCancel = (TextView) searchView.findViewById(R.id.tvCancel);
        tvGameHistory = (TextView) searchView.findViewById(R.id.tvGameHistory);
        tvClearGameHistory = (TextView) searchView.findViewById(R.id.tvClearGameHistory);
        lvRechargeSearch = (ListView) searchView.findViewById(R.id.lvRechargeSearch);
        lvGameSearchHistory = (ListView) searchView.findViewById(R.id.lvGameSearchHistory);
        llResult = (LinearLayout) searchView.findViewById(R.id.llResult);
        imgGameClear = (ImageView) searchView.findViewById(R.id.imgGameClear);

        imgGameClear.setOnClickListener(this);
        llResult.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvClearGameHistory.setOnClickListener(this);
        etRechargeSearch.addTextChangedListener(watcher);

        // Replaces the empty list created above with the stored history, and the history adapter
        // below is built on this returned list.
        historyList = dbAdapter.queryGameHistory();

        lvRechargeSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is passed, and it indexes searchList as it stood when the tap
                // happened.
                if (searchInterface != null) {
                    searchInterface.lvGameClick(position);
                }
            }
        });
        lvGameSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchInterface != null) {
                    searchInterface.lvGameHistoryClick(position);
                }
            }
        });
        showAdapter = new RechargeSearchAdapter(context, searchList);
        lvRechargeSearch.setAdapter(showAdapter);

        historyAdapter = new RechargeSearchAdapter(context, historyList);
        lvGameSearchHistory.setAdapter(historyAdapter);
        // With no stored history, the visibility set in the layout is left as it is.
        if (historyList != null && historyList.size() > 0) {
            tvGameHistory.setVisibility(View.VISIBLE);
            tvClearGameHistory.setVisibility(View.VISIBLE);
            lvGameSearchHistory.setVisibility(View.VISIBLE);
            lvRechargeSearch.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llResult:
            case R.id.tvCancel:
                // A tap on llResult cancels only when neither list is on screen, so taps around
                // visible results keep the panel open. tvCancel always cancels.
                if (v.getId() == R.id.llResult) {
                    if (searchInterface != null) {
                        if (!lvRechargeSearch.isShown() && !lvGameSearchHistory.isShown())
                            searchInterface.cancel();
                    }
                } else {
                    if (searchInterface != null) {
                        searchInterface.cancel();
                    }
                }
                break;
            case R.id.imgGameClear:
                // Setting empty text fires the watcher, which runs filterData with an empty string
                // before the clear and notify below.
                etRechargeSearch.setText("");
                searchList.clear();
                showAdapter.notifyDataSetChanged();
                Util.uMengLog(context, "清除搜索内容按钮", "点卡充值页面游戏搜索view");
                break;
            case R.id.tvClearGameHistory:
                // History is emptied both in memory and in the database, and the history section
                // and result list are all hidden.
                historyList.clear();
                dbAdapter.cleanGameHistory();
                tvGameHistory.setVisibility(View.GONE);
                tvClearGameHistory.setVisibility(View.GONE);
                lvRechargeSearch.setVisibility(View.GONE);
                lvGameSearchHistory.setVisibility(View.GONE);
                Util.uMengLog(context, "清除历史搜索", "点卡充值页面游戏搜索view");
                break;
        }

    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filtering runs on every change, deletions included. The clear icon is shown only
            // while there is text.
            filterData(s.toString());
            if (s.length() > 0) {
                imgGameClear.setVisibility(View.VISIBLE);
            } else {
                imgGameClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    private void filterData(String filterStr) {
        if (!TextUtils.isEmpty(filterStr)) {
            searchList.clear();
            historyList.clear();
            historyAdapter.notifyDataSetChanged();
            lvGameSearchHistory.setVisibility(View.GONE);
            tvGameHistory.setVisibility(View.GONE);
            tvClearGameHistory.setVisibility(View.GONE);

            // isFlg records that at least one model has matched. After that, the first model whose
            // first spell is not a prefix of fStr ends the scan; models that pass the first-spell
            // test but fail the name test do not.
            boolean isFlg = false;
            for (GameModel gameModel : list) {
                String firstStr = filterStr.toUpperCase();
                // Example trace: for input "ab", firstStr is "AB" and fStr is element 1 of
                // getSelling("ab") uppercased. A model is tested further only if fStr starts with
                // its getFirstSpell value. It is then kept if its name or its uppercased full
                // spell starts with "AB".
                String fStr = characterParser.getSelling(filterStr)[1].toUpperCase();
                if (fStr.startsWith(gameModel.getFirstSpell())) {
                    if (gameModel.getName().startsWith(firstStr) || gameModel.getFullSpell().toUpperCase().startsWith(firstStr)) {
                        searchList.add(gameModel);
                        isFlg = true;
                    }
                } else {
                    if (isFlg) {
                        break;
                    }
                }
            }
            lvRechargeSearch.setVisibility(View.VISIBLE);
            showAdapter.notifyDataSetChanged();
            // When nothing matched, a toast says no game was found, while the result list stays
            // visible and empty.
            if(searchList==null||searchList.size()==0){
                Util.showToast(context,"没有找到您搜索的游戏");
            }
        } else {
            // Empty input clears and hides the results and hides the history title and clear
            // button. The history list itself is not reloaded or shown.
            searchList.clear();
            lvRechargeSearch.setVisibility(View.GONE);
            tvGameHistory.setVisibility(View.GONE);
            showAdapter.notifyDataSetChanged();
            tvClearGameHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live list bound to the result adapter, so its contents change as the user types.
     */
    public List<GameModel> getSearchList() {
        return searchList;
    }

    public List<GameModel> getHistoryList() {
        return historyList;
    }

    public interface RechargeSearchInterface {
        public void cancel();

        public void lvGameClick(int position);

        public void lvGameHistoryClick(int position);
    }
}
