package cn.com.altara.client12580.movie.model;

public class GoodModel {
}
