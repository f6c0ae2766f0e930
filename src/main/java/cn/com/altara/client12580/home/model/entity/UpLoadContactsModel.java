package cn.com.altara.client12580.home.model.entity;

public class UpLoadContactsModel {
}
