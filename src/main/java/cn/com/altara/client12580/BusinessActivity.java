/*
 * Shows one store's home page: the store header, its recommended goods grouped by shelf, and a
 * right-hand sliding menu of shelf categories. onCreate reads the store id and name from the
 * launching intent, builds the pull-to-refresh list and calls loadDataFromServer, which starts two
 * HttpTasks, one for the store home and one for the shelves. Both report back to onSuccess or
 * onException, which tell them apart by task id. The home reply fills mBInfoBean, the list and the
 * share data. The shelf reply fills the right fragment and sets mShelfDataCompleted, which
 * controls whether the category menu can open.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.BusinessAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BusinessBean;
import cn.com.altara.client12580.model.BusinessCateBean;
import cn.com.altara.client12580.model.BusinessCateInfoBean;
import cn.com.altara.client12580.model.BusinessGoodBean;
import cn.com.altara.client12580.model.BusinessInfoBean;
import cn.com.altara.client12580.model.BusinessRecommendTypeBean;
import cn.com.altara.client12580.model.BusinessRecommendTypeListBean;
import cn.com.altara.client12580.model.CommonResultBean;
import cn.com.altara.client12580.model.EntryImageBean;
import cn.com.altara.client12580.model.ShareModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.PullToRefreshListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.app.BusinessRightFragment;
import lib.app.SlidingActivityForBusinessRight;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：商户首页activity,显示商户的列表主页信息。
 */
public class BusinessActivity extends SlidingActivityForBusinessRight implements View.OnClickListener, HttpTaskListener {

	private static final String LOG_TAG = "BusinessActivity";
	private static final int BEHIND_OFFSET = 50;
	/**
	 * Task ids are passed to each HttpTask and come back in onSuccess/onException to pick the
	 * branch; the favorite id is public so a task started elsewhere can report here too.
	 */
	private static final int TASK_GET_SINGLE_BUSINESS = 1;
	private static final int TASK_GET_SINGLE_BUSINESS_TYPE = 2;
	public static final int TASK_FAVORITE_TYPE = 3;
	public static final int FAVORITE_REQUEST = 100;
	private LinearLayout mNetErrorView;
	private LinearLayout mTypeMenu;
	private LinearLayout searchBtn;
	private RelativeLayout mFootInnerView;
	private TextView mTitle;
	/** 初始化数据条数 */
	private static final int DEFAULT_SIZE = 8;
	/** 本页面请求数据的HttpTask */
	private HttpTask mBusinessTask;
    private HttpTask mTypeTask;
	/** 商户ID */
	private String mStoreId;
	private String mStoreName;
	/**
	 * Backing list handed to the adapter once in onCreate; later data reaches the adapter through
	 * clearData/addData rather than by replacing this reference.
	 */
	private List<EntryImageBean> mDataList = new ArrayList<EntryImageBean>();
	private BusinessAdapter mAdapter;
	/** 商店信息对象 */
	private BusinessInfoBean mBInfoBean;
	/** 所有分类信息 */
	private BusinessCateInfoBean mBCateInfoBean;

	private ProgressDialog mProgressDialog;
	/** 分享 */
	private ShareModel shareModel;

	private PullToRefreshListView mPullRefreshListView;
	private RelativeLayout mFooterView;
	// 是否处于暂停状态
	private boolean mPauseFlag;
	// 是否有类型数据
	private boolean mShelfDataCompleted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business);
        // The screen width in pixels is handed to the adapter, which receives it only here.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        mTypeMenu = (LinearLayout) findViewById(R.id.show_slidemenu);
        searchBtn = (LinearLayout) findViewById(R.id.search_business);
        mTypeMenu.setOnClickListener(this);
        // The category and search buttons stay hidden until the shelf request answers.
        mTypeMenu.setVisibility(View.INVISIBLE);
        searchBtn.setVisibility(View.INVISIBLE);
        findViewById(R.id.search_business).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        mNetErrorView = (LinearLayout) findViewById(R.id.error_lay);
        mNetErrorView.findViewById(R.id.btn_retry).setOnClickListener(this);
		/** 先填充listview的footerview */
		mFooterView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.business_list_footview, null);
		mFootInnerView = (RelativeLayout) mFooterView.findViewById(R.id.all_product_lay);
		mFooterView.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.b_title);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // mBInfoBean is still null here; the adapter gets the parsed store later through
        // addBusinessInfo in onSuccess.
        mAdapter = new BusinessAdapter(BusinessActivity.this, mBInfoBean, mDataList, screenWidth);
        mPullRefreshListView.setmFooterView(mFooterView);
        mPullRefreshListView.setAdapter(mAdapter);
        // The footer stays invisible until a home reply contains at least one good.
        mPullRefreshListView.getmFooterView().setVisibility(View.INVISIBLE);
        mPullRefreshListView.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull refresh clears the adapter first, so the reply replaces the rows
                        // instead of being appended to them.
                        mAdapter.clearData();
                        loadDataFromServer();
                    }
                });
        Intent intent = getIntent();
        if (intent != null) {
            mStoreId = intent.getStringExtra("storeId");
            mStoreName = intent.getStringExtra("storeName");
        }
		// The title starts as the name from the intent and is replaced by the server's store name
		// once the home reply arrives with the right fragment present.
		mTitle.setText(mStoreName);
        mAdapter.clearData();
        loadDataFromServer();
        mProgressDialog = new ProgressDialog(BusinessActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPauseFlag = true;
	}

	@Override
	protected void onResume() {
        super.onResume();
        // After a pause, clears every group's selection and collapses it, empties the child
        // selections and moves back to group 0, so the category menu reopens in its initial state.
        if (mPauseFlag) {
            if (mRightFragment != null && mRightFragment.getAdapter() != null
                    && mRightFragment.getExpandableListView() != null) {
                for (int i = 0; i < mRightFragment.getAdapter().getGroupCount(); i++) {
                    mRightFragment.getAdapter().setmSelect(i, false);
                    mRightFragment.getExpandableListView().collapseGroup(i);
                }
                mRightFragment.getAdapter().getChildSelect().clear();
                mRightFragment.getAdapter().notifyDataSetChanged();
                mRightFragment.getExpandableListView().setSelectedGroup(0);
            }
        }
	}

    @Override
    protected void onNewIntent(Intent intent) {
		// Only scrolls the list back to the top; the store id and name are not read again from the
		// new intent, so the same store stays shown.
		super.onNewIntent(intent);
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setSelection(0);
        }
    }

	@Override
	protected void onStart() {
		super.onStart();
	}

    public PullToRefreshListView getPullRefreshListView() {
        return mPullRefreshListView;
    }

	public BusinessCateInfoBean getBCateInfoBean() {
		return mBCateInfoBean;
	}

	public void setBCateInfoBean(BusinessCateInfoBean mBCateInfoBean) {
		this.mBCateInfoBean = mBCateInfoBean;
	}

	public BusinessInfoBean getBInfoBean() {
		return mBInfoBean;
	}

	public void setBInfoBean(BusinessInfoBean mBInfoBean) {
		this.mBInfoBean = mBInfoBean;
	}
	
	/**
	 * Returns null when no home reply has been parsed yet.
	 */
	public BusinessBean getStoreInfoBean() {
		return mBInfoBean != null ? mBInfoBean.storeInfo : null;
	}
	
	public void setStoreInfoBean(BusinessBean mBInfoBean) {
		// Writes into the current mBInfoBean, so a store must already have been parsed.
		this.mBInfoBean.storeInfo = mBInfoBean;
	}

	public boolean ismShelfDataCompleted() {
		return mShelfDataCompleted;
	}

	public void setmShelfDataCompleted(boolean mShelfDataCompleted) {
		this.mShelfDataCompleted = mShelfDataCompleted;
	}

	private void loadDataFromServer() {
		// The dialog is hidden on a successful home reply or on any exception; the shelf reply
		// alone does not hide it.
		showInfoProgressDialog();
		// Cancels the previous home request before a new one starts, so a retry or refresh does
		// not leave two home requests running.
		if (mBusinessTask != null) {
			mBusinessTask.cancel(true);
		}
		mBusinessTask = new HttpTask(TASK_GET_SINGLE_BUSINESS, BusinessActivity.this);
		JSONObject json = new JSONObject();
        try {
            // The verify string and SID go into the JSON body with null replaced by "", and are
            // also passed raw as extra task parameters.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(BusinessActivity.this, "store_alliance", "SID", "");
            json.put("CHECK_KW", kw == null ? "" : kw);
            json.put("CHECK_SID", sid == null ? "" : sid);
			json.put("storeId", mStoreId);
			json.put("userId", AccountInfo.mallUserId != null ? AccountInfo.mallUserId : "");
            json.put("VERSION", Util.getVersionName(this));
            // Before Honeycomb, execute already ran tasks in parallel; from Honeycomb on it runs
            // them serially, so the thread pool executor lets the home and shelf requests run at
            // the same time.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                mBusinessTask.execute("https://store-api.example:8080/client_new/v1/store/home", json.toString(), kw, sid);
            } else {
                mBusinessTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://store-api.example:8080/client_new/v1/store/home",
                        json.toString(), kw, sid);
            }
        } catch (JSONException e) {
            // On a JSON error the home request is not started, but the shelf request below still
            // runs.
            LogUtil.w(LOG_TAG, e.toString());
        }
        if (mTypeTask != null) {
            mTypeTask.cancel(true);
        }
        // The shelf request carries no userId, unlike the home request.
        mTypeTask = new HttpTask(TASK_GET_SINGLE_BUSINESS_TYPE, BusinessActivity.this);
        JSONObject typejson = new JSONObject();
        try {
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(BusinessActivity.this, "store_alliance", "SID", "");
            typejson.put("CHECK_KW", kw == null ? "" : kw);
            typejson.put("CHECK_SID", sid == null ? "" : sid);
            typejson.put("storeId", mStoreId);
            typejson.put("VERSION", Util.getVersionName(this));
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                mTypeTask.execute("https://store-api.example:8080/client_new/v1/store/shelf", typejson.toString(), kw, sid);
            } else {
                mTypeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://store-api.example:8080/client_new/v1/store/shelf",
                        typejson.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
    }

	/**
	 * Sets up a two-sided sliding menu whose right side holds a new BusinessRightFragment, stored
	 * in the inherited mRightFragment that the shelf reply and onResume later fill and reset.
	 */
	public void initSecondaryMenu() {
		// 如果设置为LEFT或RIGHT，则仅包含单侧菜单
		// 如果是LEFT_RIGHT,则可以包含两侧的菜单，但需要额外的方法指明另一边菜单所用的View
		setBehindContentView(R.layout.menu_frame);
		slidingMenu.setSecondaryMenu(R.layout.menu_frame_right);
		slidingMenu.setMode(2);
		slidingMenu.setBehindOffset(BEHIND_OFFSET);
		mRightFragment = new BusinessRightFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.menu_frame_right, mRightFragment);
		ft.commit();
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		// 商户二级主页返回
            case R.id.back_btn:
                onBackPressed();
			break;
            // The retry button on the error view clears the list and repeats both requests.
            case R.id.btn_retry:
				mAdapter.clearData();
				loadDataFromServer();
				break;
            case R.id.search_business:// 商户搜索
				 Intent intent = new Intent(BusinessActivity.this, BusinessSearchActivity.class);
                 intent.putExtra("storeId", mStoreId);
				 startActivity(intent);
            break;
            case R.id.show_slidemenu:// 添加了商户分类按钮，单击滑动
                // Opening the category menu is ignored until the shelf reply has produced
                // categories.
                if (mShelfDataCompleted) {
				slidingMenu.showSecondaryMenu();
                }
			break;
            case R.id.all_product_lay:// 全部商品点击单击事件
			// An empty shelfId opens the category page on all goods; it needs a parsed store
			// because storeInfo comes from mBInfoBean.
			if (mBInfoBean != null) {
                    Intent allGoodsIntent = new Intent(BusinessActivity.this, BusinessCateActivity.class);
                    allGoodsIntent.putExtra("shelfId", "");
				allGoodsIntent.putExtra("cateInfoBean", getBCateInfoBean());
                    allGoodsIntent.putExtra("storeInfo", mBInfoBean.storeInfo);
				allGoodsIntent.putExtra("hasShelf", mShelfDataCompleted);
                    startActivity(allGoodsIntent);
                }
			break;
            default:
			break;
		}
	}

	/**
	 * 解析json，返回数据
	 */
	private List<EntryImageBean> parseJson(JSONObject jsonObject) {
		int size;
		ArrayList<BusinessGoodBean> allRecomendBeans = new ArrayList<BusinessGoodBean>();
		mBInfoBean = new Gson().fromJson(jsonObject.toString(), BusinessInfoBean.class);
		if (mBInfoBean != null) {
			BusinessRecommendTypeListBean goodList = mBInfoBean.goodList;
			if (goodList != null && goodList.list != null && goodList.list.size() > 0) {
				size = goodList.list.size();
				for (int i = 0; i < size; i++) {
					BusinessRecommendTypeBean rTypeBean = goodList.list.get(i);
					for (int j = 0; j < rTypeBean.list.size(); j++) {
						BusinessGoodBean goodBean = rTypeBean.list.get(j);
						goodBean.G_SHELF_ID = rTypeBean.id;
						goodBean.G_SHELF_NAME = rTypeBean.title;
						goodBean.G_SHELF_COUNT = rTypeBean.count;
						allRecomendBeans.add(goodBean);
						if (rTypeBean.list.size() >= DEFAULT_SIZE) {
							if (j == (DEFAULT_SIZE - 1)) {
								break;
							}
						} else {
							// 奇数个商品时补一个空位
							if (j == rTypeBean.list.size() - 1 && rTypeBean.list.size() % 2 != 0) {
								BusinessGoodBean badGoodBean = new BusinessGoodBean();
								badGoodBean.G_SHELF_ID = rTypeBean.id;
								allRecomendBeans.add(badGoodBean);
							}
						}
					}
				}
			}
		}
		final List<EntryImageBean> data = EntryImageBean.getEntryImages(allRecomendBeans);
		data.add(0, new EntryImageBean(null, null, 1));
		return data;
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case TASK_GET_SINGLE_BUSINESS:
			List<EntryImageBean> eBeans = parseJson(jsonObject);
			if (mBInfoBean != null) {
                // A flag other than the expected value ends the home branch early: the footer is
                // removed, the server message is toasted and the refresh spinner is stopped, while
                // the error view and list visibility are left as they are.
                if (!"00-00".equals(mBInfoBean.flag)) {
                    mPullRefreshListView.removeListFooterView();
					hideInfoProgressDialog();
					showToast(mBInfoBean.msg);
                    mPullRefreshListView.onRefreshComplete();
                    break;
                }
				// Position 0 always holds the header entry added in parseJson, so more than one
				// entry means at least one good arrived.
				if (eBeans != null && eBeans.size() > 1) {
                    mPullRefreshListView.getmFooterView().setVisibility(View.VISIBLE);
				} else {
                    mPullRefreshListView.getmFooterView().setVisibility(View.INVISIBLE);
				}
                mAdapter.addBusinessInfo(mBInfoBean);
                mAdapter.addData(eBeans);
                mAdapter.notifyDataSetChanged();
                mPullRefreshListView.onRefreshComplete();
                if (mBInfoBean.storeInfo != null) {
                    // Title and store details are only updated when the right fragment exists; the
                    // area and intro rows are hidden when their text is null or empty.
                    if (mRightFragment != null) {
						mTitle.setText(mBInfoBean.storeInfo.NAME);
						mRightFragment.getTitle().setText(mBInfoBean.storeInfo.NAME);
						if (mBInfoBean.storeInfo.AREA != null && !"".equals(mBInfoBean.storeInfo.AREA)) {
							mRightFragment.getPlace().setText(mBInfoBean.storeInfo.AREA);
							mRightFragment.getPlaceName().setVisibility(View.VISIBLE);
                        } else {
							mRightFragment.getPlaceName().setVisibility(View.GONE);
                        }
						if (mBInfoBean.storeInfo.HOMEPAGE_WORD != null && !"".equals(mBInfoBean.storeInfo.HOMEPAGE_WORD)) {
							mRightFragment.getIntroduce().setText(Html.fromHtml(mBInfoBean.storeInfo.HOMEPAGE_WORD));
							mRightFragment.getIntroduceName().setVisibility(View.VISIBLE);
                        } else {
							mRightFragment.getIntroduceName().setVisibility(View.GONE);
                        }
						// The detail arrow is hidden only when both area and intro are empty; it
						// is never made visible again in this method.
						if ((mBInfoBean.storeInfo.AREA == null || "".equals(mBInfoBean.storeInfo.AREA))
                                && (mBInfoBean.storeInfo.HOMEPAGE_WORD == null || ""
								.equals(mBInfoBean.storeInfo.HOMEPAGE_WORD))) {
							mRightFragment.getDetailArrow().setVisibility(View.GONE);
                        }
                    }
                }
				// 商户分享
                String shareContent = jsonObject.optString("shareContent");
                if (Util.isNotEmpty(shareContent)) {
                    shareModel = new ShareModel();
                    shareModel.setShareContent(shareContent);
					shareModel.setShareImgUrl(mBInfoBean.storeInfo != null ? mBInfoBean.storeInfo.SHOP_PIC_URL : null);
                    String shareTitle = jsonObject.optString("shareTitle");
                    // The title falls back to the store name, which may itself be null when
                    // storeInfo is missing.
                    if (Util.isNotEmpty(shareTitle)) {
                        shareModel.setShareTitle(shareTitle);
                    } else {
						shareModel.setShareTitle(mBInfoBean.storeInfo != null ? mBInfoBean.storeInfo.NAME : null);
                    }
                    shareModel.setShareUrl(jsonObject.optString("shareUrl"));
                } else {
                    shareModel = null;
                }
            }
            // Reached when the reply parsed into a store (with the expected flag) or parsed to
            // null; in both cases the error view is hidden and the list shown.
            mNetErrorView.setVisibility(View.GONE);
            mPullRefreshListView.setVisibility(View.VISIBLE);
			hideInfoProgressDialog();
			break;
		// 商户所有分类标签返回数据
        case TASK_GET_SINGLE_BUSINESS_TYPE:
			// Group and child lists are cleared first, so a repeated shelf reply replaces the menu
			// rather than adding to it.
			mRightFragment.getGroupArray().clear();
			mRightFragment.getChildArray().clear();
			mBCateInfoBean = new Gson().fromJson(jsonObject.toString(), BusinessCateInfoBean.class);
			if (mBCateInfoBean != null) {
                if (mBCateInfoBean.data != null) {
					// Categories are sorted by BusinessCateBean's own ordering; child list i is
					// then added in the same order, so each group index matches its children
					// index.
					Collections.sort(mBCateInfoBean.data);
					ArrayList<BusinessCateBean> data = mBCateInfoBean.data;
					mRightFragment.getGroupArray().addAll(data);
                    for (int i = 0; i < data.size(); i++) {
                        BusinessCateBean bCateBean = data.get(i);
						mRightFragment.getChildArray().add(bCateBean.sons);
                    }
					mRightFragment.getAdapter().notifyDataSetChanged();
                }
            }
			// With at least one category, the menu and search buttons show; with none, only search
			// shows and the menu button is removed from the layout.
			if (mRightFragment.getGroupArray().size() > 0) {
				mShelfDataCompleted = true;
				mTypeMenu.setVisibility(View.VISIBLE);
				searchBtn.setVisibility(View.VISIBLE);
				slidingMenu.setTouchModeAbove(0);
            } else {
				mShelfDataCompleted = false;
				mTypeMenu.setVisibility(View.GONE);
				searchBtn.setVisibility(View.VISIBLE);
				slidingMenu.setTouchModeAbove(2);
            }
			break;
		// 添加收藏/取消收藏返回的json
        case TASK_FAVORITE_TYPE:
			CommonResultBean rbBean = new Gson().fromJson(jsonObject.toString(), CommonResultBean.class);
			if (rbBean != null) {
                if ("00-00".equals(rbBean.flag)) {
					// On success the favorite state is flipped locally and the header redrawn
					// without reloading the store.
					mBInfoBean.collectFlag = !mBInfoBean.collectFlag;
                    mAdapter.addBusinessInfo(mBInfoBean);
                    mAdapter.notifyDataSetChanged();
					if (mBInfoBean.collectFlag) {
                        showToast("成功收藏");
					} else {
                        showToast("取消收藏");
                    }
                } else {
                    if (rbBean != null) {
                        showToast(rbBean.msg);
                    }
                }
            }
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int id) {
        // Any failure, whichever task it came from, hides the menu and search buttons and marks
        // shelf data as missing.
        mTypeMenu.setVisibility(View.INVISIBLE);
        searchBtn.setVisibility(View.INVISIBLE);
		mShelfDataCompleted = false;
        slidingMenu.setTouchModeAbove(2);
        switch (id) {
            case TASK_GET_SINGLE_BUSINESS:
                // Only a failed home request swaps the list for the error view with its retry
                // button.
                if (mPullRefreshListView != null) {
                    mPullRefreshListView.setVisibility(View.GONE);
            }
            mNetErrorView.setVisibility(View.VISIBLE);
			break;
            case TASK_GET_SINGLE_BUSINESS_TYPE:
			mShelfDataCompleted = false;
			break;
		default:
			break;
		}
		hideInfoProgressDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FAVORITE_REQUEST:
                // Returning from the favorite request reloads the store only when the user is now
                // logged in, so the favorite state shown matches the account.
                if (AccountInfo.isLogon) {
                    mAdapter.clearData();
                    loadDataFromServer();
                }
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Null until a home reply with non-empty shareContent has arrived.
	 */
	public ShareModel getShareModel() {
		return shareModel;
	}
}
