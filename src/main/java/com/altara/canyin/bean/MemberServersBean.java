package com.altara.canyin.bean;

import java.io.Serializable;

public class MemberServersBean implements Serializable {
}
