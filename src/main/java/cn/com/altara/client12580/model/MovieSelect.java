package cn.com.altara.client12580.model;

public class MovieSelect {
}
