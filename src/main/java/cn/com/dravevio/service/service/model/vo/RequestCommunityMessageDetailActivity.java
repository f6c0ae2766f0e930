/*
 * Holds a single message id, stored as a string.
 */
package cn.com.dravevio.service.service.model.vo;

public class RequestCommunityMessageDetailActivity {

    public String id;

}
