package com.altara.cookbook.bean;

import java.io.Serializable;

public class CaipuListBean implements Serializable {
}
