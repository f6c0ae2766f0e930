/*
 * Shows a pull-to-refresh grid of recommended goods fetched over HTTP, with loading, empty and
 * error states, a cart-count badge and an add-to-cart button per item. Every request is an
 * HttpTask created with this fragment as listener, and replies come back to onSuccess or
 * onException keyed by the id it was built with: 0 for the goods search, 3 for the cart count and
 * 99 for adding an item. The goods list, the page number and the isLoading flag are shared between
 * the search request, its reply and the refresh listener. An add-to-cart tap first records the
 * tapped position and view, which the add reply then reads to start a fly-to-cart animation and a
 * delayed badge increment.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.B2CListGridViewAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity is cast to B2CIndex for login checks and badge updates, so the fragment only
 * works inside that activity.
 */
public class B2CLikeFragment extends Fragment implements
        android.view.View.OnClickListener, HttpTaskListener, AdapterView.OnItemClickListener, B2CListGridViewAdapter.onShopClick {

    /**
     * 标签
     */
    private static final String LOG_TAG = "B2CLikeFragment";
    /**
     * 搜索任务
     */
    private static final int TASK_SEARCH = 0;
    /**
     * 获取购物车数量任务
     */
    private static final int GET_NUM_TASK = 3;
    /**
     * loader的View
     */
    private LinearLayout mLoadingLayout;
    /**
     * Text shown under the loading animation; initView fixes it to the loading message.
     */
    private TextView mLoadingText;
    private ImageView mLoadingImageView;
    /**
     * Taken from the loading image's background, so that background must be an AnimationDrawable
     * or the cast in initView fails.
     */
    private AnimationDrawable loadingAnimation;
    /**
     * 错误提示的View
     */
    private LinearLayout mErrorLaoyut;
    /**
     * 空白的View
     */
    private LinearLayout mEmptyLayout;
    /**
     * 重试按钮
     */
    private Button btnRetry;
    /**
     * 空白和错误的容器
     */
    private View mEmptyView;

    /**
     * The inner GridView inside the pull-to-refresh wrapper; the adapter and item clicks are set
     * on this view, not on the wrapper.
     */
    protected GridView mGridView;
    private PullToRefreshGridView mPullRefreshGridView;
    private B2CListGridViewAdapter adapter;

    /**
     * Backing list for the adapter, created once in initView and then only changed in place, with
     * notifyDataSetChanged after each search reply.
     */
    protected List<Good> myOrderList;
    /**
     * Only refresh() changes this, to REQUEST_TYPE_REFRESH; onPause reads it to decide whether to
     * end a running refresh.
     */
    protected int currentRequestType = REQUEST_TYPE_NORMAL;
    protected static final int REQUEST_TYPE_NORMAL = 0;
    protected static final int REQUEST_TYPE_REFRESH = 1;
    protected static final int REQUEST_TYPE_AUTOLOAD = 2;
    /**
     * Sent as PAGE_NO; when it is 1, a successful search reply clears the list before appending,
     * so any other value would append to the current items.
     */
    private int pageNo = 1;
    /**
     * Starts true so a pull before the first reply only closes the spinner; doSearch sets it and
     * requestOver clears it.
     */
    protected boolean isLoading = true;

    private HttpTask searchTask;

    /**
     * 购物车View
     */
    private ImageView mShopCartImg;
    /**
     * Task for the latest add-to-cart request; each tap makes a new one without cancelling the
     * previous one.
     */
    private HttpTask mCartTask;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflated without a parent, so the framework attaches the returned view to the container.
        View view = inflater.inflate(R.layout.b2c_like_list, null);
        initView(view);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, but only for a logged-in user; otherwise it
        // keeps its last state, which starts hidden.
        if (AccountInfo.isLogon) {
            getCartNum();
        }
    }
    private void initView(View view) {

        // The empty and error views are inflated separately and are only attached to the grid
        // through setEmptyView when the list is empty.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.b2c_list_empty, null);
        mEmptyLayout = (LinearLayout) mEmptyView.findViewById(R.id.empty_ll);
        mErrorLaoyut = (LinearLayout) mEmptyView.findViewById(R.id.error_ll);
        btnRetry = (Button) mEmptyView.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(this);
        mEmptyView.findViewById(R.id.btn_retry).setOnClickListener(this);

        mLoadingLayout = (LinearLayout) view.findViewById(R.id.loading_ll);
        mLoadingImageView = (ImageView) view.findViewById(R.id.tv_process);
        mLoadingText = (TextView) view.findViewById(R.id.lodding);
        mLoadingText.setText("加载中...");
        loadingAnimation = (AnimationDrawable) mLoadingImageView.getBackground();
        // Makes the frame animation loop until showLoading(false) stops it.
        loadingAnimation.setOneShot(false);
        mPullRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.b2c_like_list_fl_layout);
        // Only pulling down from the top triggers a refresh; there is no pull-up paging.
        mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshGridView.setOnRefreshListener(new MyOnRefreshListener());

        myOrderList = new ArrayList<Good>();
        adapter = new B2CListGridViewAdapter(getActivity(), myOrderList, this);
        mGridView = mPullRefreshGridView.getRefreshableView();// 真正显示的GridView
        mGridView.setAdapter(adapter);
        // A transparent selector, so tapping a cell draws no highlight.
        mGridView.setSelector(new ColorDrawable(0));// 去除GridView点击时的背景色
        mGridView.setOnItemClickListener(this);

        mErrorLaoyut.findViewById(R.id.btn_retry).setOnClickListener(
                this);
        mShopCartImg = (ImageView) view.findViewById(R.id.b2c_list_shopping_cart);
        mShopCartImg.setOnClickListener(this);

        mShopCartNumAlert = (TextView) view.findViewById(R.id.b2c_list_shopping_cart_num_alert);
        // Stays hidden until a cart-count or add-to-cart reply sets a number.
        mShopCartNumAlert.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first search starts here, after onCreateView has built the views that its reply
        // updates and once getActivity() is available for reading preferences.
        doSearch();
    }

    protected void onRefreshComplete() {
        mPullRefreshGridView.onRefreshComplete();
    }

    /**
     * Clearing isLoading lets the next pull start a refresh; the grid is shown and the loading
     * animation stopped whatever the outcome.
     */
    private void requestOver() {
        isLoading = false;
        onRefreshComplete();
        showListLayout();
    }

    protected void showLoadingLayout() {
        showLoading(true);
        mPullRefreshGridView.setVisibility(View.GONE);
    }

    private void showLoading(boolean showBol) {
        if (showBol) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        } else {
            mLoadingLayout.setVisibility(View.GONE);
            loadingAnimation.stop();
        }
    }

    protected void showListLayout() {
        mPullRefreshGridView.setVisibility(View.VISIBLE);
        showLoading(false);
    }

    public void refresh() {
        // pageNo is reset here and again in reSearch, so a refresh always reloads the first page
        // and replaces the list.
        currentRequestType = REQUEST_TYPE_REFRESH;
        pageNo = 1;
        reSearch();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes a running refresh spinner when the fragment pauses; the request itself is not
        // cancelled, and its reply can still update the list later.
        if (currentRequestType == REQUEST_TYPE_REFRESH) {
            requestOver();
        }
    }

    protected void showEmptyLayout() {
        // Only an empty list shows the empty view, so a failed reload keeps the items already
        // shown.
        if (myOrderList.size() == 0) {
            mPullRefreshGridView.setEmptyView(mEmptyView);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mErrorLaoyut.setVisibility(View.GONE);
        }
    }

    private void doSearch() {
        isLoading = true;
        // An unfinished search is cancelled before the reference is replaced, so only the newest
        // search task is held.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        searchTask = new HttpTask(TASK_SEARCH, this);
        JSONObject json = new JSONObject();
        try {
            // The area code comes from preferences, with the fixed default when nothing is saved.
            json.put("AREA_CODE", PreferenceUtil.getValue(getActivity(), "store_alliance",
                    "areacodeMall", "320500"));
            json.put("MAP_TYPE", "baidu");
            json.put("PAGE_NO", String.valueOf(pageNo));
            json.put("SORT", "0");
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(getActivity(), "store_alliance",
                    "SID", "");
            // Null kw or sid become empty strings in the JSON body, while the raw values are
            // passed unchanged as extra task arguments.
            json.put("CHECK_KW", kw == null ? "" : kw);
            json.put("CHECK_SID", sid == null ? "" : sid);
            searchTask.execute("http://api.mall.example:8080/client_new/v1/goods/getGuessYLikeList",
                    json.toString(),
                    kw,
                    sid);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reSearch() {
        pageNo = 1;
        doSearch();
    }

    @Override
    public final void onDestroy() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b2c_list_shopping_cart:
                // Opening the cart needs both the host's login state and a non-blank mall user id;
                // otherwise the host's login flow starts instead.
                if (((B2CIndex) getActivity()).isLogon() && AccountInfo.mallUserId != null && AccountInfo.mallUserId.trim().length() != 0) {
                    if (AccountInfo.terminalId != null && AccountInfo.terminalId.length() == 0) {
                    }
                    Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
                    // REORDER_TO_FRONT brings an existing cart activity forward instead of
                    // stacking a new one.
                    intent.setFlags(
                    				Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    ((B2CIndex)getActivity()).doLogin();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Any exception here, such as a position outside the list, is swallowed, so the tap
            // does nothing.
            Good good = myOrderList.get(position);
            // Marks the good with the "ulike" source and remark before it is passed to the detail
            // screen.
            good.source = "ulike";
            good.remark = "ulike";
            Intent intent = new Intent(getActivity(),
                    B2CDetailActivity.class);
            intent.putExtra("GOOD", good);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
        // Replies that arrive after the activity is gone or finishing are dropped, so no view is
        // touched after that point.
        if (getActivity() != null && !getActivity().isFinishing()) {
            switch (id) {
                case TASK_SEARCH:
                    JSONObject json = jsonObject;
                    try {
                        String success = json.getString("flag");
                        // The search uses "00-00" as its success flag; any other flag just ends
                        // loading and leaves the list unchanged.
                        if ("00-00".equals(success)) {
                            JSONArray array = json.getJSONArray("DATA");
                            if (pageNo == 1) {
                                myOrderList.clear();
                                myOrderList.removeAll(myOrderList);
                            }
                            int len = array.length();
                            // An empty page only shows the empty view when the list is also empty;
                            // earlier items are kept otherwise.
                            if (len == 0) {
                                if (myOrderList.size() == 0) {
                                    showEmptyLayout();
                                }
                            } else {
                                Good good = null;
                                JSONObject tempJSon = null;
                                for (int i = 0; i < len; i++) {
                                    tempJSon = array.getJSONObject(i);
                                    // Entries that ModelUtil cannot read come back as null and are
                                    // skipped.
                                    good = ModelUtil.readLikeGood(tempJSon);
                                    if (good != null) {
                                        myOrderList.add(good);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            onRefreshComplete();
                            // requestOver also calls onRefreshComplete, so the spinner is closed
                            // either way.
                            requestOver();
                        } else {
                            onRefreshComplete();
                            requestOver();
                        }
                    } catch (JSONException e) {
                        onRefreshComplete();
                        requestOver();
                        LogUtil.e(LOG_TAG, "Exception", e);
                    }
                    break;
                case GET_NUM_TASK:
                    // The cart-count reply uses "0" as its success flag, not the "00-00" of the
                    // search.
                    String flag = jsonObject.optString("flag", "");
                    if ("0".equals(flag)) {
                        JSONObject object = jsonObject.optJSONObject("msg");
                        String numStr = object.optString("data", "");
                        if (Util.isEmpty(numStr) || "0".equals(numStr)) {
                            mShopCartNumAlert.setVisibility(View.GONE);
                            mShopCartNumAlert.setText("");
                        } else {
                            mShopCartNumAlert.setVisibility(View.VISIBLE);
                            // Counts above 99 are capped for display, so "150" shows "99+" and
                            // "42" shows "42"; an empty string or "0" hides the badge.
                            if (Integer.parseInt(numStr) > 99) {//数量大于99显示99+
                                numStr = "99+";
                            }
                            mShopCartNumAlert.setText(numStr);
                        }
                    } else {
                        mShopCartNumAlert.setVisibility(View.GONE);
                        mShopCartNumAlert.setText("");
                    }
                    break;
                // Reply to addShoppingCart, which builds its task with id 99.
                case 99: {// 添加购物车
                    String addFlag = jsonObject.optString("flag", "");
                    if ("0".equals(addFlag)) {
                        // The badge increment is posted as message 99 to run 700 ms later, while
                        // the 800 ms fly animation is still playing.
                        mHandler.sendEmptyMessageDelayed(99, 700);
                        PreferenceUtil.saveValue(getActivity(), "store_alliance", "shopping_cart_add", "1");
                        int[] start_location = new int[2];
                        // The animation starts from the item view saved in onClick(View, int), in
                        // window coordinates.
                        mCurClickView.getLocationInWindow(start_location);
                        LayoutInflater mInflater = LayoutInflater.from(getActivity());
                        View view = mInflater.inflate(R.layout.sigle_imageview, null);
                        ImageView addCart = (ImageView) view
                                .findViewById(R.id.add_shoppingcart_img);
                        // Uses the good at the saved position; a second tap before this reply
                        // overwrites the position, so the image comes from the latest tap.
                        ImageLoadUtil.loadImg(getActivity(), myOrderList.get(mCurClickPosition).icon, addCart);
                        setAnim(addCart, start_location);
                    } else if ("10-00".equals(addFlag)) {
                        String msg = jsonObject.optString("msg");
                        Util.showToast(getActivity(), msg);
                    } else {
                        Util.showToast(getActivity(), "添加失败");
                    }
                }
                break;
                default:
                    break;
            }
        }
	}

	@Override
	public void onException(int id) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            switch (id) {
                case TASK_SEARCH:
                    requestOver();
                    // The error view only appears when there are no items to show.
                    showErrorEmptyLayout();
                    break;
                default:
                    break;
            }
        }
	}
	
    protected void showErrorEmptyLayout() {
        if (myOrderList.size() == 0) {
            mPullRefreshGridView.setEmptyView(mEmptyView);
            mErrorLaoyut.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }
    /****************************************** 添加商品到购物车 ************************************************/
    private int mCurClickPosition;
    private View mCurClickView;
    private ViewGroup anim_mask_layout;// 动画层
    private TextView mShopCartNumAlert;//购物车的数量

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 99 ){// 添加购物车成功后更新数量
                mShopCartNumAlert.setVisibility(View.VISIBLE);
                String temp = mShopCartNumAlert.getText().toString();
                // An empty badge counts as 0, so the first add shows "1".
                if (temp == null || "".equals(temp)) {
                    temp = "0";
                }
                // A "+" means the cap was already reached, so the text stays "99+".
                if (temp.endsWith("+")) {//数量已经大于99，不做处理
                    mShopCartNumAlert.setText(temp);
                } else {
                    // The count goes up by one and is sent to the host, so "98" becomes 99; at
                    // "99" or more the badge shows "99+" and the host gets 100.
                    int tempInt = Integer.parseInt(temp);
                    if (tempInt >= 99) {
                        mShopCartNumAlert.setText("99+");
                        ((B2CIndex)getActivity()).refreshNum(100);
                    } else {
                        tempInt ++;
                        ((B2CIndex)getActivity()).refreshNum(tempInt);
                        mShopCartNumAlert.setText(tempInt + "");
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v, int position) {
        if (((B2CIndex) getActivity()).isLogon() && AccountInfo.mallUserId != null && AccountInfo.mallUserId.trim().length() != 0) {
            if (AccountInfo.terminalId != null && AccountInfo.terminalId.length() == 0) {
            }
            mCurClickPosition = position;
            // The grandparent of the tapped view is saved as the animation's start, so the button
            // must sit two levels inside the item view.
            mCurClickView = (View) v.getParent().getParent();
            addShoppingCart(myOrderList.get(position));
        } else {
            ((B2CIndex) getActivity()).doLogin();
        }
    }

    private void addShoppingCart(Good bean) {
        mCartTask = new HttpTask(99, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(getActivity(), "store_alliance",
                "SID", "");
        JSONObject json = new JSONObject();
        try {
            json.put("itemId", bean.id);
            json.put("userId", AccountInfo.mallUserId);
            // Each tap adds a quantity of one.
            json.put("quantity", "" + 1);
            mCartTask.execute("http://api.mall.example:8080/client_new/v1/cart/addItem",
                    json.toString(),
                    kw,
                    sid);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "addCart", e);
        }
    }
    private HttpTask mCartNumTask;

    /**
     * 获取购物车里的商品数量
     */
    private void getCartNum() {
        if (mCartNumTask != null) {
            mCartNumTask.cancel(true);
        }
        // The old count is hidden while the new request runs.
        mShopCartNumAlert.setVisibility(View.GONE);
        mCartNumTask = new HttpTask(GET_NUM_TASK, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(getActivity(), "store_alliance",
                "SID", "");
        JSONObject json = new JSONObject();
        try {
            json.put("userId", AccountInfo.mallUserId);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "doSearch", e);
        }
        // Before Honeycomb, execute already runs tasks in parallel; later versions queue execute
        // calls on one serial thread, so the thread pool is named to keep this count from waiting
        // behind other tasks.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            mCartNumTask.execute("http://api.mall.example:8080/client_new/v1/cart/getDataCount",
                    json.toString(),
                    kw,
                    sid);
        } else {
            mCartNumTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, "http://api.mall.example:8080/client_new/v1/cart/getDataCount",
                    json.toString(),
                    kw,
                    sid);
        }
    }
    /**************************************** 添加商品到购物车的动画 **********************************************/
    /**
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // The layer is added straight to the window's decor view, so it covers the whole screen
        // and its coordinates match getLocationInWindow.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // Each call adds a new full-screen transparent layer, all sharing the id
        // Integer.MAX_VALUE.
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 设置View在动画层中的位置
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {
        // Window coordinates become left and top margins inside the full-screen layer, placing the
        // view where the tapped item was.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 商品飞入购物车动画
     */
    private void setAnim(final View v, int[] start_location) {
        anim_mask_layout = null;
        // A fresh layer is created for every animation.
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);// 把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v,
                start_location);
        int[] end_location = new int[2];// 购物车的坐标
        mShopCartImg.getLocationInWindow(end_location);
        // 计算位移
        int endX = 0 - start_location[0] + 40;// 动画位移的X坐标
        // Y moves down to the cart's top, e.g. cart y 1200 and start y 300 give 900.
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX,
                0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
                endY);
        // Linear X with accelerating Y gives a curved, falling path.
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        // With ABSOLUTE pivots of 0.5 px, the view halves in size around its top-left corner
        // instead of its centre.
        ScaleAnimation scalAnimation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f,
                Animation.ABSOLUTE, 0.5f, Animation.ABSOLUTE,
                0.5f);
        scalAnimation.setFillAfter(true);
        Animation rotateAnimation = new RotateAnimation(0, 360);
        AnimationSet set = new AnimationSet(false);
        // Each child animation keeps its own fill setting, while the set itself is not kept after
        // it ends.
        set.setFillAfter(false);
        set.addAnimation(scalAnimation);
        set.addAnimation(rotateAnimation);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // The set's duration applies to all four children, so scale, spin and both moves take 800
        // ms together.
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // The ball is hidden, then the cart icon shakes three times: one play plus two
                // repeats of 200 ms each.
                v.setVisibility(View.GONE);
                Animation anima = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_test);
                anima.setRepeatCount(2);
                anima.setDuration(200);
                mShopCartImg.startAnimation(anima);
            }
        });
    }

    class MyOnRefreshListener implements
    PullToRefreshBase.OnRefreshListener<GridView> {
        @Override
        public void onRefresh(PullToRefreshBase<GridView> refreshView) {
            // A pull while a search is still running only closes the spinner, so no second search
            // starts.
            if (!isLoading) {
                refresh();
            } else {
                onRefreshComplete();
            }
        }
    }
}
