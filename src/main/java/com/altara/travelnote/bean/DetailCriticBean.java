package com.altara.travelnote.bean;

/**
 * 一条点评
 */
public class DetailCriticBean {
}
