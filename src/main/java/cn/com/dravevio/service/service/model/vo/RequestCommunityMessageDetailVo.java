/*
 * Request input for a message detail lookup. The id is a boxed Long that stays null until set.
 */
package cn.com.dravevio.service.service.model.vo;

public class RequestCommunityMessageDetailVo{

    public Long id;
}
