/*
 * Shows one store's details. onCreate reads the store id from the launching intent, configures the
 * shared image loader and looks up the views, then starts GetStoreInfoTask. That task fetches the
 * store JSON on a worker thread and, back on the main thread, fills in the name, address, phone,
 * price, rating, opening hours, a looping image carousel, the recommended dishes and up to four
 * comments. The same pass stores lat, lon and bname, which onClick later needs to build the route
 * intent, and the phone text view is where the dialed number is read from. Clicks on the recommend
 * and comment images open list screens for the same store id.
 */
package com.altara.canyin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.altara.R;
import com.altara.canyin.adapter.CommentAdapter;
import com.altara.canyin.adapter.HorizontalListViewAdapter;
import com.altara.canyin.bean.ADInfo;
import com.altara.canyin.bean.CommentBean;
import com.altara.common.activity.BaseActivity;
import com.altara.common.alertdialog.AlertDialog;
import com.altara.common.utils.CanyinOkHttpData;
import com.altara.common.utils.JSONUtils;
import com.altara.common.utils.ShawnYangUtils;
import com.altara.common.utils.ViewFactory;
import com.altara.common.view.HorizontalListView;
import com.altara.common.view.MainListView;
import com.altara.common.view.MyScrollView;
import com.altara.common.view.myratingbar.XLHRatingBar;
import com.altara.common.viewpager.CycleViewPager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户详细信息类
 */
public class BusinessInfoActivity extends BaseActivity {
    /**
     * Carousel pages handed to cycleViewPager. initialize adds the last image first and the first
     * image last, so this list holds infos.size() + 2 views, which lets the pager wrap around.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * One ADInfo per slider URL, in server order, matching the middle entries of views.
     */
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    /**
     * Backing list given to commentAdapter at construction; it starts empty, and fetched comments
     * go in through the adapter's refreshUi instead.
     */
    private List<CommentBean> commentList = new ArrayList<CommentBean>();

    /**
     * Read from the "ID" extra in onCreate, sent to the server, and passed unchanged to the food
     * list and comment list screens.
     */
    private String storeId;
    /**
     * These three are set only by a reply with status "1" and stay null before that, which is why
     * onClick checks lat and lon before building a route.
     */
    private String lat;
    private String lon;
    private String bname;

    private MyScrollView myScrollView;
    private TextView storeNameTextView;
    private XLHRatingBar storeRankRatingBar;
    private TextView storePriceTextView;
    private TextView phoneNumberTextView;
    private TextView storeAddrTextView;
    private TextView openTimeTextView;
    private CycleViewPager cycleViewPager;
    // 无该商户菜品介绍的提示
    private TextView noTuijianTipTextView;
    // 无评论提示
    private TextView noCommentTipTextView;
    // 横向ListView
    private HorizontalListView horizontalListView;
    /**
     * Created for the first non-empty recommend list; later results go through refreshUi instead
     * of a new adapter.
     */
    private HorizontalListViewAdapter horizontalListViewAdapter;
    private ImageView tuijianImg;
    private CommentAdapter commentAdapter;

    private MainListView commentListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umessage_canyin_activity_business_info);
        // The dialog stays up until onPostExecute hides it, whatever the reply turns out to be.
        showCustomProgrssDialog("加载中...");
        // Runs before initView so that the singleton loader is configured before the task started
        // there can lead to carousel images being built.
        configImageLoader();
        // getStringExtra gives null when the extra is missing; the value is still passed to the
        // task and to later intents as it is.
        this.storeId = this.getIntent().getStringExtra("ID");
        initView();
    }

    private void initView() {
        //初始化标题
        this.initTitle();
        this.tvTitle.setText("商户信息");
        this.myScrollView = (MyScrollView) this.findViewById(R.id.umessage_business_info_scroll);
        this.storeNameTextView = (TextView) this.findViewById(R.id.business_info_store_name);
        this.storeRankRatingBar = (XLHRatingBar) this.findViewById(R.id.business_info_store_rank);
        this.storePriceTextView = (TextView) this.findViewById(R.id.business_info_store_price);
        this.phoneNumberTextView = (TextView) this.findViewById(R.id.business_info_phone_number);
        this.storeAddrTextView = (TextView) this.findViewById(R.id.business_info_store_addr);
        this.openTimeTextView = (TextView) this.findViewById(R.id.business_info_open_time);
        this.noCommentTipTextView = (TextView) this.findViewById(R.id.business_info_no_comment_tip);
        this.noTuijianTipTextView = (TextView) this.findViewById(R.id.business_info_no_tuijian_tip);
        this.horizontalListView = (HorizontalListView) this.findViewById(R.id.horizon_listview);
        this.horizontalListView.setFocusable(true);
        this.horizontalListView.setClickable(true);
        this.commentListView = (MainListView) this.findViewById(R.id.info_comment_list);
        this.commentAdapter = new CommentAdapter(this, commentList);
        this.commentListView.setAdapter(commentAdapter);
        this.commentListView.setFocusable(false);
        this.tuijianImg = (ImageView) this.findViewById(R.id.info_tuijian_img);
        // All four click targets share onClick below, which dispatches on the view id.
        this.tuijianImg.setOnClickListener(this);
        this.findViewById(R.id.info_bbs_img).setOnClickListener(this);
        this.findViewById(R.id.business_info_phone_btn).setOnClickListener(this);
        this.findViewById(R.id.umessage_business_info_guide).setOnClickListener(this);
        // 执行异步任务
        new GetStoreInfoTask().execute(this.storeId);
    }


    /**
     * Builds the carousel from slider URLs. Precondition: imgs has at least one entry, because
     * infos.get(infos.size() - 1) and infos.get(0) both read from it; both callers pass non-empty
     * arrays. For three URLs A, B, C, views becomes C, A, B, C, A, which is five views, and the
     * extra ends let the pager slide from the last page to the first.
     */
    private void initialize(String[] imgs) {
        // The pager is looked up as a fragment only from API 11 on. Below that it stays null and
        // every pager call here is skipped, although infos and views are still filled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            cycleViewPager = (CycleViewPager) this.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        }
        // A single image gets no swiping.
        if (imgs.length <= 1 && cycleViewPager != null) {
            cycleViewPager.setScrollable(false);
        }
        for (int i = 0; i < imgs.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imgs[i]);
            // The label is only the index; the third image, for example, gets 图片-->2.
            info.setContent("图片-->" + i);
            infos.add(info);
        }
        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
        // 设置循环，在调用setData方法前调用
        if (cycleViewPager != null) {
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(views, infos, null);
            // Auto-advance every 2000 ms only when there is more than one image; with one image
            // the wheel is turned off explicitly.
            if (imgs.length > 1) {
                // 设置轮播
                cycleViewPager.setWheel(true);
                // 设置轮播时间
                cycleViewPager.setTime(2000);
            } else {
                cycleViewPager.setWheel(false);
            }
            // 设置指示器居中
            cycleViewPager.setIndicatorCenter();
        }
    }

    /**
     * Configures the app-wide ImageLoader singleton. Every display shows the same default carousel
     * drawable as stub, while loading, for an empty URI and on failure, and images are cached both
     * in memory and on disk under MD5-derived file names. Loader threads run two steps below
     * normal priority, and LIFO ordering serves the newest request first.
     */
    private void configImageLoader() {
        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.umessage_lunbo_default).showImageForEmptyUri(R.drawable.umessage_lunbo_default)
                .showImageOnFail(R.drawable.umessage_lunbo_default).showImageOnLoading(R.drawable.umessage_lunbo_default).cacheInMemory(true)
                .cacheOnDisc(true).build();
        // 使用ImageLoaderConfiguration.Builder创建配置，应用于ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // 使用配置对imageloader实例进行初始化
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the ids below are then matched in turn.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.info_tuijian_img) {
            // 推荐的点击事件
            Intent toTuiJianFoodIntent = new Intent(this, FoodListActivity.class);
            toTuiJianFoodIntent.putExtra("ID", storeId);
            this.startActivity(toTuiJianFoodIntent);
        } else if (id == R.id.info_bbs_img) {
            // 评论
            Intent toCommentListActivityIntent = new Intent(this, CommentListActivity.class);
            toCommentListActivityIntent.putExtra("ID", storeId);
            this.startActivity(toCommentListActivityIntent);
        } else if (id == R.id.business_info_phone_btn) {
            // Both the dialog message and the number dialed are read from phoneNumberTextView, so
            // they reflect what the last successful fetch wrote there, and the view holds only its
            // layout text before that.
            new AlertDialog(this).builder().setTitle("您是否确认拨打?")
                    .setMsg(this.phoneNumberTextView.getText().toString())
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String phoneNumber = BusinessInfoActivity.this.phoneNumberTextView.getText().toString();
                            // An empty number makes the confirm button do nothing. Otherwise
                            // ACTION_CALL dials directly, which needs the CALL_PHONE permission.
                            if (!phoneNumber.isEmpty()) {
                                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
                                BusinessInfoActivity.this.startActivity(intent);
                            }
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        } else if (id == R.id.umessage_business_info_guide) {
            // Both coordinates must be non-null and non-empty. They are filled only when the
            // server location contained a comma.
            if (lat != null && lon != null && !lat.isEmpty() && !lon.isEmpty()) {
                Intent intent = null;
                try {
                    // 通过百度地图api进行路线规划
                    intent = Intent
                            .getIntent("intent://map/direction?" +
                                    "origin=latlng:1,1|name:我的位置&" +
                                    "destination=latlng:" + lat + "," + lon + "|name:" + bname +
                                    "&mode=driving&src=thirdapp.navi.umessage.CanyinAndroid#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    // The intent is started only when the target package is installed; otherwise a
                    // toast is shown. A syntax error is only printed, and the user sees nothing.
                    if (ShawnYangUtils.isInstallByPackageName("com.baidu.BaiduMap")) {
                        this.startActivity(intent);
                        Log.e("GasStation", "百度地图客户端已经安装");
                    } else {
                        Toast.makeText(this, "没有安装百度地图客户端!", Toast.LENGTH_SHORT).show();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "经纬度信息有误,无法导航!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Takes the store id as its only parameter and publishes no progress. doInBackground does the
     * network call, and onPostExecute applies the result to the views on the main thread.
     */
    private class GetStoreInfoTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String strStoreId = params[0];//商家id
            // Returns the raw response text; onPostExecute treats null or empty as failure.
            return CanyinOkHttpData.getInstance().getStoreInfo(strStoreId);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is hidden before any parsing, so every later failure path also dismisses
            // it.
            BusinessInfoActivity.this.hideCustomProgressDialog();
            if (result != null && !result.isEmpty()) {
                try {
                    JSONObject resultJsonObject = new JSONObject(result);
                    // 状态
                    String status = JSONUtils.getString(resultJsonObject, "status", "");
                    // Only status "1" fills the page. Any other status shows the server's message,
                    // which may be empty, and leaves the scroll view's visibility unchanged.
                    if ("1".equals(status)) {
                        BusinessInfoActivity.this.myScrollView.setVisibility(View.VISIBLE);
                        // 处理地理位置(地址)
                        String location = JSONUtils.getString(resultJsonObject, "location", "");
                        // Location arrives as "lon,lat". Split with limit -1 keeps trailing empty
                        // parts, so "116.4," gives lon 116.4 and an empty lat, which onClick then
                        // rejects. Without a comma, lon and lat keep their earlier values.
                        if (location.contains(",")) {
                            String[] locationInfos = location.split(",", -1);
                            BusinessInfoActivity.this.lon = locationInfos[0];//经度
                            BusinessInfoActivity.this.lat = locationInfos[1];//纬度
                        }
                        // 处理商家信息
                        JSONObject storeInfoJsonObject = JSONUtils.getJSONObject(resultJsonObject, "storeInfo");
                        // 获取商家名字
                        BusinessInfoActivity.this.bname = JSONUtils.getString(storeInfoJsonObject, "bname", "");
                        BusinessInfoActivity.this.storeNameTextView.setText(BusinessInfoActivity.this.bname);
                        // 获取地址
                        String address = JSONUtils.getString(storeInfoJsonObject, "address", "");
                        BusinessInfoActivity.this.storeAddrTextView.setText(address);

                        // 获取电话号码
                        String tel = JSONUtils.getString(storeInfoJsonObject, "tel", "");
                        BusinessInfoActivity.this.phoneNumberTextView.setText(tel);

                        // 获取价格
                        String paverage = JSONUtils.getString(storeInfoJsonObject, "paverage", "");
                        // The price is shown only when the utility's isNum check passes, for
                        // example "45" becomes ￥45元/人; otherwise the view keeps its layout text.
                        if (ShawnYangUtils.isNum(paverage)) {
                            BusinessInfoActivity.this.storePriceTextView.setText("￥" + paverage + "元/人");
                        }

                        // 获取评分
                        int avg = JSONUtils.getInt(storeInfoJsonObject, "avg", 0);
                        try {
                            BusinessInfoActivity.this.storeRankRatingBar.setCountSelected(Math.round(Float.valueOf(avg)));
                        } catch (Exception e) {
                        }

                        // 获取营业时间
                        String operattime = JSONUtils.getString(storeInfoJsonObject, "operattime", "");
                        BusinessInfoActivity.this.openTimeTextView.setText(operattime);

                        // 幻灯片
                        JSONArray slidersJsonArray = JSONUtils.getJSONArray(resultJsonObject, "sliders");
                        // slidersCount is assigned inside the condition, and only when the array
                        // is non-null.
                        int slidersCount = 0;
                        if (slidersJsonArray != null
                                && (slidersCount = slidersJsonArray.length()) > 0) {
                            String[] imgUrls = new String[slidersCount];
                            for (int i = 0; i < slidersCount; i++) {
                                JSONObject itemJsonObject = slidersJsonArray.getJSONObject(i);
                                // 处理URL
                                String pic_name = JSONUtils.getString(itemJsonObject, "pic_name", "");
                                imgUrls[i] = pic_name;
                            }
                            BusinessInfoActivity.this.initialize(imgUrls);
                        } else {
                            //让幻灯片默认加载一张默认图片
                            String[] imgUrls = new String[]{"123123123"};
                            BusinessInfoActivity.this.initialize(imgUrls);
                        }

                        // 推荐菜品
                        JSONArray recommendJsonArray = JSONUtils.getJSONArray(resultJsonObject, "recommend");
                        int recommendCount = 0;
                        if (recommendJsonArray != null
                                && (recommendCount = recommendJsonArray.length()) > 0) {
                            // Three parallel arrays in which index i describes the same dish;
                            // missing fields become empty strings.
                            String[] foodPicUrls = new String[recommendCount];
                            String[] foodNames = new String[recommendCount];
                            String[] foodPrices = new String[recommendCount];
                            for (int i = 0; i < recommendCount; i++) {
                                JSONObject itemJsonObject = recommendJsonArray.getJSONObject(i);
                                // 处理URL
                                String foodPicUrl = JSONUtils.getString(itemJsonObject, "vpic", "");
                                String foodName = JSONUtils.getString(itemJsonObject, "vname", "");
                                String foodPrice = JSONUtils.getString(itemJsonObject, "price", "");
                                foodPicUrls[i] = foodPicUrl;
                                foodNames[i] = foodName;
                                foodPrices[i] = foodPrice;
                            }
                            // The list replaces the no-dish tip only if the list was hidden.
                            if (BusinessInfoActivity.this.horizontalListView.getVisibility() == View.GONE) {
                                BusinessInfoActivity.this.noTuijianTipTextView.setVisibility(View.GONE);
                                BusinessInfoActivity.this.horizontalListView.setVisibility(View.VISIBLE);
                            }
                            if (BusinessInfoActivity.this.horizontalListViewAdapter == null) {
                                BusinessInfoActivity.this.horizontalListViewAdapter = new HorizontalListViewAdapter(getApplicationContext(),
                                        foodPicUrls, foodNames, foodPrices);
                                BusinessInfoActivity.this.horizontalListView.setAdapter(BusinessInfoActivity.this.horizontalListViewAdapter);
                            } else {
                                BusinessInfoActivity.this.horizontalListViewAdapter.refreshUi(foodPicUrls, foodNames, foodPrices);
                            }
                        } else {
                            // No dishes: show the tip and hide the list.
                            BusinessInfoActivity.this.noTuijianTipTextView.setVisibility(View.VISIBLE);
                            BusinessInfoActivity.this.horizontalListView.setVisibility(View.GONE);
                        }

                        // 本地评论
                        JSONArray commentJsonArray = JSONUtils.getJSONArray(resultJsonObject, "comments");
                        int commentCount = 0;
                        if (commentJsonArray != null
                                && (commentCount = commentJsonArray.length()) > 0) {
                            List<CommentBean> commentBeanList = new ArrayList<CommentBean>();
                            // At most the first four comments are shown here, even when the server
                            // sends more; the comment image opens CommentListActivity for the same
                            // store id.
                            for (int i = 0; (i < commentCount) && i < 4; i++) {
                                JSONObject commentJsonObject = commentJsonArray.getJSONObject(i);
                                CommentBean commentBean = new CommentBean();
                                commentBean.setComment(JSONUtils.getString(commentJsonObject, "comment", ""));
                                commentBean.setUser_name(JSONUtils.getString(commentJsonObject, "user_name", ""));
                                commentBean.setLast_upd_date(JSONUtils.getString(commentJsonObject, "last_upd_date", ""));
                                commentBean.setStartlever(JSONUtils.getString(commentJsonObject, "starlever", ""));
                                commentBeanList.add(commentBean);
                            }
                            // The list is made visible again in case it was hidden.
                            if (BusinessInfoActivity.this.commentListView.getVisibility() == View.GONE) {
                                BusinessInfoActivity.this.commentListView.setVisibility(View.VISIBLE);
                            }
                            BusinessInfoActivity.this.commentAdapter.refreshUi(commentBeanList);
                        } else {
                            // Missing or empty comments: hide the list and show the no-comment
                            // tip.
                            BusinessInfoActivity.this.commentListView.setVisibility(View.GONE);
                            BusinessInfoActivity.this.noCommentTipTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String message = JSONUtils.getString(resultJsonObject, "message", "");
                        BusinessInfoActivity.this.showMsg(message);
                    }
                } catch (JSONException e) {
                    // A parse error skips the remaining sections and shows a message. Views already
                    // filled above keep their new values, and the progress dialog is already hidden.
                    e.printStackTrace();
                    BusinessInfoActivity.this.showMsg("获取数据失败！");
                }
            } else {
                // A null or empty response shows the same generic failure message as a parse
                // error.
                BusinessInfoActivity.this.showMsg("获取数据失败！");
            }
        }
    }
}
