package cn.com.altara.client12580.module.scan;

/**
 * 人脸扫描页的数据(页面只持有它)
 */
public class ScanModel {
}
