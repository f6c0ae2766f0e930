package cn.com.dravevio.service.home.model.entity;

public class ClientCommunityInfo {
}
