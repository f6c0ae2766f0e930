/*
 * Callback contract for WiFi shop scanning: it delivers the shop entries found by a scan and
 * reports when a connection succeeds or drops.
 */
package cn.com.altara.client12580.utils;

import cn.com.altara.client12580.model.WifiShopBean;

import java.util.List;

public interface NearbyWifiListener {
    /**
     * @param supportedBean
     *            扫描到的WIFI商家信息
     */
    public void scanback(List<WifiShopBean> supportedBean);

    /**
     * WiFi连接成功之后的回调
     */
    public void wifiConnectSuccess();

    /**
     * WiFi断开连接的时候调用
     */
    public void wifiDisconnect();
}
