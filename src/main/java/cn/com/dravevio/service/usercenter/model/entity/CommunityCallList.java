package cn.com.dravevio.service.usercenter.model.entity;

public class CommunityCallList {
}
