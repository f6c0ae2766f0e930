/*
 * Image object holding an ID and a link. The trailing comments on the fields name the matching
 * avatar_id and avatar_link columns.
 */
package cn.com.altara.client12580.model.vo;

/***
 * 包车图片对象
 */
public class TTeamsAvatar {
    /**
     * Long, so it is null until set.
     */
    private Long avatarId;//avatar_id
    private String avatarLink;// avatar_link

    public Long getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(Long avatarId) {
        this.avatarId = avatarId;
    }

    public String getAvatarLink() {
        return avatarLink;
    }

    public void setAvatarLink(String avatarLink) {
        this.avatarLink = avatarLink;
    }
}
