package cn.com.altara.client12580.model.inputvo;

/***
 * 获取客服在线或离线状态接口
 */
public class InputLiveData {
    /**
     * 用户ID
     */
    public String mallUserId;
    /**
     * 客服地区编码
     */
    public String areaCode;
    /**
     * 时间
     */
    public String time = "190001010000";//yyyyMMddHHmm
}
