/*
 * Request input for a message list, giving id, type, creation time, cType and district.
 */
package cn.com.dravevio.service.service.model.vo;

public class RequestCommunityMessageListVo {
    public Long id;
    public String type;
    public String createTime;
    public int cType;
    public long districtId;
}
