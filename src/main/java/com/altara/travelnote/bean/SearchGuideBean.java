package com.altara.travelnote.bean;

/**
 * 搜索到的攻略
 */
public class SearchGuideBean {
}
