package com.altara.conveniencehotline.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
}
