package cn.com.altara.client12580.model;

import java.io.Serializable;

public class Index12580ForUModel implements Serializable {
}
