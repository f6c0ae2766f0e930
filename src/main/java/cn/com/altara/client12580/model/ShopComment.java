/*
 * Holds one comment on a shop as public string fields, plus the commenting user's id, name and
 * photo.
 */
package cn.com.altara.client12580.model;

public class ShopComment {

    public String userId;
    public String level;
    public String hj;
    public String kw;
    public String fw;
    public String cont;
    public String grade;
    public String updateTime;

    public String terminalId;
    public String source;
    public String userName;
    public String userPhoto;

}
