/*
 * Recycler model for a message detail response, with content, counts, permission strings, author
 * and type fields.
 */
package cn.com.dravevio.service.service.model.vo;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class ResponseCommunityMessageDetailVo extends BaseRecyclerModel{


    public String content;
    public int commNum;
    public String canLike;
    public String canComm;
    public int cType;
    public int likeNum;
    public String avatar ="";
    public String createTime ="";
    public String fileWebPath = "";
    public String name = "";
    public String nickName = "";
    public String title = "";
    public String tname = "";
    /**
     * Boxed Boolean, like likeType, so it is null when unset, and unboxing it directly would then
     * throw NullPointerException.
     */
    public Boolean favouritedType;
    public Boolean likeType;
    public int type;
    public String typeId;
    public long id;


}
