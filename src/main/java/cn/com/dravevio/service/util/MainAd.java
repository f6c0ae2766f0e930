package cn.com.dravevio.service.util;

/**
 * 首页广告类
 *
 */
public class MainAd {

    /**
     * 以下是广告位ID
     */
    public static final int AD_RESERVE = 0;
}
