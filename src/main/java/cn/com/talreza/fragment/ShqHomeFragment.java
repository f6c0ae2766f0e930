/*
 * Hosts the community message fragment as the "my community" screen and makes sure a district is
 * chosen. On each resume it opens the nearby-district picker if no district id is stored.
 * Otherwise it starts location (unless AccountInfo.isChanged is set) and shows the district name.
 * Either way it then adds the child message fragment once through the child fragment manager. A
 * receiver registered for "REFRESHUSERHEADER" tells that child to refresh, and onDestroy
 * unregisters it. baiduLocationBack compares the located city, the district code and the stored
 * home-city code, and offers a district change in a dialog.
 */
package cn.com.talreza.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.talreza.NearDistrictListActivity;
import cn.com.talreza.SearchDistrictListActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;

/**
 * 我的社区主页fragment
 */
public class ShqHomeFragment extends BaseFragment implements HttpTaskListener {
    public static final String TAG = "ShqHomeFragment";

    /**
     * Inflated in onCreateView and searched by initViews in onActivityCreated.
     */
    private View curView;
    /**
     * Set in onActivityCreated; onResume uses it and relies on that order.
     */
    private FragmentManager m_fragmentManager = null;
    private TextView tvTitle;

    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    /**
     * This one instance is added to the container once and is also the target of every refresh
     * broadcast.
     */
    private ShqCommunityMessageFragment communityMessageFragment = new ShqCommunityMessageFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        curView = inflater.inflate(R.layout.fragment_shq_home, null);

        // The null check keeps the receiver from being registered twice if the view is recreated.
        // It is unregistered only in onDestroy.
        if (refreshBroadcastReceiver == null) {
            refreshBroadcastReceiver = new RefreshBroadcastReceiver();
            activity.registerReceiver(refreshBroadcastReceiver, new IntentFilter("REFRESHUSERHEADER"));
        }

        return curView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        m_fragmentManager = getChildFragmentManager();
        initViews();
    }

    private void initViews(){
        tvTitle = (TextView)curView.findViewById(R.id.tvTitle);
        // Both the title and the return button are handled in onClick below.
        tvTitle.setOnClickListener(this);
        curView.findViewById(R.id.btn_return).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
                Util.uMengLog(activity, "选择小区",TAG);
                toDistrictListActivity();
                break;
            case R.id.btn_return:
                activity.finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG,"onResume");
        // 未选择小区时先去选择一个小区
        LogUtil.e(TAG, "onResume-继续执行");
        // With no district, the picker opens under request code 0. The child fragment is still
        // added below, and it requests nothing while the district id is 0.
        if (Util.getDistrictId(activity) == 0L) {
            toDistrictListActivity();
        } else {
            // The dialog's first listener sets isChanged. Once it is set, location is not started
            // again, so the district prompt does not come back on later resumes.
            if (!AccountInfo.isChanged)
                startLocationService(this);
            tvTitle.setText(Util.getDistrictName(activity));
        }
        // isAdded stops repeated resumes from adding the same instance twice.
        // commitAllowingStateLoss lets the commit run even after state has been saved.
        if (!communityMessageFragment.isAdded()) {
            m_fragmentManager.beginTransaction()
                    .add(R.id.flContainer, communityMessageFragment)
                    .commitAllowingStateLoss();
        }
    }

    // 跳转到附近小区列表
    private void toDistrictListActivity() {
        Intent intent = new Intent(getActivity(), NearDistrictListActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Reached only from onSuccess with request id 3. A null reply goes to onException, which does
     * nothing in this fragment.
     */
    private void setDefaultAddress(Object object) {
        OutBaseVo vo = (OutBaseVo) object;
        if (vo != null) {
            if ("00-00".equals(vo.flag)) {
                cn.com.dravevio.service.util.Util.selectToDefault(true);
            } else {
                cn.com.dravevio.service.util.Util.showToast(getActivity(), vo.msg);
            }
        } else {
            onException(-1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreateView.
        if (refreshBroadcastReceiver != null) {
            activity.unregisterReceiver(refreshBroadcastReceiver);
        }
    }

    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("msg", "RefreshBroadcastReceiver");
            communityMessageFragment.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three district pickers are launched with request code 0, so this branch handles
        // every one of them.
        switch (requestCode) {
            case 0:// 选择小区回调
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The title is re-read from the stored district name rather than taken from
                    // data.
                    tvTitle.setText(Util.getDistrictName(activity));
                } else {
                    // 如果是强制选择小区，则关闭页面
                    if (Util.getDistrictId(activity) == 0L) {
                        // The picker returned without a result and there is still no district, so
                        // the screen cannot work and is closed.
                        activity.finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        // Only request id 3 is handled; replies with other ids are ignored.
        switch (requestId) {
            case 3:
                setDefaultAddress(object);
                break;
        }
    }

    @Override
    public void onException(int id) {
    }

    @Override
    public void baiduLocationBack(BDLocation bdLocation) {
        String curDistrictCode = Util.getDistrictCode(activity);
        String curHomeCityCode = PreferenceUtil.getValue(activity, "store_alliance", "areacodeMall", "");
        CityDbAdapter cityDbAdapter = new CityDbAdapter(activity);
        String curHomeCity = cityDbAdapter.getCityNameByCode(curHomeCityCode);// 获取首页当前城市
        // With no location, the dialog is shown only when both stored codes are present and
        // differ. It is shown with the home city and leads to the search picker.
        if (bdLocation == null) {// 没有获取到
            // 首页城市编码和服务大厅编码不同
            if (!Util.isEmpty(curDistrictCode) && !Util.isEmpty(curHomeCityCode) && !curDistrictCode.equals(curHomeCityCode)) {
                showDictrictDialog(false, curHomeCity);// 弹出提示框
            }
        } else {// 获取到
            String nowCity = bdLocation.getCity();
            // For example, "北京市" becomes "北京" before it is looked up.
            if (nowCity != null && nowCity.endsWith("市")) {// 避免出现北京市
                nowCity = nowCity.substring(0, nowCity.length() - 1);
            }
            if (Util.isEmpty(nowCity)) {// 没有获取到
                if (!Util.isEmpty(curDistrictCode) && !Util.isEmpty(curHomeCityCode) && !curDistrictCode.equals(curHomeCityCode)) {
                    showDictrictDialog(false, curHomeCity);
                }
            } else {
                CityModel model = cityDbAdapter.getParentRegionCode(Util.getCityName(nowCity));
                String curCode = model.getRegionCode();
                // When the located region code differs from the district code, the dialog offers
                // the located city and leads to the nearby picker. Otherwise the check falls back
                // to comparing the stored codes.
                if (!Util.isEmpty(curCode) && !curCode.equals(curDistrictCode)) {
                    showDictrictDialog(true, nowCity);// 弹出提示框
                } else {
                    if (!Util.isEmpty(curDistrictCode) && !Util.isEmpty(curHomeCityCode) && !curDistrictCode.equals(curHomeCityCode)) {
                        showDictrictDialog(false, curHomeCity);// 弹出提示框
                    }
                }
            }
        }
    }

    // 提示框
    private void showDictrictDialog(boolean isShowSelect, String city) {
        // isShowSelect picks both the message string and where the second listener goes. When
        // true, it opens the nearby picker tagged with "from" set to TAG; when false, it opens the
        // search picker. Both use request code 0. The first listener only sets isChanged and
        // dismisses the dialog.
        dialogShow(
                activity,
                getString(R.string.cancel),
                "确定",
                null,
                "",
                isShowSelect ? String.format(this.getResources().getString(R.string.dlg_change_district), city) : String
                        .format(this.getResources().getString(R.string.dlg_change_select_district), city), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AccountInfo.isChanged = true;
                        dialogDismis();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDismis();
                        if (isShowSelect) {
                            Intent intent = new Intent(activity, NearDistrictListActivity.class);
                            intent.putExtra("from", TAG);
                            startActivityForResult(intent, 0);
                        } else {
                            Intent intent = new Intent(activity, SearchDistrictListActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    }
                }, null, 0, R.drawable.btn_blue_selector, R.drawable.btn_version_selector, R.drawable.btn_version_selector, -1);
    }
}
