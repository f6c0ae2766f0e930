/*
 * Shows two sections: four fixed scenic tiles that open web pages, and a two-column list of up to
 * four traffic items loaded for the city stored in preferences. onCreateView binds the views,
 * remembers the stored area code, builds the tiles and the list, then asks MediaImpl for traffic
 * data with this fragment as listener. onSuccess fills the models list that the adapter displays.
 * When the city's answer is unsuccessful or empty, showDefaultJtlkData switches the static city
 * fields to a fixed fallback city and shows that city's items, caching them in defaultList once
 * fetched. onResume reloads only when the stored area code has changed.
 */
package cn.com.altara.client12580.andVideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.MediaActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MediaAdapter;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.model.InputTrafficData;
import cn.com.altara.client12580.model.OutputTrafficModel;
import cn.com.altara.client12580.model.VcuInfoListModel;
import cn.com.altara.client12580.presenter.impl.MediaImpl;
import cn.com.altara.client12580.utils.GridSpacingItemDecoration;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AndVideoSceneryFragment extends BaseFragment implements HttpTaskListener {

    public static final String LOG_TAG = "AndVideoSceneryFragment";

    private View rootView;

    @Bind(R.id.llmljs)
    LinearLayout linearLayoutMljs;

    @Bind(R.id.lljtlk)
    LinearLayout linearLayoutJtlk;

    @Bind(R.id.ll_mljs_more)
    LinearLayout llMljsMore;

    @Bind(R.id.ll_jtlk_more)
    LinearLayout llJtlkMore;

    @Bind(R.id.rv_jtlu_recommend)
    RecyclerView rvJtlkRecomend;

    private MediaAdapter jtlkAdapter;

    private List<BaseRecyclerModel> models;
    private List<VcuInfoListModel> defaultList;

    /**
     * Request codes passed to MediaImpl and handed back to onSuccess: 101 for the chosen city, 99
     * for the fallback city. onSuccess routes each answer by these values.
     */
    private final int RequestId = 101, RequestDefault = 99;

    @Bind(R.id.ll_1)
    LinearLayout llMljs1;
    @Bind(R.id.img_1)
    ImageView ivMljs1;
    @Bind(R.id.text_1)
    TextView tvMljs1;
    @Bind(R.id.ll_2)
    LinearLayout llMljs2;
    @Bind(R.id.img_2)
    ImageView ivMljs2;
    @Bind(R.id.text_2)
    TextView tvMljs2;
    @Bind(R.id.ll_3)
    LinearLayout llMljs3;
    @Bind(R.id.img_3)
    ImageView ivMljs3;
    @Bind(R.id.text_3)
    TextView tvMljs3;
    @Bind(R.id.ll_4)
    LinearLayout llMljs4;
    @Bind(R.id.img_4)
    ImageView ivMljs4;
    @Bind(R.id.text_4)
    TextView tvMljs4;

    private MediaImpl mMediaImpl;

    private String cityCodeFromPref;

    /**
     * Static, so every instance shares them. initData sets them from preferences,
     * showDefaultJtlkData overwrites them with the fallback city, and requestJtlkData reads
     * cityCode for whichever request it sends.
     */
    public static String cityName, cityCode;

    @Nullable
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_and_video_scenery, container, false);
        ButterKnife.bind(this, rootView);
        // Kept for comparison on resume. onResume and initData read the same preference keys with
        // the same default code, so all three must stay in step.
        cityCodeFromPref = PreferenceUtil.getValue(getContext(), "store_alliance", "areacodeMall", "320500");
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        /**
         * 当用户选择了其他城市的时候，需要用相应城市的数据来填充
         */
        if (!cityCodeFromPref.equals(PreferenceUtil.getValue(getContext(), "store_alliance", "areacodeMall", "320500"))) {
            // The new code is stored before reloading, so the next resume does not reload again
            // unless the city changes once more.
            cityCodeFromPref = PreferenceUtil.getValue(getContext(), "store_alliance", "areacodeMall", "320500");
            initData();
        }
    }

    private void initView() {
        initMljsUIs();
        models = new ArrayList<>();
        // The adapter holds this same list instance. onSuccess and showDefaultJtlkData therefore
        // change models in place and call notifyDataSetChanged rather than assigning a new list.
        jtlkAdapter = new MediaAdapter(activity, getContext(), models);

        // With two columns and at most four items, the grid shows up to two rows. Vertical
        // scrolling is turned off so the list never scrolls by itself.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvJtlkRecomend.setLayoutManager(layoutManager);
        // Passes the column count 2 and a 7 dp gap, converted to pixels for this screen.
        rvJtlkRecomend.addItemDecoration(new GridSpacingItemDecoration(2, Util.dip2px(getActivity(), 7), true));
        rvJtlkRecomend.setAdapter(jtlkAdapter);

    }

    private void initMljsUIs() {
        initMljsUI(llMljs1, ivMljs1, tvMljs1, "http://203.0.113.10:8080/mljs1/material/1/20151120161809736.jpg", "雨花台景区北门", "http://203.0.113.10:8161/mljswap/scinfo/detailScinfo.do?scenicId=1&landId=1&hlsUrl=http://203.0.113.20:80/live/2003.m3u8&userId=&haveTicket=0&landscapeName=雨花台景区北门&landscapeId=1&landscMiniPath=http://203.0.113.10:8080/mljs1/material/1/20151120161809736.jpg&userId=");
        initMljsUI(llMljs2, ivMljs2, tvMljs2, "http://203.0.113.10:8080/mljs1/material/3/20151120161649518.jpg", "南京高淳老街", "http://203.0.113.10:8161/mljswap/scinfo/detailScinfo.do?scenicId=3&landId=3&hlsUrl=http://203.0.113.20:80/live/2005.m3u8&userId=&haveTicket=1&landscapeName=南京高淳老街&landscapeId=3&landscMiniPath=http://203.0.113.10:8080/mljs1/material/3/20151120161649518.jpg&userId=");
        initMljsUI(llMljs3, ivMljs3, tvMljs3, "http://203.0.113.10:8080/mljs1/material/51/20151130091627567.jpg", "苏州金鸡湖", "http://203.0.113.10:8161/mljswap/scinfo/detailScinfo.do?scenicId=51&landId=55&hlsUrl=http://203.0.113.20:80/live/2027.m3u8&userId=&haveTicket=1&landscapeName=苏州金鸡湖&landscapeId=55&landscMiniPath=http://203.0.113.10:8080/mljs1/material/51/20151130091627567.jpg&userId=");
        initMljsUI(llMljs4, ivMljs4, tvMljs4, "http://203.0.113.10:8080/mljs1/material/43/20151214150040685.jpg", "淮安周恩来纪念馆", "http://203.0.113.10:8161/mljswap/scinfo/detailScinfo.do?scenicId=43&landId=44&hlsUrl=http://203.0.113.20:80/live/2044.m3u8&userId=&haveTicket=0&landscapeName=淮安周恩来纪念馆&landscapeId=44&landscMiniPath=http://203.0.113.10:8080/mljs1/material/43/20151214150040685.jpg&userId=");
    }

    private void initMljsUI(LinearLayout llMljs, ImageView ivMljs, TextView tvMljs, String imgSrc, final String text, final String pageUrl) {
        // The placeholder image shows until the load finishes.
        Glide.with(getActivity()).load(imgSrc).placeholder(R.drawable.default_img).into(ivMljs);
        tvMljs.setText(text);
        llMljs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event code 28 with a page url is the same call the 'more' tile makes, so each
                // tile opens its own page in the same way.
                HandlerEventActivity.handlerEvent(getContext(), 28, pageUrl);
            }
        });
    }

    private void initData() {
        cityName = PreferenceUtil.getValue(getContext(), "store_alliance", "city", "苏州") + "市";
        cityCode = PreferenceUtil.getValue(getContext(), "store_alliance", "areacodeMall", "320500");
        // A new MediaImpl is created on every load, including each reload from onResume.
        mMediaImpl = new MediaImpl();
        requestJtlkData(RequestId);
    }

    private void requestJtlkData(int requestId) {
        InputTrafficData trafficData = new InputTrafficData();
        trafficData.setRegionCode(cityCode);
        // The answer comes back through onSuccess with requestId unchanged. cityCode is read at
        // call time, so a call made from showDefaultJtlkData sends the fallback code.
        mMediaImpl.requestTraffic(requestId, trafficData, this);
    }

    @OnClick({R.id.ll_mljs_more, R.id.ll_jtlk_more})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mljs_more:
                HandlerEventActivity.handlerEvent(getContext(), 28, "http://203.0.113.10:8161/mljswap/scinfo/getScinfo.do");
                break;
            case R.id.ll_jtlk_more:
                // Opens the full traffic list with the extra isFromAndVideo set to true.
                Intent intent = new Intent(getContext(), MediaActivity.class);
                intent.putExtra("isFromAndVideo", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case RequestId:
                OutBaseDataVo<OutputTrafficModel> vo = (OutBaseDataVo<OutputTrafficModel>) result;
                // The list is cleared before any branch runs, so every answer for the chosen city
                // replaces what was shown, and the fallback paths below add to an empty list.
                models.clear();
                if (vo.getFlag().equals("00-00")) {
                    OutputTrafficModel model = vo.getData();
                    if (model == null) {
                        //交通路况数据为空的时候
                        showDefaultJtlkData();
                        return;
                    }
                    List<VcuInfoListModel> list = model.getVcuInfoList();
                    if (list != null && list.size() > 0) {
                        // At most four items are kept. A list of 7 keeps items 0 to 3; a list of 3
                        // keeps all 3. addAll copies the items out of the subList view.
                        models.addAll(list.size() > 4 ? list.subList(0, 4) : list);
                        jtlkAdapter.notifyDataSetChanged();
                    } else {
                        showDefaultJtlkData();
                    }
                } else {
                    // Any flag other than 00-00 counts as a failure and falls back the same way as
                    // empty data.
                    showDefaultJtlkData();
                }
                break;
            case RequestDefault:
                OutBaseDataVo<OutputTrafficModel> voDefault = (OutBaseDataVo<OutputTrafficModel>) result;
                // This branch does not clear models. The fallback fills the list only while it is
                // still empty, so a newer city's items that arrived first are not mixed with it.
                if (voDefault.getFlag().equals("00-00")) {
                    OutputTrafficModel modelDefalut = voDefault.getData();
                    if (modelDefalut != null) {
                        // defaultList is cached even when models already holds items, so a later
                        // fallback can use it without another request.
                        defaultList = modelDefalut.getVcuInfoList();
                        if (defaultList != null && models.isEmpty()) {
                            models.addAll(defaultList.size() > 4 ? defaultList.subList(0, 4) : defaultList);
                            jtlkAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onException(int requestCode) {

    }

    private void showDefaultJtlkData() {
        // The shared city fields switch first, so the request sent below uses the fallback code.
        cityName = "镇江市";
        cityCode = "321100";
        // A cached non-empty fallback list is shown at once. Otherwise one request with code 99 is
        // sent, and its answer fills models only if the list is still empty. If that answer is
        // also unsuccessful or empty, nothing more is requested and the list stays empty.
        if (defaultList != null && defaultList.size() > 0) {
            models.addAll(defaultList.size() > 4 ? defaultList.subList(0, 4) : defaultList);
            jtlkAdapter.notifyDataSetChanged();
        } else {
            requestJtlkData(RequestDefault);
        }
    }

}
