/*
 * Base contact search screen: onCreate inflates the layout and binds its views, then initView
 * attaches an adapter over manList and listens for editor actions on the search field. setLayout
 * picks which result, empty or error panels are visible from manList's size and the network state.
 * dispatchTouchEvent hides the soft keyboard on every touch-down. manList is shared state: the
 * adapter is built over it and setLayout tests it.
 */
package cn.com.altara.client12580.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.adapter.SearchLinkManAdapter;
import cn.com.altara.client12580.home.model.entity.LinkManDbModel;
import cn.com.altara.client12580.home.presenter.FriendSearchPresenter;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BaseSearchManActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @Bind(R.id.btnRetryTraffic)
    Button btnRetryTraffic;
    @Bind(R.id.llLinkManResult)
    LinearLayout llLinkManResult;
    @Bind(R.id.etSearchLinkMan)
    EditText etSearchLinkMan;
    @Bind(R.id.lvSearchLinkMan)
    ListView lvSearchLinkMan;
    @Bind(R.id.viewTop)
    View viewTop;
    @Bind(R.id.tvTrafficError)
    TextView tvTrafficError;
    @Bind(R.id.llTrafficError)
    LinearLayout llTrafficError;
    @Bind(R.id.tvTrafficEmpty)
    TextView tvTrafficEmpty;
    @Bind(R.id.llLinkManError)
    LinearLayout llLinkManError;
    @Bind(R.id.imgLinkManClear)
    ImageView imgLinkManClear;

    public SearchLinkManAdapter manAdapter;
    public List<LinkManDbModel> manList;
    public FriendSearchPresenter searchPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_link_friend);
        // Binding must come before initView, which uses lvSearchLinkMan and etSearchLinkMan; until
        // binding runs those fields are null.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        manList = new ArrayList<>();
        manAdapter = new SearchLinkManAdapter(this, manList);
        lvSearchLinkMan.setAdapter(manAdapter);
        searchPresenter = new FriendSearchPresenter();
        etSearchLinkMan.setOnEditorActionListener(this);
    }

    @OnClick({R.id.llReturn,R.id.tvLinkManSearch,R.id.imgLinkManClear,R.id.btnRetryTraffic})
    @Override
    public void onClick(View view) {
        // Of the four ids routed here, only llReturn is handled in this class, and it closes the
        // activity.
        switch (view.getId()) {
            case R.id.llReturn:
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the action unconsumed, so the platform's default handling still
        // runs.
        return false;
    }

    /**
     * Hides every result, error and empty view first, then shows what fits. A non-empty manList
     * shows the result panel and viewTop. A null or empty list shows the error panel and, when the
     * network is up, the empty-state message. Without a network the error panel shows, but its
     * inner views stay hidden.
     */
    public void setLayout() {
        llLinkManResult.setVisibility(View.GONE);
        llLinkManError.setVisibility(View.GONE);
        tvTrafficEmpty.setVisibility(View.GONE);
        tvTrafficError.setVisibility(View.GONE);
        llTrafficError.setVisibility(View.GONE);
        btnRetryTraffic.setVisibility(View.GONE);
        if (manList != null && manList.size() > 0) {
            llLinkManResult.setVisibility(View.VISIBLE);
            llLinkManError.setVisibility(View.GONE);
            viewTop.setVisibility(View.VISIBLE);
        } else {
            llLinkManError.setVisibility(View.VISIBLE);
            if (Util.isNetworkAvailable(BaseSearchManActivity.this)) {
                // 返回空的界面
                llTrafficError.setVisibility(View.VISIBLE);
                tvTrafficEmpty.setVisibility(View.VISIBLE);
                // Puts the icon above the text; the zeros leave the other three sides without
                // drawables.
                tvTrafficEmpty.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.img_link_man_empty,0,0);
                tvTrafficEmpty.setText("该用户不存在");
                tvTrafficEmpty.setGravity(Gravity.CENTER_HORIZONTAL);
                tvTrafficEmpty.setTextColor(getResources().getColor(R.color.color_cccccc));
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Fires on every touch-down, taps on the search field included, and hides the keyboard
            // for whichever view has focus.
            case MotionEvent.ACTION_DOWN:
                // 点击空白位置 隐藏软键盘
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mInputMethodManager != null && getCurrentFocus() != null)
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                break;
        }

        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }


}
