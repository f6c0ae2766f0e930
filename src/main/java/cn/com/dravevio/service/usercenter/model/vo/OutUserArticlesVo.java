/*
 * Article-list response from OutBaseVo plus an articles list;
 * HomePagePresenterImpl.requestArticleList sets viewType 3 on every article when the flag reports
 * success and the list is non-null.
 */
package cn.com.dravevio.service.usercenter.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.model.entity.UserArticleVo;

import java.util.List;

public class OutUserArticlesVo extends OutBaseVo {

    private List<UserArticleVo> articles;

    public List<UserArticleVo> getArticles() {
        return articles;
    }

    public void setArticles(List<UserArticleVo> articles) {
        this.articles = articles;
    }
}
