/*
 * Shows a city picker with three parts: a located-city entry filled in later from a location fix,
 * a collapsible group of fixed 苏州 district names, and a grid of the province's other cities read
 * through CityDbAdapter. onCreate binds the views, then initData shows a progress dialog, starts
 * location and builds both grids. baiduLocationBack later fills the located entry and hides the
 * dialog. Every pick goes through selectCity, which returns a city name, an area code and a
 * district to the caller as an activity result and closes the screen.
 */
package cn.com.altara.client12580.traffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;

import java.util.List;

public class TrafficChangeCityActivity extends BaseActivity {

    @Bind(R.id.tvTrafficLocCity)
    TextView tvTrafficLocCity;
    @Bind(R.id.tvSuZhou)
    TextView tvSuZhou;
    @Bind(R.id.llJiangSuOther)
    LinearLayout llJiangSuOther;
    @Bind(R.id.llSuZhouCities)
    LinearLayout llSuZhouCities;
    @Bind(R.id.imgSuZhouTop)
    ImageView imgSuZhouTop;

    /**
     * Created in initData before the grids are built; the located-city tap also uses it to look up
     * an area code by name.
     */
    private CityDbAdapter cityDbAdapter;

    /**
     * Tracks whether the 苏州 group is expanded; it starts true, so the first tap on llSuzhou takes
     * the collapse branch, and each tap flips it.
     */
    private boolean clickSuZhou = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_change_city);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        cityDbAdapter = new CityDbAdapter(this);
        // The dialog stays up until baiduLocationBack runs, on success or on failure.
        showInfoProgressDialog();
        setHeadTitle("选择城市");
        startLocationService(this);
        getSuZhouCities();
        getJiangSuCities();
    }


    @OnClick({R.id.tvTrafficLocCity, R.id.llSuzhou, R.id.btn_return})
    @Override
    public void onClick(View v) {
        // One handler serves the three ids bound in the ViewBinder; any other id falls through to
        // default and does nothing.
        switch (v.getId()) {

            case R.id.tvTrafficLocCity: //定位的城市
                // The text is trimmed so that the space-padded failure prompt set in
                // baiduLocationBack matches the unpadded literal below.
                String locCity = tvTrafficLocCity.getText().toString().trim();
                // Special areas and 苏州 itself return the fixed 苏州 name and area code, with the
                // shown text passed as the district.
                if (Util.specialArea(locCity) || "苏州".equals(locCity)) {
                    selectCity("苏州", "0512", locCity);
                } else if ("定位失败,请点击重试".equals(locCity)) {
                    startLocationService(this);
                    showInfoProgressDialog();
                } else {
                    // Any other located city gets its area code from the database by name, with an
                    // empty district.
                    CityModel model = cityDbAdapter.getParentRegionCode(locCity);
                    selectCity(locCity, model.getAreaCode(), "");
                }
                break;
            case R.id.llSuzhou: //苏州的其他地市
                if (clickSuZhou) {
                    tvSuZhou.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_traffic_change_city_down, 0);
                    imgSuZhouTop.setVisibility(View.GONE);
                    llSuZhouCities.setVisibility(View.GONE);
                } else {
                    tvSuZhou.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_traffic_change_city_up, 0);
                    imgSuZhouTop.setVisibility(View.VISIBLE);
                    llSuZhouCities.setVisibility(View.VISIBLE);
                }
                clickSuZhou = !clickSuZhou;
                break;
            case R.id.btn_return:
                finish();
                break;
            default:
                break;
        }
    }

    private void getSuZhouCities() {
        llSuZhouCities.removeAllViews();
        // Each fixed name is returned as the district, under the 苏州 name and code.
        final String[] city = new String[]{"苏州市", "吴江区", "昆山市", "张家港市"};
        if (city.length > 0) {
            // Rows hold three cells, so zu is the ceiling of length/3. With four names, 4 % 3 is
            // 1, so zu = 4/3 + 1 = 2: row 0 takes indices 0 to 2, and row 1 takes only index 3.
            final int zu;
            if (city.length % 3 == 0) {
                zu = (city.length / 3);
            } else {
                zu = (city.length / 3) + 1;
            }
            for (int i = 0; i < zu; i++) {
                final LinearLayout linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(llLayoutParams);
                // A weight sum of 3, with zero width and weight 1 per cell, gives each cell a
                // third of the row, so a short last row leaves its unused thirds empty instead of
                // stretching.
                linearLayout.setWeightSum(3);
                for (int j = i * 3; j < (i + 1) * 3; j++) {
                    if (j < city.length) {
                        LinearLayout.LayoutParams ll_LayoutParams = new LinearLayout.LayoutParams(
                                0, //宽度
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                1);
                        // Both grids inflate the same cell layout; this one makes tvSuZhouCity
                        // visible, while the province grid uses tvTrafficCity.
                        View cityView = LayoutInflater.from(this).inflate(R.layout.layout_traffic_city, null);
                        final TextView textView = (TextView) cityView.findViewById(R.id.tvSuZhouCity);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(city[j]);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectCity("苏州", "0512", textView.getText().toString());
                            }
                        });
                        cityView.setLayoutParams(ll_LayoutParams);
                        linearLayout.addView(cityView);
                    }
                }
                llSuZhouCities.addView(linearLayout);
            }
        } else {
            // With no names, the whole 苏州 group is hidden and its header disabled.
            llSuZhouCities.setVisibility(View.GONE);
            imgSuZhouTop.setVisibility(View.GONE);
            tvSuZhou.setEnabled(false);
        }
    }

    private void getJiangSuCities() {
        llJiangSuOther.removeAllViews();
        // Normally set in initData already; this guard creates the adapter if the method runs
        // without it.
        if (cityDbAdapter == null) {
            cityDbAdapter = new CityDbAdapter(this);
        }
        // Loads the cities for the fixed region code and drops entries named 苏州, because those
        // have their own group above.
        List<CityModel> listCities = cityDbAdapter.getAllCities("320000");
        for (int m = 0; m < listCities.size(); m++) {
            if (listCities.get(m).getName().equals("苏州")) {
                listCities.remove(m);
            }
        }

        // Same three-per-row layout as getSuZhouCities; for example, 12 cities give 12 % 3 == 0,
        // so zu = 4 full rows.
        if (listCities.size() > 0) {
            final int zu;
            if (listCities.size() % 3 == 0) {
                zu = (listCities.size() / 3);
            } else {
                zu = (listCities.size() / 3) + 1;
            }

            for (int i = 0; i < zu; i++) {
                final LinearLayout linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(llLayoutParams);
                linearLayout.setWeightSum(3);
                for (int h = i * 3; h < (i + 1) * 3; h++) {
                    if (h < listCities.size()) {
                        LinearLayout.LayoutParams ll_LayoutParams = new LinearLayout.LayoutParams(
                                0, //宽度
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                1);
                        ll_LayoutParams.gravity = Gravity.CENTER;
                        View cityView = LayoutInflater.from(this).inflate(R.layout.layout_traffic_city, null);
                        TextView textView = (TextView) cityView.findViewById(R.id.tvTrafficCity);
                        textView.setVisibility(View.VISIBLE);
                        // Each listener captures its own final model and returns that city's
                        // stored name and area code, with no district.
                        final CityModel model = listCities.get(h);
                        textView.setText(model.getName());
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String cityTemp = model.getName();
                                String areaCode = model.getAreaCode();
                                selectCity(cityTemp, areaCode, "");
                            }
                        });
                        cityView.setLayoutParams(ll_LayoutParams);
                        linearLayout.addView(cityView);
                    }
                }
                llJiangSuOther.addView(linearLayout);
            }
        } else {
            llJiangSuOther.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the pick under the keys cityname, cityCode and district, sets result code 200 and
     * finishes. Every pick path ends here, so the caller reads these three extras.
     */
    private void selectCity(String cityTemp, String areaCode, String district) {
        Intent data = new Intent();
        data.putExtra("cityname", cityTemp);
        data.putExtra("cityCode", areaCode);
        data.putExtra("district", district);
        setResult(200, data);
        finish();
    }

    @Override
    public void baiduLocationBack(BDLocation bdLocation) {
        super.baiduLocationBack(bdLocation);
        // A fix counts only if it has a non-empty address string; a null fix or a blank address
        // takes the failure branch.
        if (bdLocation != null && (!Util.isEmpty(bdLocation.getAddrStr()))) {
            // On success the label takes weight 0.91 of its row at zero width; on failure it wraps
            // its padded text instead.
            LinearLayout.LayoutParams ll_LayoutParams = new LinearLayout.LayoutParams(
                    0, //宽度
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (float) 0.91);
            ll_LayoutParams.gravity = Gravity.CENTER;
            tvTrafficLocCity.setLayoutParams(ll_LayoutParams);
            String city = bdLocation.getCity();
            String district = bdLocation.getDistrict();
            // A district that Util.specialArea accepts is shown as it is, and onClick later maps
            // it to 苏州; any other location shows the city name after Util.getCityName.
            if (Util.specialArea(district)) {
                tvTrafficLocCity.setText(district);
            } else {
                tvTrafficLocCity.setText(Util.getCityName(city));
            }
            hideInfoProgressDialog();
        } else {
            hideInfoProgressDialog();
            LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            llLayoutParams.gravity = Gravity.CENTER;
            tvTrafficLocCity.setLayoutParams(llLayoutParams);
            // The spaces pad the tappable label. onClick trims them before comparing, so a tap on
            // this text restarts location and the dialog.
            tvTrafficLocCity.setText("    定位失败,请点击重试    ");
        }
    }

}
