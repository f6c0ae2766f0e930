package com.altara.cookbook.bean;

import java.io.Serializable;

public class CaipuBean implements Serializable {
}
