/*
 * User search screen: each edit that leaves a non-empty key clears the list and fires a name
 * search. The keyboard search action requires at least two characters, and pulling from the end
 * asks for ten more results. Each request cancels the previous HttpTask; a successful reply
 * replaces the list, and the empty or result layout is chosen by whether any users came back.
 * Tapping a user either returns it to the caller as an AtFriendFollowBean, when started with from
 * "atFriend", or opens the user centre for the signed-in user and the friend detail screen for
 * anyone else.
 */
package cn.com.talreza;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talreza.model.AtFriendFollowBean;
import cn.com.talreza.model.Vo.InputSearchUserByNameVo;
import cn.com.talreza.model.Vo.NearbyPeopleBean;
import cn.com.talreza.model.Vo.OutputUsersByAreaCodeVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.AddFriendSearchAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AddFriendsSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, HttpTaskListener, PullToRefreshBase.OnRefreshListener {
    private final String LOG_TAG = "AddFriendsSearchActivity";
    private EditText mInput;
    private ImageView imgDel;
    private TextView mSearchBtn;
    private PullToRefreshListView mListView;
    private List<OutputUsersByAreaCodeVo> list;
    private AddFriendSearchAdapter adapter;
    private String searchKey;//搜索关键字
    private String from;//从哪里传过来的
    private final int TASK_ID = 1;
    private HttpTask task;
    private LinearLayout mEmptyLayout, llHasFriendsSearch;
    /**
     * Number of users requested. It resets to 10 on every text change and grows by 10 per pull, so
     * two pulls ask for 30.
     */
    private int MAX_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shq_activity_add_friends_search);
        initView();
        initData();
    }

    private void initView() {
        mInput = (EditText) findViewById(R.id.etAddFriendsSearch);
        mInput.setOnEditorActionListener(this);
        mSearchBtn = (TextView) findViewById(R.id.tvAddFriendsSearch);
        mSearchBtn.setOnClickListener(this);
        imgDel = (ImageView) findViewById(R.id.imgDel);
        imgDel.setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.add_friend_search_list);
        // Pull is off until the first non-empty key enables loading from the end.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's first row sits before the data, so position 1 maps to list index 0.
                OutputUsersByAreaCodeVo bean = list.get(position - 1);
                if ("atFriend".equals(from)) {
                    AtFriendFollowBean mAtFriendFollowBean = new AtFriendFollowBean();
                    mAtFriendFollowBean.setImg(bean.getImg());
                    mAtFriendFollowBean.setNickName(bean.getNickName());
                    mAtFriendFollowBean.setUserId(bean.getUserId());
                    mAtFriendFollowBean.setSex(bean.getSex());
                    mAtFriendFollowBean.setPetNickName(bean.getPetNickName());
                    // Sends the starting intent back as the result, carrying the chosen user under
                    // "bean".
                    Intent data = getIntent();
                    data.putExtra("bean", mAtFriendFollowBean);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // The id is compared as a string with the signed-in user's id.
                    if (String.valueOf(bean.getUserId()).equals(AccountInfo.mallUserId)) {//自己的话
                        Intent center = new Intent(AddFriendsSearchActivity.this, UserCenterActivity.class);
                        startActivity(center);
                    } else {
                        Intent intent = new Intent(AddFriendsSearchActivity.this, PetFriendDetailActivity.class);
                        intent.putExtra("userId", bean.getUserId());
                        startActivity(intent);
                    }
                }

            }
        });
        mInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs before afterTextChanged starts the new search, so results for the old key
                // vanish at once, and paging restarts at 10.
                list.clear();
                adapter.notifyDataSetChanged();
                MAX_SIZE = 10;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchKey = mInput.getText().toString().trim();
                if (searchKey.length() > 0) {
                    imgDel.setVisibility(View.VISIBLE);
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    // Uses id 1, so typing searches run without a progress dialog.
                    doSearch(TASK_ID);
                } else {
                    imgDel.setVisibility(View.GONE);
                }
            }
        });
        mEmptyLayout = (LinearLayout) findViewById(R.id.llNoFriendsSearch);
        llHasFriendsSearch = (LinearLayout) findViewById(R.id.llHasFriendsSearch);
    }

    private void initData() {
        from = getIntent().getStringExtra("from");
        list = new ArrayList<OutputUsersByAreaCodeVo>();
        adapter = new AddFriendSearchAdapter(AddFriendsSearchActivity.this, list);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddFriendsSearch:
                finish();
                break;
            case R.id.imgDel://删除
                // The text watcher also fires here, clearing the list without starting a search
                // because the key is now empty.
                mInput.setText("");
                imgDel.setVisibility(View.GONE);
                break;
            default:
                super.onClick(v);
                break;
        }

    }

    private void doSearch(int id) {
        // only explicit searches (keyboard action, load more) show the progress dialog
        if (id == 2) {
            showInfoProgressDialog();
        }
        if (task != null) {
            task.cancel(true);
        }
        // The id passed to the task is always TASK_ID, whatever id this method received.
        task = new HttpTask(this, TASK_ID, this);
        InputSearchUserByNameVo vo = new InputSearchUserByNameVo();
        vo.setCount(MAX_SIZE);
        vo.setUserName(searchKey);
        // Before Honeycomb, execute already ran tasks in a pool. Later versions run it serially,
        // so the thread pool is named explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute("http://community.example:8080/client-life-circle/v1/user/searchUserByName", vo.toString());
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://community.example:8080/client-life-circle/v1/user/searchUserByName", vo.toString());
        }
    }

    protected void showListLayout() {
        mListView.setVisibility(View.VISIBLE);
    }

    protected void showEmptyLayout() {
        // Hides the results container, not just the list.
        llHasFriendsSearch.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int id, String result) {
        hideInfoProgressDialog();
        // Ends any pull in progress so the footer can be pulled again.
        mListView.onRefreshComplete();
        try {
            NearbyPeopleBean bean = JSON.parseObject(result, NearbyPeopleBean.class);
            // On a non-success flag only a toast is shown, and the current list stays as it was.
            if (ErrorCode.SUCCESS.getCode().equals(bean.getFlag())) {
                list.clear();
                if (bean.getDatas() != null) list.addAll(bean.getDatas());
                if (bean.getDatas() == null || bean.getDatas().size() == 0) {
                    showEmptyLayout();
                } else {
                    llHasFriendsSearch.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                }
            } else {
                showToast(bean.getMsg());
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            showEmptyLayout();
            LogUtil.e(LOG_TAG, "onSuccess", e);
        }
        // The raw reply is logged on every call, after either branch.
        LogUtil.e(LOG_TAG, result);
    }

    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        mListView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            // Each pull re-requests the whole result set with a larger count instead of fetching
            // the next page.
            MAX_SIZE += 10;
            doSearch(2);
        }
    }

    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                searchKey = mInput.getText().toString().trim();
                // Keys of two or more characters search with id 2, which shows the progress
                // dialog. A one-character key only shows a toast about the minimum length, and an
                // empty key does nothing.
                if (searchKey.length() >= 2) {
                    doSearch(TASK_ID + 1);
                } else {
                    if (searchKey.length() > 0) {
                        Util.showToast(this, "关键字长度至少为2个");
                    }
                }
                break;
            default:
                break;
        }
        // Returning false lets the default editor action handling run as well.
        return false;
    }
}
