package cn.com.talreza.model;

import java.io.Serializable;

public class ShareContentModel implements Serializable {
}
