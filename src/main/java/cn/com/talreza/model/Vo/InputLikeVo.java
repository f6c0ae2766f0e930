/*
 * Request carrying a single blog id, serialized as JSON by toString.
 */
package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputLikeVo {
    /**
     * Primitive long, so a blog id that was never set goes out as 0 instead of being left out.
     */
    private long blogId;

    public void setBlogId(long blogId) {
        this.blogId = blogId;
    }

    public long getBlogId() {
        return blogId;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
