/*
 * Shows a two-list life-services screen that first fills its lists from locally stored JSON. When
 * the network is up, it then asks the presenter for the channel id (request 101), the life data
 * (100) and, for a logged-on user, the bill icon (102). Every request reports back through
 * `onSuccess` or `onException`, which route the result to the presenter by request id. `onResume`
 * compares the current login state and the stored area code with what was last used and, on a
 * change, clears the list and reloads. The view fields exist only between ButterKnife bind in
 * `onCreateView` and unbind in `onDestroyView`.
 */
package cn.com.altara.client12580.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.OutputLifeBillData;
import cn.com.altara.client12580.model.OutputLifeData;
import cn.com.altara.client12580.model.entity.LiveChanne;
import cn.com.altara.client12580.model.inputvo.InputBillData;
import cn.com.altara.client12580.model.inputvo.InputLiveData;
import cn.com.altara.client12580.presenter.LiveFragmentPresenter;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.File;
import java.util.List;

public class LiveFragment extends BaseFragment implements HttpTaskListener {
    public static final String LIFE_KEY = "lifeClick";

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.rc_head)
    public RecyclerView rcHead;
    @Bind(R.id.rc_bottom)
    RecyclerView rcBottom;
    @Bind(R.id.tvLoading)
    TextView tvLoading;
    @Bind(R.id.btn_retry)
    Button btnRetry;
    @Bind(R.id.llLoading)
    LinearLayout llLoading;

    /**
     * Sent as the time of the life-data request; `onResume` puts it back to this initial value
     * whenever it reloads for a new area or a login change.
     */
    public String updateTime = "190001010000";
    public SharedPreferences setting;

    private LiveFragmentPresenter presenter;
    private static final String TAG = "LiveFragment";
    private static final int LIFE_TASK = 100;
    private static final int BILL_TASK = 102;

    public CityDbAdapter cityDbAdapter;


    public MainActivityJsonUtil mJsonUtil;
    private int state = 0;//0没有登陆也没有登出 1 为已经登陆 2为已经登出
    /**
     * The first four characters of the stored area code used by the last life-data request, e.g.
     * "3205" from the default "320500". It stays null until `getDataFromNet` runs, so the first
     * `onResume` cannot see an area change.
     */
    public String areaCode;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before `onCreateView`, because `onCreateView` hands it
        // the bottom list and `initData` reads local JSON through it.
        presenter = new LiveFragmentPresenter(this, getActivity());

        setting = activity.getSharedPreferences("store_alliance", Context.MODE_PRIVATE);
        //本地数据库适配器
        cityDbAdapter = new CityDbAdapter(activity);

        mJsonUtil = MainActivityJsonUtil.getInstance(getActivity());


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live, null);
        // Binding must come before the presenter and `initView` touch `rcBottom`, `llLoading` or
        // `btnRetry`, which are null until then.
        ButterKnife.bind(this, rootView);
        presenter.initRecyclerView(rcBottom);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        llLoading.setVisibility(View.GONE);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });


        //判断用户登陆状态，统一生活切换列表需要
        if (null == AccountInfo.mallUserId) {
            // Records the login state at view creation so `onResume` can detect a log-in or
            // log-out that happened while the screen was away; after this, state is always 1 or 2.
            state = 2;
        } else {
            state = 1;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isChenge = false;//是否刷新状态判断
        //判断用户
        /**
         *  state
         * 0没有登陆也没有登出
         *  1 为已经登陆
         *  2为已经登出
         */
        if (state == 1) {//登入状态
            if (null == AccountInfo.mallUserId) {//点击退出
                isChenge = true;
                state = 2;
            }
        } else {//登出状态
            if (null != AccountInfo.mallUserId) {
                isChenge = true;
                state = 1;
            }
        }
        try {
            // 读取城市代码
            String areaCode = setting.getString("areacodeMall", "320500").substring(
                    0, 4);
            LogUtil.e(TAG, "isChenge:" + isChenge + "--this.areaCode:-" + this.areaCode + "-areaCode" + areaCode + "mallUerId:" +
                    AccountInfo.mallUserId + "state:" + state);
            // Reloads when the area's four-character prefix differs from the last request's, or
            // when the login state flipped. For example, last "3205" and now "3201" reloads, while
            // "320500" and "320599" share "3205" and do not.
            if ((null != this.areaCode && !this.areaCode.equals(areaCode)) || isChenge) {
                updateTime = "190001010000";
                if (Util.isNetworkAvailable(getActivity())) {//初始化城市的时候再请求一次网络
                    //将之前已经有的list集合数据移除
                    presenter.list.clear();
                    //首先要告诉Adapter  list数据有变化
                    presenter.adapter.notifyDataSetChanged();
                    //拿本地json放数据
                    String LocalJson = presenter.getPersonJsonFromLocal();
                    // After clearing, the list is refilled from the local JSON so the screen is
                    // not blank while the channel and life requests are under way.
                    presenter.notifyAdapter(LocalJson);
                    presenter.getChanelId(101, this);
                    getDataFromNet();
                }
            }
        }catch (Exception e){
            // A stored area code shorter than four characters makes `substring` throw, which lands
            // here and skips the reload.
            LogUtil.e(TAG,e.getMessage());
        }


        // The bill request runs on every resume for a logged-on user, whether or not a reload
        // happened.
        if (AccountInfo.isLogon) {
            getBill();
        }

    }

    /**
     * 请求icon的逻辑
     */
    private void getBill() {
        InputBillData bill = new InputBillData();
        bill.userId = AccountInfo.mallUserId;
        presenter.getHasBill(BILL_TASK, bill, this);
    }

    /**
     * 删除之前缓存的数据
     */
    public void deletePersonLifeJson() {

        SharedPreferences settings = getActivity().getSharedPreferences("store_alliance", Context.MODE_PRIVATE);
        //需要删除的文件的地址
        String s = getActivity().getFilesDir().getPath() + "/" + settings.getString("areacodeMall", "320500") + AccountInfo.mallUserId + "_person_life_json";
        // The path uses the full stored area code, not the four-character prefix, followed by the
        // user id; e.g. "320500" and user "u1" give 320500u1_person_life_json, and a null user id
        // is concatenated as "null".
        File file = new File(s);
        if (file.exists()) {
            file.delete();
        }
    }


    private void initData() {

        llLoading.setVisibility(View.GONE);
        //拿本地json放数据
        String LocalJson = presenter.getPersonJsonFromLocal();
        presenter.notifyAdapter(LocalJson);
        if (Util.isNetworkAvailable(getActivity())) {
            //初始化频道
            presenter.getChanelId(101, this);
            getDataFromNet();
        }


    }

    /**
     * 联网请求
     */
    private void getDataFromNet() {
        showInfoProgressDialog();

        InputLiveData lifeData = new InputLiveData();
        areaCode = setting.getString("areacodeMall", "320500").substring(0, 4);
        lifeData.areaCode = areaCode;
        lifeData.time = updateTime;
        lifeData.mallUserId = AccountInfo.mallUserId;

        //读取本地 把json集合修改成对应的实体类
        presenter.getLocalJsonList();
        presenter.getLifeData(LIFE_TASK, lifeData, this);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This unbind sets the view fields to null, which is why the network callbacks check
        // `llLoading` before using it.
        ButterKnife.unbind(this);
    }



    @Override
    public void onSuccess(int requestId, Object object) {
        hideInfoProgressDialog();
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
        }
        switch (requestId) {
            case LIFE_TASK: {

                presenter.analyzeJson((OutputLifeData) object);
                break;
            }
            // 101 is the literal id passed to `getChanelId` in `initData` and `onResume`, so the
            // channel result arrives here.
            case 101: {
                presenter.setChenneId((LiveChanne) object);
                break;
            }
            case BILL_TASK: {

                OutputLifeBillData data = (OutputLifeBillData) object;
                presenter.notifyBillIcon(data);
                break;
            }
        }
    }

    @Override
    public void onException(int requestId) {
        hideInfoProgressDialog();

        List<BaseRecyclerModel> brList = presenter.getBrList();

        // With entries already on screen, a failure only hides the loading panel; with none, the
        // lists are refilled from local JSON instead.
        if (brList != null && brList.size() > 0) {
            //有数据的时候网络请求失败不弹
            if (llLoading != null) {
                llLoading.setVisibility(View.GONE);
            }
        } else {
            //没有数据时展示本地json
            String LocalJson = presenter.getPersonJsonFromLocal();
            presenter.notifyAdapter(LocalJson);
        }
    }



}
