/*
 * Shows a shop popup at a map point, or dismisses it.
 */
package cn.com.altara.client12580.mapabc;

import cn.com.altara.client12580.model.Shop;

import com.baidu.mapapi.model.LatLng;

public interface PopPoiBaidu {

    public abstract void dismissPopView();

    public abstract void showPopViewInPoi(LatLng point, Shop shop);
}
