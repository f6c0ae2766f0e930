package cn.com.altara.client12580.model;

import java.io.Serializable;

/** B类商品对象  */
public class BGoodsBean implements Serializable {
}
