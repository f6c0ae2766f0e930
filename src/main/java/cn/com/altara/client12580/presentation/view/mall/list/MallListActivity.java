/*
 * Shows a list of mall goods for one of three entries chosen by intent extras: a keyword search, a
 * category, or a home-page list type. initData reads the extras and sets the title and searchType.
 * refresh then hides the failure view, puts the list into its loading state and sends either the
 * hot-goods request or the paged search request, each reporting to a new GoodsRequestHandler built
 * around this activity. The two request tasks are static, so starting one cancels any unfinished
 * task of the same kind, including one started by another instance.
 */
package cn.com.altara.client12580.presentation.view.mall.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ActivityRegistry;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestState;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.model.dto.mall.MallClass;
import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.MallGoodsAdapter;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城商品列表界面
 * 包括 搜索结果，商城分类，首页推荐/热销/促销/新品列表
 */
public class MallListActivity extends BaseActivity {

    private static final String TAG = LogUtil.getTag(MallListActivity.class,true);
    //搜索请求
    public static RequestTask searchTask;
    //热销商品，销量，推荐请求
    public static RequestTask hotTask;
    //存储选择
    public static Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

    public static HashMap<String, String> paramCache = new HashMap<String, String>();

    int pendingCount;
    //城市数据
    String cityData;
    //标题
    private TextView titleTextView;
    //list
    ResultsListView resultsListView;
    //加载失败View
    LinearLayout failureLayout;
    //加载失败textview
    TextView failureTextView;
    //加载失败subtextview
    TextView failureSubTextView;
    //加载失败图片
    ImageView failureImageView;
    //刷新按钮
    Button refreshButton;
    //*****************************searh部分***********************************
    //搜索key
    String searchKeyword;
    //搜索list数据
    List<MallGoodsDto> goodsList = new ArrayList<MallGoodsDto>();

    boolean flag = true;
    //加载页
    int pageIndex = 1;
    //intent
    private Intent intent;
    private MallClass mallClass;
    private String groupId;
    String treeName;
    private int searchType;
    //**************************************************************************
    private String level;
    private String homeType;
    LayoutInflater inflater;
    int unusedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_list_main);
        intent = getIntent();
        flag = ActivityRegistry.initialized;
        inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Expects the stored "mall_city_data" value to contain an '@' followed by text; only the
        // part between the first '@' and the next one (or the end) is kept, so "a@b@c" yields "b".
        cityData = AppPreferences.getInstance().getString(this, "mall_city_data").split("@")[1];
        initViews();
        initListeners();
        initData();
    }

    protected void initViews() {
        titleTextView = (TextView) findViewById(R.id.mall_list_TileTextView);
        resultsListView = (ResultsListView) findViewById(R.id.mall_ListView);
        failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
        refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
        failureTextView = (TextView) failureLayout.findViewById(R.id.textview);
        failureSubTextView = (TextView) failureLayout.findViewById(R.id.textview1);
        failureImageView = (ImageView) failureLayout.findViewById(R.id.imageView1);
    }

    protected void initListeners() {
        // adapter is an instance field initializer, so it already exists when onCreate reaches
        // this point even though it is declared at the end of the class.
        resultsListView.setAdapter(adapter);
        resultsListView.setOnItemClickListener(new GoodsItemClickListener(this));
        resultsListView.setonRefreshListener(new GoodsRefreshListener(this));
        resultsListView.setmGetMoreDataListener(new GoodsMoreDataListener(this));
        refreshButton.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * 初始化默认列表数据
     */
    private void initData() {
        // 若是输入key的跳转
        searchKeyword = intent.getStringExtra("mall_list_home_search_intent");
        // 若是商城分类跳转
        mallClass = (MallClass)intent.getSerializableExtra("mall_list_class_intent");
        //推荐商品  热销商品  最新商品
        homeType = intent.getStringExtra("mall_list_home_intent");

        // The three checks run in order and each later match overwrites the title. A category
        // beats a keyword and resets searchType to 0, and a known home type beats both. For
        // example, keyword "tea" plus a category gives the category name as title with searchType
        // 0. A home type outside "1" to "4" keeps whatever title was set earlier.
        String title = "";
        if(searchKeyword != null && !searchKeyword.equals("")){
            //搜索标题展示
            title = searchKeyword;
            searchType = 1;
        }
        //商城传入数据不为空
        if (mallClass != null) {
            groupId = mallClass.getGid();
            treeName = mallClass.getTreeName();
            level = mallClass.getLevel();
            //商城分类展示
            title = treeName;
            searchType = 0;
        }
        //推荐 热销 新品 的列表
        if(homeType != null && !homeType.equals("")){
            if(homeType.equals("2")){
                title = getString(R.string.mall_home_hot);
            }else if(homeType.equals("3")){
                title = getString(R.string.mall_home_sale);
            }else if(homeType.equals("4")){
                title = getString(R.string.mall_home_new);
            }else if(homeType.equals("1")){
                title = getString(R.string.mall_home_recommend);
            }
        }
        titleTextView.setText(title);
        refresh();
    }

    /**
     * 回到第一页并刷新
     */
    final void resetPaging(){
        // Only the search request sends pageIndex, so resetting it affects search and category
        // lists; the hot-goods request takes no page.
        pageIndex = 1;
        resultsListView.setSelection(0);
        refresh();
    }

    final void refresh() {
        failureLayout.setVisibility(View.GONE);
        resultsListView.startLoading();

        // Any non-empty homeType takes the hot-goods path, even one that set no title; keyword and
        // category lists both use the search path.
        if (homeType != null && !homeType.equals("")){
            loadHotGoods();
        }else{
            loadSearchGoods();
        }
    }

    private void loadHotGoods() {
        // A task is cancelled only if it has not finished, and the static reference is then
        // replaced by the new task.
        if (hotTask != null && hotTask.getStatus() != RequestState.FINISHED) {
            hotTask.cancel(true);
        }
        hotTask = RequestFactory.requestHotGoods(new GoodsRequestHandler(this), cityData, homeType, "mall_shop_hot");
    }

    private void loadSearchGoods() {
        if (searchTask != null && searchTask.getStatus() != RequestState.FINISHED) {
            searchTask.cancel(true);
        }

        // Page and searchType go out as decimal strings, so page 2 in category mode sends "2" and
        // "0". groupId and level stay null for keyword searches, and searchKeyword may be null for
        // category lists.
        searchTask = RequestFactory.requestSearchGoods(new GoodsRequestHandler(this), cityData, "", pageIndex + "",
                groupId, level, "", searchKeyword, searchType + "",
                "mall_shop_search");
    }

    /**
     * Created at construction, before onCreate runs, because instance field initializers run then;
     * initListeners relies on this when it installs the adapter.
     */
    MallGoodsAdapter adapter = new MallListAdapter(this);

    Handler handler = new MallListHandler(this);
}
