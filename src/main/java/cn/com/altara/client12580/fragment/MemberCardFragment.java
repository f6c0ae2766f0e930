/*
 * Shows the signed-in user's electronic membership cards as a paged pull-to-refresh list and keeps
 * the loading, empty, error and footer views in step with each request. Each request goes through
 * requestDataFromServer, which posts the current page number and page size as JSON through an
 * HttpTask. The task reports back to onSuccess or onException, which clear isLoading, parse or
 * roll back the page number and choose the visible view. Page 1 comes from creating the view,
 * pull-down, refreshSelf or retry, and each one empties the adapter. Later pages come from
 * scrolling to the last row or tapping the footer, and each one appends to the adapter.
 */
package cn.com.altara.client12580.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.ElectronicCardShopActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MemberCardAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MCardInfoModel;
import cn.com.altara.client12580.model.MCardModel;
import cn.com.altara.client12580.model.MCardOutInfoModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的电子会员卡界面
 */
public class MemberCardFragment extends Fragment implements HttpTaskListener,
    View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String LOG_TAG = MemberCardFragment.class.getSimpleName();
  private PullToRefreshListView mPullToRefreshListView;//刷新的控件
  private MemberCardAdapter mAdapter;//数据适配器
  /**
   * One-based page number sent to the server. It is advanced before a load-more request and
   * stepped back when that request fails, so it always names the last page that really loaded.
   */
  private int mCurrentPage = 1; //当前页
  private int mPageSize = 10;//每页的条目数
  /**
   * Set only by parseJsonCardList, so it stays 0 until the first good reply; until then the
   * last-row listener never loads more.
   */
  private int mTotalPage;//总页数
  private TextView mTitle; //标题
  private LinearLayout mNetErrorView;//网络错误提示视图
  private LinearLayout mLoadingLayout;//加载视图
  private ImageView mLoadingImageView;//加载中图标
  private AnimationDrawable loadingAnimation;  //动画
  private TextView mLoadingText;//加载中文字
  private LinearLayout mFootLayout ;//底部刷新提示视图
  private ImageView mProgressBar ;//底部刷新进度图
  private TextView mFootHintView;//底部刷新文字
  /**
   * Request id handed to HttpTask and passed back to onSuccess and onException to pick the branch
   * that handles the card list.
   */
  private static final int TASK_CARD_LIST = 100;
  private HttpTask mCardListTask; //http请求task
  /**
   * Set when a request goes out and cleared only in onSuccess or onException; while it is true,
   * requestDataFromServer and the scroll and pull listeners do nothing.
   */
  private boolean isLoading;//正在请求服务器数据
  private LinearLayout mNoCardTipsLayout;//没有会员卡提示视图

    @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View fragView = inflater.inflate(R.layout.card_list, null) ;
    mTitle = (TextView) fragView.findViewById(R.id.title);
    mTitle.setText("我的会员卡");
    //没有会员卡提示
    mNoCardTipsLayout = ((LinearLayout)fragView.findViewById(R.id.no_card_tips_lay));
    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE) ;
    int width = wm.getDefaultDisplay().getWidth();
    // Centres the empty-card tip on the screen width; for a 720 px wide screen the sides get 120
    // px each and the top gets 360 px less 10 dp.
    mNoCardTipsLayout.setPadding(width/6, width/2-Util.dip2px(getActivity().getApplicationContext(),10.0F), width/6, 0);
    //网络错误提示布局
    mNetErrorView = ((LinearLayout)fragView.findViewById(R.id.error_lay));
    mNetErrorView.findViewById(R.id.btn_retry).setOnClickListener(this);
    //添加卡按钮
    fragView.findViewById(R.id.add_card_lay).setOnClickListener(this);
    //返回按钮
    fragView.findViewById(R.id.back_btn).setOnClickListener(this);
    //刷新控件
    mPullToRefreshListView = (PullToRefreshListView) fragView.findViewById(R.id.list);
    //数据信息
    mCardOutInfoModel = new MCardOutInfoModel() ;
    MCardInfoModel mCardInfoModel = new MCardInfoModel();
    mCardInfoModel.setData(new ArrayList<MCardModel>()) ;
    mCardOutInfoModel.setMyecardPage(mCardInfoModel);
    //注意这里的mCardOutInfoModel对象已经被创建,只是数据为空
    mAdapter = new MemberCardAdapter(getActivity(), mCardOutInfoModel);
    mPullToRefreshListView.setOnRefreshListener(new McListOnRefreshListener()) ;
    // Loads the next page once the last row scrolls into view, but only when no request is
    // running.
    mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
      //最后一个条目可见事件监听--滑动到底部
      @Override
      public void onLastItemVisible() {
        //判断当前页和总页数的大小
        if(!isLoading) {
          // For example, with mCurrentPage 1 and mTotalPage 3 this shows the footer and asks for
          // page 2; on page 3 it hides the footer.
          if(mCurrentPage < mTotalPage){
            showFootView();
            mCurrentPage += 1 ;
            requestDataFromServer() ;
          } else{
            hideFootView() ;
          }
        }
      }
    });
    mPullToRefreshListView.setAdapter(mAdapter) ;
    mPullToRefreshListView.setOnItemClickListener(this);
    initLoadingView(fragView);
    initFootView(fragView) ;
    // The full-screen loader stays up and the list stays hidden until the first reply arrives.
    showLoadingLayout();//显示加载布局
    mPullToRefreshListView.setVisibility(View.GONE) ;
    requestDataFromServer() ;
    return fragView ;
  }

  /*刷新自己的卡列表（外部调用）*/
  public void refreshSelf(){
    // Resets isLoading so the request is not skipped when an older one is still running;
    // requestDataFromServer then cancels that older task.
    mAdapter.clearAll();
    mCurrentPage = 1 ;
    isLoading = false ;
    requestDataFromServer() ;
  }

  /**从服务器请求数据*/
  private void requestDataFromServer(){
    // Skips the request once the fragment is detached, and while another load is under way.
    if(getActivity() == null || isLoading){
      return ;
    }
    isLoading = true ;
    // Cancels any earlier task so a stale reply cannot reach the callbacks alongside the new one.
    if(mCardListTask != null){
      mCardListTask.cancel(true) ;
    }
    mCardListTask = new HttpTask(TASK_CARD_LIST, this) ;
    JSONObject json = new JSONObject() ;
    try {
      String verifyString = Util.getVerifyString();
      String sid = PreferenceUtil.getValue(
          getActivity(),
          "store_alliance", "SID", "");
      json.put("page", mCurrentPage) ;
      json.put("pageSize", mPageSize) ;
      // Sends an empty uid when no user id is held.
      json.put("uid", AccountInfo.mallUserId == null ? "" : AccountInfo.mallUserId) ;
      json.put("VERSION", Util.getVersionName(getActivity())) ;
      // From Honeycomb on, executeOnExecutor with the thread pool runs this task in parallel
      // instead of queueing it behind other AsyncTasks.
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        mCardListTask.execute(
            "http://hi.service.example:8080/client_new/v1/ecard/getMyCardList",
            json.toString(),
            verifyString,
            sid);
      }else{
        mCardListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
            "http://hi.service.example:8080/client_new/v1/ecard/getMyCardList",
            json.toString(),
            verifyString,
            sid);
      }
    } catch (JSONException e) {
      LogUtil.w(LOG_TAG, e.toString()) ;
    }
  }

  /**初始化加载界面*/
  private void initLoadingView(View view){
    mLoadingLayout = (LinearLayout) view.findViewById(R.id.loading_ll);
    mLoadingImageView = (ImageView) view.findViewById(R.id.tv_process);
    mLoadingText = (TextView) view.findViewById(R.id.lodding) ;
    mLoadingText.setText("加载中...") ;	//默认是加载中
    // The loading icon's background must be an AnimationDrawable, or this cast throws;
    // setOneShot(false) makes it loop.
    loadingAnimation = (AnimationDrawable) mLoadingImageView
        .getBackground();
    loadingAnimation.setOneShot(false);
  }

  /**初始化刷新界面*/
  private void initFootView(View view){
    mFootLayout = (LinearLayout) view.findViewById(R.id.xlistview_footer_ll) ;
    mFootLayout.setVisibility(View.GONE) ;
    mProgressBar = (ImageView) view.findViewById(R.id.xlistview_footer_progressbar);
    mFootHintView = (TextView) view.findViewById(R.id.xlistview_footer_hint_textview);
    mFootHintView.setText(R.string.xlistview_header_hint_loading) ;

    // The footer spinner is a four-frame drawable at 150 ms per frame, so it loops every 600 ms.
    AnimationDrawable frameAnimation = new AnimationDrawable();
    frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading1), 150);
    frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading2), 150);
    frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading3), 150);
    frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading4), 150);
    frameAnimation.setOneShot(false) ;
    mProgressBar.setImageDrawable(frameAnimation) ;
    mFootLayout.findViewById(R.id.xlistview_footer_content).setOnClickListener(this) ;
  }


  /**显示底部刷新布局*/
  protected void showFootView(){
    mFootLayout.setVisibility(View.VISIBLE) ;
    mProgressBar.setVisibility(View.VISIBLE) ;
  }

  /**隐藏底部刷新布局*/
  protected void hideFootView(){
    mFootLayout.setVisibility(View.GONE) ;
    mProgressBar.setVisibility(View.GONE) ;
  }

  /**显示加载布局*/
  public void showLoadingLayout() {
    // Hides the footer so the full-screen loader is the only progress indicator.
    mFootLayout.setVisibility(View.GONE) ;
    showLoading(true);
  }

  /**显示或隐藏加载中的动画*/
  private void showLoading(boolean showBol) {
    if(showBol) {
      mLoadingLayout.setVisibility(View.VISIBLE);
      loadingAnimation.start();
    } else {
      mLoadingLayout.setVisibility(View.GONE);
      loadingAnimation.stop();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    //打开卡详情
    FragmentTransaction fTransaction = getActivity().getSupportFragmentManager().beginTransaction() ;
    MemberCardDetailFragment detailFragment = new MemberCardDetailFragment();
    // Positions here count one row ahead of the adapter, so position 1 maps to adapter item 0.
    MCardModel cardModel = (MCardModel) mAdapter.getItem(position - 1);
    Bundle bundle = new Bundle();
    bundle.putString("cardId", cardModel.getContent().getCardId());
    detailFragment.setArguments(bundle);
    // Adds the detail on top of this fragment and hides this one without removing it, so the list
    // and its scroll position survive; the back stack entry shows the list again on back.
    fTransaction.add(R.id.card_frame, detailFragment).hide(this);
    fTransaction.addToBackStack(null);
    // Allows the commit even after the activity has saved its state, accepting that the
    // transaction may be lost on restore.
    fTransaction.commitAllowingStateLoss() ;
  }

  @Override
  public void onClick(View v) {
    switch(v.getId()){
      case R.id.add_card_lay: //添加卡
        if(getActivity() != null) {
          Intent intent = new Intent(getActivity(), ElectronicCardShopActivity.class);
          // Brings an already running card shop activity to the front instead of starting a second
          // copy.
          intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          startActivity(intent);
        }
        break;
      case R.id.back_btn://返回上一界面
        if(getActivity() != null){
          getActivity().onBackPressed();
        }
        break ;
      // Tapping the footer after a failed load-more asks for the next page again. The page number
      // moves only when nothing is loading, so a tap during a request does not skip a page.
      case R.id.xlistview_footer_content://点击刷新
        mFootHintView.setText(R.string.xlistview_header_hint_loading) ;
        showFootView();
        if(!isLoading){
          mCurrentPage += 1 ;
        }
        requestDataFromServer();
        break ;
      // Retry starts over from page 1 with the full-screen loader, hiding both the error view and
      // the list until the reply arrives.
      case R.id.btn_retry:
        mAdapter.clearAll();
        mCurrentPage = 1 ;
        showLoadingLayout() ;
        mPullToRefreshListView.setVisibility(View.GONE) ;
        mNetErrorView.setVisibility(View.GONE);
        requestDataFromServer() ;
        break ;
    }

  }

  /*解析数据*/
  private MCardOutInfoModel mCardOutInfoModel;//数据model
  private void parseJsonCardList(String jsonString){
    if(getActivity() == null){
      return ;
    }
    // Replaces the model the adapter was built with; the new cards reach the adapter only through
    // addAll below.
    mCardOutInfoModel = new Gson().fromJson(jsonString, MCardOutInfoModel.class) ;
    if(mCardOutInfoModel == null || mCardOutInfoModel.getMyecardPage() == null ||
        mCardOutInfoModel.getMyecardPage().getData() == null){
      Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show() ;
      // A reply without card data counts as failed, so the page number steps back and the same
      // page is asked for on the next load.
      if(mCurrentPage > 1){
        mCurrentPage -= 1 ;
      }
    }else{
      if(mCardOutInfoModel.getRecordCount() == 0){
        mNoCardTipsLayout.setVisibility(View.VISIBLE);
      }else{
        mNoCardTipsLayout.setVisibility(View.GONE);
      }
      // Rounds up: 23 records at 10 per page give 3 pages, 20 give 2, and 0 give 0, so no further
      // page is requested.
      mTotalPage = mCardOutInfoModel.getRecordCount() % mPageSize == 0 ? mCardOutInfoModel.getRecordCount() / mPageSize : mCardOutInfoModel.getRecordCount()
          / mPageSize + 1 ;
      mAdapter.addAll(mCardOutInfoModel.getMyecardPage().getData()) ;
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onSuccess(int id, JSONObject jsonObject) {
    isLoading = false ;
    switch(id){
      case TASK_CARD_LIST: //获取卡列表
        // Page 1 replaces the list, so old rows are dropped before the parsed ones are appended.
        if(mCurrentPage == 1){
          //加载第一页时直接清除list集合数据
          mAdapter.clearAll();
        }
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        mPullToRefreshListView.onRefreshComplete();
        //展示数据
        parseJsonCardList(jsonObject.toString());
        showLoading(false) ;
        hideFootView();
        mNetErrorView.setVisibility(View.GONE);
        break ;
    }
  }

  @Override
  public void onException(int id) {
    isLoading = false ;
    mPullToRefreshListView.onRefreshComplete();
    mNoCardTipsLayout.setVisibility(View.GONE) ;
    boolean isNetwork = false ;
    if(getActivity() != null) {
      isNetwork = Util.isNetworkAvailable(getActivity());
    }
    switch(id){
      case TASK_CARD_LIST:
        // A failed first page shows the full-screen error view with its retry button. The
        // not-connected toast appears only when no network is available.
        if(mCurrentPage == 1){//显示网络错误界面
          if(!isNetwork && getActivity() != null){
            ((BaseActivity)getActivity()).showToast(R.string.connect_server_failed) ;
          }
          showLoading(false);
          mAdapter.clearAll();
          mAdapter.notifyDataSetChanged() ;
          mPullToRefreshListView.setVisibility(View.GONE);
          mNetErrorView.setVisibility(View.VISIBLE) ;
        }else{ // 滑动加载错误
          if(!isNetwork && getActivity() != null){
            ((BaseActivity)getActivity()).showToast(R.string.connect_server_failed) ;
          }else if(getActivity() != null){
            ((BaseActivity)getActivity()).showToast("获取数据失败") ;
          }
          // A failed load-more keeps the rows already shown. The footer stays visible with its
          // normal hint and no spinner, so tapping it retries the same page.
          if(mCurrentPage > 1){
            mCurrentPage -= 1 ;
          }
          mProgressBar.setVisibility(View.GONE);
          mFootHintView.setText(R.string.xlistview_footer_hint_normal) ;
        }
        break ;
    }
  }

  /**
   * Only a pull from the top is handled; it reloads page 1, and onSuccess then clears the old
   * rows.
   */
  class McListOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
      switch (refreshView.getCurrentMode()) {
        case PULL_FROM_START :
          //下拉刷新
          if(!isLoading) {
            LogUtil.i(LOG_TAG, "PULL_FROM_START");
            mCurrentPage = 1;
            requestDataFromServer();
          }
          break;
        default:
          break;
      }
    }
  }
}
