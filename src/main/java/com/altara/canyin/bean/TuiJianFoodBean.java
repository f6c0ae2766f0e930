package com.altara.canyin.bean;

import java.io.Serializable;

public class TuiJianFoodBean implements Serializable {
}
