package cn.com.altara.client12580.home.model.vo;

/**
 * Nothing here enforces friendId. Callers must set it before the request is sent.
 */
public class AddFriendInPutVo {
   public String friendId;//	申请加入好友ID    String    必填
}
