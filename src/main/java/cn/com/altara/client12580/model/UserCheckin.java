package cn.com.altara.client12580.model;

public class UserCheckin {
    public String img;//图片
    public String cont;//评论
    public String grade;//平均评分
    /**
     * Numeric values such as grade, sort and commentCnt are held as text.
     */
    public String CheckinTime;
    public String level;//等级
    public String sort;//排名
    public String shopId;//商户编号
    public String commentCnt;//评论条数
    public String ShopName;//名称
    public String ShopImage;//图片

}
