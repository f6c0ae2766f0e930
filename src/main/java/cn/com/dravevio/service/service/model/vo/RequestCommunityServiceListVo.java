/*
 * Request input for a paged service list. regionCode and sort are preset, pageSize defaults to 10,
 * and pageNo starts at 0.
 */
package cn.com.dravevio.service.service.model.vo;

public class RequestCommunityServiceListVo {
    public static final String LOG_TAG = "RequestCommunityServiceListVo";

    public String regionCode = "320500";
    public String sort = "0";
    public int pageSize = 10;
    public int pageNo;


}
