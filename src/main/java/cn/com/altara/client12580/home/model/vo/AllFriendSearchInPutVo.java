package cn.com.altara.client12580.home.model.vo;

public class AllFriendSearchInPutVo {

    /**
     * This field is required but not checked here, so callers must supply a keyword.
     */
    public  String keyWords;			//     查询关键字   String 	必填
}
