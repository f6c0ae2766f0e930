package com.altara.canyin.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {
}
