package cn.com.altara.client12580.model;

public class UserComment {
    public String level;//等级
    public String cont;//评论
    public String updateTime;//时间
    public String hj;//环境
    /**
     * Ratings and the time are kept as strings, not numbers.
     */
    public String grade;//平均评分
    public String kw;//口味
    public String fw;//服务
    public String shopId;//商户编号
    public String ShopName;//名称
    public String ShopImage;//图片

}
