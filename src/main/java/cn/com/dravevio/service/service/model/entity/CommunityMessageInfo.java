/*
 * Recycler model for one community message entry, with public fields for its content, counts,
 * author, type and district.
 */
package cn.com.dravevio.service.service.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class CommunityMessageInfo extends BaseRecyclerModel{

    public String articleType;
    public String canComm;
    public String canLike;
    public String commNum;
    public String content;
    /**
     * Starts as an empty string, as do name, tname, fileWebPath, nickName and avatar, so reading
     * them before assignment gives "" rather than null.
     */
    public String createTime = "";
    public String des;
    public long id;
    public String likeNum;
    public String title;
    public String typeId;
    public int cType;
    public int type;
    public String name = "";
    public String tname = "";
    public String fileWebPath = "";
    public String nickName = "";
    public String avatar ="";
    public int amount;
    public String createUserId;
    public long districtId;
}
