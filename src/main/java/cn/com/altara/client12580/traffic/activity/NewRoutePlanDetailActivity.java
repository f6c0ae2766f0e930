package cn.com.altara.client12580.traffic.activity;

import cn.com.altara.client12580.RoutePlanDetailActivity;

/**
 * 新版公共交通的换乘方案详情：与 RoutePlanDetailActivity 同一页面（bean、START_LOC、END_LOC、
 * startLatLng、endLatLng、dataSet、index、type）。
 */
public class NewRoutePlanDetailActivity extends RoutePlanDetailActivity {
}
