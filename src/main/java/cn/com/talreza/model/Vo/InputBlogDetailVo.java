/*
 * Request parameters for a blog detail call: a blog id plus start and count values for comments
 * and for likes, turned into compact JSON by toString.
 */
package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputBlogDetailVo {

    public Long getBlogId() {
        return blogId;
    }

    public void setBlogId(Long blogId) {
        this.blogId = blogId;
    }

    public Integer getCommentBegin() {
        return commentBegin;
    }

    public void setCommentBegin(Integer commentBegin) {
        this.commentBegin = commentBegin;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getLikeBegin() {
        return likeBegin;
    }

    public void setLikeBegin(Integer likeBegin) {
        this.likeBegin = likeBegin;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Every field is a wrapper type, so each can be null as well as zero. Under fastjson's default
     * settings null fields are left out of the JSON, so an unset field is omitted rather than sent
     * as 0.
     */
    private Long blogId;
    /**
     * Nothing here checks that the start and count values are non-negative or consistent with each
     * other.
     */
    private Integer commentBegin;
    private Integer commentCount;
    private Integer likeBegin;
    private Integer likeCount;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
