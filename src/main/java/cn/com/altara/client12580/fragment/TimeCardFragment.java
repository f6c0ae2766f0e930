/*
 * Shows a game point-card screen: a header with up to nine hot games and the most recent recharge,
 * then an expandable list of games grouped by first letter, with a letter side bar and a floating
 * group title. On creation a background task reads the copies cached in FinalDb, while onResume
 * and a later handler step request fresh data over HTTP through HttpTask. Each successful reply
 * replaces both the in-memory lists and the cached tables. The hasGetHotGameData and
 * hasGetGameListData flags decide which source wins when the cache read finishes after a network
 * reply. Taps on hot games, list rows, search results, history entries or "buy again" can open
 * QtcCreateOrderActivity.
 */
package cn.com.altara.client12580.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.RechargeMainActivity;
import cn.com.altara.client12580.adapter.GameListAdapter;
import cn.com.altara.client12580.model.GameLatelyRechargeModel;
import cn.com.altara.client12580.model.GameListSortModel;
import cn.com.altara.client12580.model.GameModel;
import cn.com.altara.client12580.model.HotGameModel;
import cn.com.altara.client12580.qtc.QtcCreateOrderActivity;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.CharacterParser;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.GameListAZComparator;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;
import cn.com.altara.client12580.widget.RechargeSearchView;
import cn.com.altara.client12580.widget.SideBar;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeCardFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener,
        AbsListView.OnScrollListener, HttpTaskListener, RechargeSearchView.RechargeSearchInterface {
    public static final String LOG_TAG = "TimeCardFragment";
    /**
     * These ids are handed to each HttpTask and come back in onSuccess and onException, where they
     * choose which reply is being handled.
     */
    public static final int TASK_GET_HOT_AND_RECHARGE = 1;
    public static final int TASK_GET_GAME_LIST = 2;
    @Bind(R.id.llSearch)
    LinearLayout llSearch;
    @Bind(R.id.tvSearch)
    TextView tvSearch;
    @Bind(R.id.no_data)
    TextView noData;
    @Bind(R.id.lvGameList)
    AnimatedExpandableListView mStationListView;
    @Bind(R.id.tvFilmitemTitle)
    TextView tvFilmitemTitle;
    @Bind(R.id.topGroup)
    FrameLayout topGroup;
    /**
     * The header views are not bound by ButterKnife because they belong to the list header
     * inflated in initView, where they are looked up by hand.
     */
    LinearLayout llHotGame;
    LinearLayout llHotGameFirst;
    LinearLayout llHotGameSecond;
    LinearLayout llHotGameThird;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.sideBar)
    SideBar sideBar;
    @Bind(R.id.flGameList)
    FrameLayout flGameList;
    /**
     * Nine hot-game slots, three per row; setHotGameData fills them in list order and hides the
     * ones it has no data for.
     */
    TextView hotGame1;
    TextView hotGame2;
    TextView hotGame3;
    TextView hotGame4;
    TextView hotGame5;
    TextView hotGame6;
    TextView hotGame7;
    TextView hotGame8;
    TextView hotGame9;
    LinearLayout llLatelyRecharge;
    TextView tvUserInfo;
    TextView tvCardInfo;
    TextView tvGameInfo;
    Button BtnBuyAgain;
    private View view;
    private GetLocalTask getLocalTask;
    /**
     * Height of a group row, measured in onScroll once a group row sits at the top edge. Until
     * then it stays 0, and onScroll returns before it moves the floating title.
     */
    private int indicatorGroupHeight;
    /**
     * Number of expanded groups; it always equals ids.size() after each expand or collapse
     * callback.
     */
    private int count_expand = 0;
    /**
     * -1 means no group is tracked. onGroupExpand stores a plain group position, but onScroll
     * stores the packed group plus 2, and getHeight and the topGroup click read it in that form.
     */
    private int the_group_expand_position = -1;
    /**
     * Used as a set of expanded group positions: key and value are the same number.
     */
    private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
    private GameListAdapter mAdapter;
    /**
     * 本地比对的字母排序归类类
     */
    private GameListAZComparator azComparator;
    private CharacterParser characterParser;
    /**
     * Grouped rows given to the adapter; getComparator clears and refills this same list object.
     */
    private List<GameListSortModel> gameList = new ArrayList<>();
    /**
     * Flat game list. After getComparator it is the same sorted list object, and the search view
     * gets this list.
     */
    private List<GameModel> tempGameList = new ArrayList<>();
    /**
     * One letter per group, in the same order as gameList, given to the side bar.
     */
    private List<String> mSortList = new ArrayList<>();
    private List<HotGameModel> hotList = new ArrayList<>();
    private List<GameLatelyRechargeModel> rechargeList = new ArrayList<>();
    /**
     * Filled by the background database read and copied into the working lists in onPostExecute
     * only if the network has not delivered first.
     */
    private List<HotGameModel> localHotList;
    private List<GameLatelyRechargeModel> localRechargeList;
    private List<GameModel> localGameList;


    private RechargeMainActivity mainActivity;
    private RechargeSearchView rechargeSearchView;
    private FrameLayout frameLayout;
    private View searchView;

    private DBAdapter dbAdapter;

    /**
     * 网络数据的请求
     */
    private HttpTask getHotAndRechargeTask;
    private HttpTask getGameListTask;
    /**
     * Set only after a reply with the success flag is parsed, so the cached data loaded later
     * cannot overwrite it.
     */
    private boolean hasGetHotGameData = false;
    private boolean hasGetGameListData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps run in order: views are bound first, initView uses them and adds the list
        // header, then initData sets the adapter.
        view = inflater.inflate(R.layout.fragment_time_card, null);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hot-game and recharge request is sent on every resume, not only on the first
        // display.
        getHotAndRecharge();
    }

    private void initView() {
        // The cast requires the host activity to be a RechargeMainActivity; its action-bar methods
        // are used around the search overlay.
        mainActivity = (RechargeMainActivity) getActivity();
        dbAdapter = new DBAdapter(getActivity());

        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // The adapter maps the first character of the touched letter to a group position,
                // and the list jumps to that group.
                mStationListView.setSelectedGroup(position);
            }
        });

        /**
         * 设置头部的热点游戏和最近充值
         */
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_game_list, null);

        llHotGame = (LinearLayout) headerView.findViewById(R.id.llHotGame);
        llHotGameFirst = (LinearLayout) headerView.findViewById(R.id.llHotGameFirst);
        llHotGameSecond = (LinearLayout) headerView.findViewById(R.id.llHotGameSecond);
        llHotGameThird = (LinearLayout) headerView.findViewById(R.id.llHotGameThird);
        hotGame1 = (TextView) headerView.findViewById(R.id.hotGame1);
        hotGame2 = (TextView) headerView.findViewById(R.id.hotGame2);
        hotGame3 = (TextView) headerView.findViewById(R.id.hotGame3);
        hotGame4 = (TextView) headerView.findViewById(R.id.hotGame4);
        hotGame5 = (TextView) headerView.findViewById(R.id.hotGame5);
        hotGame6 = (TextView) headerView.findViewById(R.id.hotGame6);
        hotGame7 = (TextView) headerView.findViewById(R.id.hotGame7);
        hotGame8 = (TextView) headerView.findViewById(R.id.hotGame8);
        hotGame9 = (TextView) headerView.findViewById(R.id.hotGame9);
        llLatelyRecharge = (LinearLayout) headerView.findViewById(R.id.llLatelyRecharge);
        tvUserInfo = (TextView) headerView.findViewById(R.id.tvUserInfo);
        tvCardInfo = (TextView) headerView.findViewById(R.id.tvCardInfo);
        tvGameInfo = (TextView) headerView.findViewById(R.id.tvGameInfo);
        BtnBuyAgain = (Button) headerView.findViewById(R.id.BtnBuyAgain);

        hotGame1.setOnClickListener(this);
        hotGame2.setOnClickListener(this);
        hotGame3.setOnClickListener(this);
        hotGame4.setOnClickListener(this);
        hotGame5.setOnClickListener(this);
        hotGame6.setOnClickListener(this);
        hotGame7.setOnClickListener(this);
        hotGame8.setOnClickListener(this);
        hotGame9.setOnClickListener(this);
        BtnBuyAgain.setOnClickListener(this);
        //添加头部
        mStationListView.addHeaderView(headerView);
        // A null indicator removes the default expand arrow from group rows. The header is added
        // here, before initData sets the adapter, an order that older platform versions require.
        mStationListView.setGroupIndicator(null);
        mStationListView.setOnGroupExpandListener(TimeCardFragment.this);
        mStationListView.setOnGroupClickListener(TimeCardFragment.this);
        mStationListView.setOnChildClickListener(this);
        mStationListView.setOnScrollListener(this);
        mStationListView.setOnGroupCollapseListener(TimeCardFragment.this);
    }

    private void initData() {
        characterParser = CharacterParser.getInstance();
        azComparator = new GameListAZComparator();

        // The adapter keeps a reference to gameList, so refilling that list and calling
        // notifyDataSetChanged is enough to redraw it.
        mAdapter = new GameListAdapter(activity, gameList);
        mStationListView.setAdapter(mAdapter);

        getLocalTask = new GetLocalTask();
        // Before Honeycomb execute already runs tasks in parallel. From Honeycomb on, execute runs
        // tasks one at a time, so the thread pool lets the database read run at the same time as
        // the HTTP tasks instead of waiting behind them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            getLocalTask.execute();
        } else {
            getLocalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 获取最近充值和热点游戏
     */
    private void getHotAndRecharge() {
        try {
            // Any request still running is cancelled before a new one is created, so repeated
            // resumes do not stack up requests.
            if (getHotAndRechargeTask != null) {
                getHotAndRechargeTask.cancel(true);
            }
            getHotAndRechargeTask = new HttpTask(TASK_GET_HOT_AND_RECHARGE, this);
            // The body is an empty JSON object. The verification string and the SID stored under
            // store_alliance (empty if missing) go to HttpTask as extra parameters.
            JSONObject json = new JSONObject();
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance",
                    "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                getHotAndRechargeTask.execute("http://api.recharge.example:8080/client-utility/v1/gamecards/gameIndex",
                        json.toString(), kw, sid);
            } else {
                getHotAndRechargeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.recharge.example:8080/client-utility/v1/gamecards/gameIndex", json.toString(), kw, sid);

            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getHotAndRecharge()", e);
            // If the request cannot start, the header is redrawn from whatever the lists hold at
            // that moment.
            onException(TASK_GET_HOT_AND_RECHARGE);
        }
    }

    /**
     * 获取游戏列表
     */
    private void getGameList() {
        try {
            if (getGameListTask != null) {
                getGameListTask.cancel(true);
            }
            getGameListTask = new HttpTask(TASK_GET_GAME_LIST, this);
            JSONObject json = new JSONObject();
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance",
                    "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                getGameListTask.execute("http://api.recharge.example:8080/client-utility/v1/gamecards/gamelist",
                        json.toString(), kw, sid);
            } else {
                getGameListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.recharge.example:8080/client-utility/v1/gamecards/gamelist", json.toString(), kw, sid);
            }
            // The dialog is shown after the task starts. Every outcome ends in setGameListData,
            // which hides it: success, empty data, a wrong flag, a parse error or a failed start.
            showInfoProgressDialog();
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getGameList()", e);
            onException(TASK_GET_GAME_LIST);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Replies that arrive while the activity is finishing are ignored, so no views are touched
        // after the screen goes away.
        if (!activity.isFinishing()) {
            switch (id) {
                case TASK_GET_HOT_AND_RECHARGE:
                    try {
                        String flag = jsonObject.optString("flag");
                        // Only this flag value counts as success. Any other value goes to
                        // onException, which redraws from the current lists.
                        if ("00-00".equals(flag)) {
                            hasGetHotGameData = true;
                            // The memory lists and both cached tables are emptied before the
                            // refill, so the cache always matches the latest reply. If parsing
                            // then fails, onException draws the partly filled lists.
                            hotList.clear();
                            rechargeList.clear();
                            FinalDb finalDb = FinalDb.create(activity);
                            finalDb.deleteAll(HotGameModel.class);
                            finalDb.deleteAll(GameLatelyRechargeModel.class);
                            //热门游戏
                            JSONArray array = jsonObject.optJSONArray("games");
                            // Each non-null entry that Gson turns into a model is kept in hotList
                            // and saved to the cache.
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject tempObject = array.optJSONObject(i);
                                    if (tempObject != null) {
                                        HotGameModel tempModel = new Gson().fromJson(tempObject.toString(), HotGameModel.class);
                                        if (tempModel != null) {
                                            hotList.add(tempModel);
                                            finalDb.save(tempModel);
                                        }
                                    }
                                }
                            }
                            setHotGameData();

                            //最近充值
                            JSONObject rechargeObjet = jsonObject.optJSONObject("orderDetail");
                            if (rechargeObjet != null) {
                                GameLatelyRechargeModel rechargeModel = new Gson().fromJson(rechargeObjet.toString(), GameLatelyRechargeModel.class);
                                if (rechargeModel != null) {
                                    // The items array is read from the top level of the reply, not
                                    // from orderDetail. Entry 0 sets the area and entry 1 sets the
                                    // part; later entries and empty values are skipped. For
                                    // example, items [{value:"S1"},{value:""}] gives area "S1" and
                                    // leaves the part unset.
                                    JSONArray items = jsonObject.optJSONArray("items");
                                    if (items != null && items.length() > 0) {
                                        for (int i = 0; i < items.length(); i++) {
                                            JSONObject itemObject = items.optJSONObject(i);
                                            if (itemObject != null) {
                                                String value = itemObject.optString("value");
                                                if (Util.isNotEmpty(value)) {
                                                    if (i == 0) {
                                                        rechargeModel.setArea(value);
                                                    } else if (i == 1) {
                                                        rechargeModel.setPart(value);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // At most one recharge model is stored per reply; BtnBuyAgain
                                    // and setLatelyRechargeData read only index 0.
                                    rechargeList.add(rechargeModel);
                                    finalDb.save(rechargeModel);
                                }
                            }
                            setLatelyRechargeData();
                        } else {
                            onException(id);
                        }
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()-TASK_GET_HOT_AND_RECHARGE", e);
                        onException(id);
                    }

                    break;
                case TASK_GET_GAME_LIST:
                    try {
                        String flag = jsonObject.optString("flag");
                        if ("00-00".equals(flag)) {
                            hasGetGameListData = true;
                            tempGameList.clear();
                            gameList.clear();
                            FinalDb finalDb = FinalDb.create(activity);
                            finalDb.deleteAll(GameModel.class);
                            JSONArray array = jsonObject.optJSONArray("datas");
                            if (array != null && array.length() > 0) {
                                // The save date is written only when the list is non-empty;
                                // getDataFromHttp reads it back to decide whether to fetch again.
                                PreferenceUtil.saveValue(activity, "store_alliance",
                                        "game_list_save_date",
                                        Util.dateFormat(1));
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject tempObject = array.optJSONObject(i);
                                    GameModel tempModel = new Gson().fromJson(tempObject.toString(), GameModel.class);
                                    String firstSpell = tempModel.getFirstSpell();
                                    // An empty first spell or a single digit becomes "#", so games
                                    // whose names start with a number share one group. For example
                                    // "3" becomes "#", while "12" is not equal to any digit string
                                    // and stays as it is.
                                    if (Util.isEmpty(firstSpell) || firstSpell.equals("0") || firstSpell.equals("1") || firstSpell.equals("2")
                                            || firstSpell.equals("3") || firstSpell.equals("4") || firstSpell.equals("5")
                                            || firstSpell.equals("6") || firstSpell.equals("7") || firstSpell.equals("8")
                                            || firstSpell.equals("9")) {
                                        tempModel.setFirstSpell("#");
                                    }
                                    tempGameList.add(tempModel);
                                    finalDb.save(tempModel);
                                }
                                // The list is grouped and redrawn only after every entry has been
                                // saved.
                                setGameListData();
                            } else {
                                // An empty datas array counts as a failure: the list stays
                                // cleared, and onException leads to setGameListData, which hides
                                // the list and the dialog.
                                onException(id);
                            }
                        } else {
                            onException(id);
                        }
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()-TASK_GET_GAME_LIST", e);
                        onException(id);
                    }
                    break;
            }
        }
    }

    @Override
    public void onException(int id) {
        if (!activity.isFinishing()) {
            switch (id) {
                case TASK_GET_HOT_AND_RECHARGE:
                    // The header is redrawn from whatever the lists hold: cached copies if they
                    // were loaded, or the cleared or partly filled lists left by a failed parse.
                    setHotGameData();
                    setLatelyRechargeData();
                    break;
                case TASK_GET_GAME_LIST:
                    setGameListData();
                    break;
            }
        }
    }

    @OnClick({R.id.llSearch, R.id.topGroup})
    @Override
    public void onClick(View view) {
        // Handles both the ButterKnife-bound views (llSearch, topGroup) and the header views
        // registered in initView.
        switch (view.getId()) {
            case R.id.topGroup:
                // The floating title is hidden, the tracked group is collapsed with animation, and
                // the list scrolls to that group position.
                topGroup.setVisibility(View.GONE);
                mStationListView.collapseGroupWithAnimation(the_group_expand_position);
                mStationListView.setSelectedGroup(the_group_expand_position);
                break;
            case R.id.llSearch:
                //展示搜索View
                View viewRoot = getActivity().getWindow().getDecorView().findViewById(R.id.llRoot);
                if (viewRoot != null) {
                    ViewParent viewParent = viewRoot.getParent();
                    if (viewParent instanceof FrameLayout) {
                        frameLayout = (FrameLayout) viewParent;

                        rechargeSearchView = new RechargeSearchView(getActivity(), tempGameList, this);
                        searchView = rechargeSearchView.getAdView();

                        frameLayout.addView(searchView);
                        InputMethodManager inputManager =
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Toggles the soft keyboard so the user can type in the search view
                        // without another tap.
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    // The action bar is hidden whenever llRoot is found, even if its parent is not
                    // a FrameLayout; the search callbacks show it again.
                    mainActivity.hideActionBar();
                }
                break;
            case R.id.hotGame1:
                // Each slot maps to its zero-based index in hotList: hotGame1 is 0 and hotGame9 is
                // 8.
                executeHotOnClick(0);
                break;
            case R.id.hotGame2:
                executeHotOnClick(1);
                break;
            case R.id.hotGame3:
                executeHotOnClick(2);
                break;
            case R.id.hotGame4:
                executeHotOnClick(3);
                break;
            case R.id.hotGame5:
                executeHotOnClick(4);
                break;
            case R.id.hotGame6:
                executeHotOnClick(5);
                break;
            case R.id.hotGame7:
                executeHotOnClick(6);
                break;
            case R.id.hotGame8:
                executeHotOnClick(7);
                break;
            case R.id.hotGame9:
                executeHotOnClick(8);
                break;
            case R.id.BtnBuyAgain:
                // Only the first recharge entry is used, and it passes orderId instead of a game
                // id and name.
                if (rechargeList != null && rechargeList.size() > 0) {
                    GameLatelyRechargeModel rechargeModel = rechargeList.get(0);
                    if (rechargeModel != null) {
                        Intent intent = new Intent(activity, QtcCreateOrderActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("orderId", rechargeModel.getOrderId());
                        startActivity(intent);
                    }
                }
                break;
        }
    }


    /**
     * 执行热门游戏点击事件
     *
     * @param position
     */
    private void executeHotOnClick(int position) {
        // A slot whose index is at or past the list size does nothing. For example, with 5 hot
        // games, index 5 (hotGame6) is ignored.
        if (hotList != null && position < hotList.size()) {
            HotGameModel model = hotList.get(position);
            // The order screen opens only when both the game value and the name are non-empty.
            if (model != null && Util.isNotEmpty(model.getGameValue()) && Util.isNotEmpty(model.getGameName())) {
                goToCreateOrder(model.getGameValue(), model.getGameName(), false);
            }
        }
    }

    private void goToCreateOrder(String gameId, String gameName, boolean onceMore) {
        Intent intent = new Intent(activity, QtcCreateOrderActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing QtcCreateOrderActivity in the task instead of
        // stacking a new copy on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", gameId);
        intent.putExtra("name", gameName);
        startActivity(intent);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        LogUtil.e(LOG_TAG, "onGroupClick-groupPosition = " + groupPosition);
        // Returning true consumes the click, so the default instant expand or collapse does not
        // also run; the animated versions are used instead.
        if (mStationListView.isGroupExpanded(groupPosition)) {
            mStationListView.collapseGroupWithAnimation(groupPosition);
        } else {
            mStationListView.expandGroupWithAnimation(groupPosition);
        }
        // 组列表被点击了，返回true；否则false
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LogUtil.e(LOG_TAG, "onChildClick-groupPosition = " + groupPosition);
        LogUtil.e(LOG_TAG, "onChildClick-childPosition = " + childPosition);
        // Group positions do not count the list header, so groupPosition indexes gameList
        // directly.
        GameModel model = gameList.get(groupPosition).getmChild().get(childPosition);
        if (model != null && Util.isNotEmpty(model.getValue()) && Util.isNotEmpty(model.getName())) {
            goToCreateOrder(model.getValue(), model.getName(), false);
        }
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Every expand, including those started by expandAll, updates the tracked group and the
        // expanded count.
        the_group_expand_position = groupPosition;
        ids.put(groupPosition, groupPosition);
        count_expand = ids.size();
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // Removing a position that is not in the map changes nothing, so the count stays correct.
        ids.remove(groupPosition);
        count_expand = ids.size();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.equals(mStationListView)) {
            if (firstVisibleItem == 0) {
                // Item 0 is the header with hot games and the recent recharge; while it is showing
                // at the top, no floating title is shown.
                topGroup.setVisibility(View.GONE);
            }
            // Finds the row at the top edge; -1 means no row is there, and the title update is
            // skipped.
            int npos = view.pointToPosition(0, 0);
            LogUtil.e(LOG_TAG, "npos = " + npos);
            if (npos != -1) {
                long pos = mStationListView.getExpandableListPosition(npos);
                LogUtil.e(LOG_TAG, "pos = " + pos);
                int childPos = ExpandableListView.getPackedPositionChild(pos);
                LogUtil.e(LOG_TAG, "childPos = " + childPos);
                // groupPos is the packed group plus 1, and the tracked position below is groupPos
                // plus 1. For example, packed group 3 gives groupPos 4 and
                // the_group_expand_position 5, so the title reads gameList.get(3) and
                // isGroupExpanded(groupPos - 1) checks group 3.
                int groupPos = ExpandableListView.getPackedPositionGroup(pos) + 1;
                LogUtil.e(LOG_TAG, "groupPos = " + groupPos);
                // A missing child position means the top row is a group row, so its height is used
                // as the height of the floating title.
                if (childPos == AdapterView.INVALID_POSITION)
                {// 获取整组的句柄
                    View groupView = mStationListView.getChildAt(npos - mStationListView.getFirstVisiblePosition());
                    // 获取组高度
                    indicatorGroupHeight = groupView.getHeight();
                }
                // No group row has been measured yet, so the title cannot be placed.
                if (indicatorGroupHeight == 0) {
                    return;
                }
                // The title is shown only while at least one group is expanded and groupPos is at
                // least 1.
                if (count_expand > 0 && groupPos >= 1)// 有展开的组-显示悬浮 && 容错
                {
                    the_group_expand_position = groupPos + 1;
                    tvFilmitemTitle.setText(gameList.get(the_group_expand_position - 2).getName());
                    LogUtil.e(LOG_TAG, "tvFilmitemTitle = " + tvFilmitemTitle.getText());
                    // 判断组是否展开
                    if (the_group_expand_position == groupPos + 1 && mStationListView.isGroupExpanded(groupPos - 1)) {
                        topGroup.setVisibility(View.VISIBLE);
                    } else {
                        topGroup.setVisibility(View.GONE);
                    }
                }
                if (count_expand == 0) {
                    // With every group collapsed there is nothing to pin, so the title is hidden.
                    topGroup.setVisibility(View.GONE);
                }
            }
            if (the_group_expand_position != -1) {
                // showHeight is the title height, or the top of the next group's row when that row
                // is under the title. For example, with a height of 60 and the next row's top at
                // 45, topMargin is -15 and the next group pushes the title up; with no next group
                // there, the margin is 0.
                int showHeight = getHeight();

                // 根据第一个组的顶部位置和下一组的位置滑动
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topGroup.getLayoutParams();
                // 重新定位组头的位置
                layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
                LogUtil.e(LOG_TAG, "layoutParams.topMargin = " + layoutParams.topMargin);
                topGroup.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 刷新数据
     */
    private void refreshView() {
        // The letters are rebuilt first so the side bar redraws with the new groups, then the
        // adapter is told to refresh, then all groups are expanded.
        getSortList();
        sideBar.setSortList(mSortList);
        sideBar.invalidate();
        mAdapter.notifyDataSetChanged();
        expandAll();
    }

    /**
     * 获取字母排序列表
     */
    private void getSortList() {
        mSortList.clear();
        for (int i = 0; i < gameList.size(); i++) {
            // Collects each group's sort letter in group order.
            String sort = gameList.get(i).getSortLetters();
            mSortList.add(sort);
        }
    }

    /**
     * ExpandableListView控制全部展开
     */
    private void expandAll() {
        // expandGroup calls onGroupExpand for each group whose state changes, so ids and
        // count_expand end up covering every group.
        for (int i = mAdapter.getGroupCount() - 1; i >= 0; i--) {
            mStationListView.expandGroup((int) mAdapter.getGroupId(i));
        }
    }

    /**
     * 按首字母排序并分组到gameList
     */
    private void getComparator(List<GameModel> list) {
        // Sorts the flat list, records the index where each run of equal first spells starts, and
        // turns each run into one group. For example, the first spells A, A, B, C give start
        // indexes [0, 2, 3] and the groups A(0-1), B(2) and C(3).
        gameList.clear();
        Collections.sort(list, azComparator);
        // tempGameList becomes this sorted list object itself, so the search view and later calls
        // see the sorted order.
        tempGameList = list;
        List<Integer> positionList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String sortString = list.get(i).getFirstSpell();
            if (i == 0) {
                positionList.add(i);
            } else {
                String sortString2 = list.get(i - 1).getFirstSpell();
                // Runs are split with a case-insensitive comparison, and group names are
                // upper-cased, so "a" and "A" fall into one group named "A".
                if (!sortString.equalsIgnoreCase(sortString2)) {
                    positionList.add(i);
                }
            }
        }

        for (int j = 0; j < positionList.size(); j++) {
            int tempInt = positionList.get(j);
            GameListSortModel sortModel = new GameListSortModel();
            List<GameModel> listStr = new ArrayList<>();
            String sortString3 = list.get(positionList.get(j)).getFirstSpell().toUpperCase();
            sortModel.setName(sortString3);
            sortModel.setSortLetters(sortString3);
            // Copies the items from this start index up to the next start index. The last run has
            // no next start index, so this loop copies nothing for it.
            for (int m = tempInt; ((j + 1) < positionList.size()) && m < positionList.get(j + 1); m++) {
                listStr.add(list.get(m));
            }
            // Only the last run matches the final start index, and it takes everything from there
            // to the end of the list. In the example, C takes index 3.
            if (tempInt == positionList.get(positionList.size() - 1)) {
                for (int n = tempInt; n < list.size(); n++) {
                    listStr.add(list.get(n));
                }
            }
            sortModel.setmChild(listStr);
            gameList.add(sortModel);
        }
        LogUtil.e(LOG_TAG, "getComparator-gameList.size() == " + gameList.size());


    }


    /**
     * Every row and slot is reset first, so names from an earlier list do not remain. The second
     * row appears above 3 games and the third above 6. Entries past nine are ignored. For example,
     * 5 games show rows one and two, fill slots 1 to 5, and keep slot 6 INVISIBLE so the row keeps
     * its layout.
     */
    private synchronized void setHotGameData() {
        llHotGame.setVisibility(View.GONE);
        llHotGameFirst.setVisibility(View.GONE);
        llHotGameSecond.setVisibility(View.GONE);
        llHotGameThird.setVisibility(View.GONE);

        hotGame1.setVisibility(View.INVISIBLE);
        hotGame2.setVisibility(View.INVISIBLE);
        hotGame3.setVisibility(View.INVISIBLE);
        hotGame4.setVisibility(View.INVISIBLE);
        hotGame5.setVisibility(View.INVISIBLE);
        hotGame6.setVisibility(View.INVISIBLE);
        hotGame7.setVisibility(View.INVISIBLE);
        hotGame8.setVisibility(View.INVISIBLE);
        hotGame9.setVisibility(View.INVISIBLE);

        if (hotList != null && hotList.size() > 0) {
            llHotGame.setVisibility(View.VISIBLE);
            llHotGameFirst.setVisibility(View.VISIBLE);
            int size = hotList.size();
            if (size > 3) {
                llHotGameSecond.setVisibility(View.VISIBLE);
                if (size > 6) {
                    llHotGameThird.setVisibility(View.VISIBLE);
                }
            }
            for (int i = 0; i < size; i++) {
                HotGameModel hotModel = hotList.get(i);
                if (i == 0) {
                    hotGame1.setText(hotModel.getGameName());
                    hotGame1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    hotGame2.setText(hotModel.getGameName());
                    hotGame2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    hotGame3.setText(hotModel.getGameName());
                    hotGame3.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    hotGame4.setText(hotModel.getGameName());
                    hotGame4.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    hotGame5.setText(hotModel.getGameName());
                    hotGame5.setVisibility(View.VISIBLE);
                } else if (i == 5) {
                    hotGame6.setText(hotModel.getGameName());
                    hotGame6.setVisibility(View.VISIBLE);
                } else if (i == 6) {
                    hotGame7.setText(hotModel.getGameName());
                    hotGame7.setVisibility(View.VISIBLE);
                } else if (i == 7) {
                    hotGame8.setText(hotModel.getGameName());
                    hotGame8.setVisibility(View.VISIBLE);
                } else if (i == 8) {
                    hotGame9.setText(hotModel.getGameName());
                    hotGame9.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Builds three lines from the first recharge entry and skips empty parts. For example,
     * accountOne "a" with no accountTwo and no mobile gives "a/", and the trailing slash is then
     * removed to give "a". Only one trailing slash is removed.
     */
    private synchronized void setLatelyRechargeData() {
        if (rechargeList != null && rechargeList.size() > 0 ) {
            GameLatelyRechargeModel rechargeModel = rechargeList.get(0);
            if (rechargeModel != null) {
                llLatelyRecharge.setVisibility(View.VISIBLE);
                String userInfo = "";
                String cardInfo = "";
                String gameInfo = "";
                if (Util.isNotEmpty(rechargeModel.getAccountOne())) {
                    userInfo += rechargeModel.getAccountOne() + "/";
                }
                if (Util.isNotEmpty(rechargeModel.getAccountTwo())) {
                    userInfo += rechargeModel.getAccountTwo() + "/";
                }
                if (Util.isNotEmpty(rechargeModel.getMobile())) {
                    userInfo += rechargeModel.getMobile();
                } else if (userInfo.endsWith("/")) {
                    userInfo = userInfo.substring(0, userInfo.length() - 1);
                }
                if (Util.isNotEmpty(rechargeModel.getCategory())) {
                    cardInfo += rechargeModel.getCategory();
                }
                if (Util.isNotEmpty(rechargeModel.getNum())) {
                    // The count is appended straight after the category with no separator,
                    // followed by the unit character.
                    cardInfo += rechargeModel.getNum() + "份";
                }
                if (Util.isNotEmpty(rechargeModel.getGameName())) {
                    gameInfo += rechargeModel.getGameName() + "/";
                }
                if (Util.isNotEmpty(rechargeModel.getArea())) {
                    gameInfo += rechargeModel.getArea() + "/";
                }
                if (Util.isNotEmpty(rechargeModel.getPart())) {
                    gameInfo += rechargeModel.getPart();
                } else if (gameInfo.endsWith("/")) {
                    gameInfo = gameInfo.substring(0, gameInfo.length() - 1);
                }

                tvUserInfo.setText(userInfo);
                tvCardInfo.setText(cardInfo);
                tvGameInfo.setText(gameInfo);
            } else {
                llLatelyRecharge.setVisibility(View.GONE);
            }
        } else {
            llLatelyRecharge.setVisibility(View.GONE);
        }
    }

    /**
     * With games present, the list is shown, regrouped and redrawn; otherwise the whole list frame
     * is hidden. The progress dialog is hidden in both cases.
     */
    private synchronized void setGameListData() {
        if (tempGameList != null && tempGameList.size() > 0) {
            flGameList.setVisibility(View.VISIBLE);
            getComparator(tempGameList);
            refreshView();
        } else {
            flGameList.setVisibility(View.GONE);
        }
        hideInfoProgressDialog();
    }

    /**
     * 根据当前Group位置换取child的高度
     *
     * @return
     */
    private int getHeight() {
        // Starts from the title height. If the row at the title's bottom edge belongs to another
        // group, that row's top is used instead, which lets the next group push the title up.
        int showHeight = indicatorGroupHeight;
        int nEndPos = mStationListView.pointToPosition(0, indicatorGroupHeight);
        if (nEndPos != AdapterView.INVALID_POSITION) {
            long pos = mStationListView.getExpandableListPosition(nEndPos);
            // Adding 2 puts this value in the same form that onScroll stores in
            // the_group_expand_position, so the two can be compared.
            int groupPos = ExpandableListView.getPackedPositionGroup(pos) + 2;

            if (groupPos != the_group_expand_position) {
                View viewNext = mStationListView.getChildAt(nEndPos - mStationListView.getFirstVisiblePosition());
                showHeight = viewNext.getTop();
            }
        }
        return showHeight;
    }

    @Override
    public void cancel() {
        // Closes the search overlay with no selection: the keyboard is hidden, the action bar
        // comes back, and the search view is removed.
        hindeSoftInput();
        mainActivity.showActionBar();
        frameLayout.removeView(searchView);
        Util.uMengLog(getActivity(), "移除游戏搜索View", "点卡充值页面");
    }

    @Override
    public void lvGameClick(int i) {
        hindeSoftInput();
        mainActivity.showActionBar();
        // The index refers to the search view's current result list, not to tempGameList.
        GameModel searchGame = rechargeSearchView.getSearchList().get(i);
        if (searchGame != null && Util.isNotEmpty(searchGame.getValue()) && Util.isNotEmpty(searchGame.getName())) {
            goToCreateOrder(searchGame.getValue(), searchGame.getName(), false);
            Util.uMengLog(getActivity(), "搜索游戏:" + searchGame.getName(), "点卡充值页面");
        }
        // The tapped entry is written to the history whether or not it passed the check above, and
        // then the overlay is removed.
        dbAdapter.insertGameHistory(searchGame);
        frameLayout.removeView(searchView);
    }

    @Override
    public void lvGameHistoryClick(int i) {
        hindeSoftInput();
        mainActivity.showActionBar();
        // The index refers to the search view's history list.
        GameModel historyGame = rechargeSearchView.getHistoryList().get(i);
        if (historyGame != null && Util.isNotEmpty(historyGame.getValue()) && Util.isNotEmpty(historyGame.getName())) {
            goToCreateOrder(historyGame.getValue(), historyGame.getName(), false);
            Util.uMengLog(getActivity(), "选择历史游戏:" + historyGame.getName(), "点卡充值页面");
        }
        dbAdapter.insertGameHistory(historyGame);
        frameLayout.removeView(searchView);
    }

    /**
     * 隐藏输入法
     */
    private void hindeSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so nothing is hidden.
        if (imm != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().
                    getWindowToken(), 0);
        }
    }

    private void getLocalData() {
        // Runs on the background thread and only fills the local* fields; the working lists are
        // switched on the main thread in onPostExecute.
        FinalDb finalDb = FinalDb.create(activity);
        localHotList = finalDb.findAll(HotGameModel.class);
        LogUtil.e(LOG_TAG, "getLocalData-hotList.size() = " + localHotList.size());
        localRechargeList = finalDb.findAll(GameLatelyRechargeModel.class);
        LogUtil.e(LOG_TAG, "getLocalData-rechargeList.size() = " + localRechargeList.size());
        localGameList = finalDb.findAll(GameModel.class);
        LogUtil.e(LOG_TAG, "getLocalData-tempGameList.size() = " + localGameList.size());
    }

    private void getDataFromHttp() {
        // The game list is requested again only when Util.isDateMax, given today's formatted date
        // and the stored save date (or the default here if none was saved), returns true.
        String refresh_date = PreferenceUtil.getValue(activity, "store_alliance", "game_list_save_date", "1987-02-30");
        if (Util.isDateMax(Util.dateFormat(0), refresh_date)) {
            getGameList();
        }
    }

    /**
     * Messages 1 to 3 redraw the hot games, the recent recharge and the game list from the current
     * lists. Message 4 decides whether the game list needs a network request. Messages are posted
     * from onPostExecute and run in the order they were sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setHotGameData();
                    break;
                case 2:
                    setLatelyRechargeData();
                    break;
                case 3:
                    setGameListData();
                    break;
                case 4:
                    // If a cached list exists, the request depends on the date check; if there is
                    // none, the list is always requested.
                    if (tempGameList != null && tempGameList.size() > 0) {
                        getDataFromHttp();
                    } else {
                        getGameList();
                    }
                    break;
            }
        }
    };

    /**
     * Reads the cached tables off the main thread, then chooses data and schedules redraws on the
     * main thread.
     */
    class GetLocalTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            getLocalData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Cached data is used only for sections the network has not filled yet, so a reply
            // that arrived during the read is kept.
            if (!hasGetHotGameData) {
                hotList = localHotList;
                rechargeList = localRechargeList;
            }
            if (!hasGetGameListData) {
                tempGameList = localGameList;
            }
            if (!hasGetHotGameData) {
                handler.sendEmptyMessage(1);
            }
            if (!hasGetHotGameData) {
                handler.sendEmptyMessage(2);
            }
            if (!hasGetGameListData) {
                handler.sendEmptyMessage(3);
            }

            // Sent every time, so the game-list fetch decision is made even when the network data
            // already arrived.
            handler.sendEmptyMessage(4);
        }
    }

}
