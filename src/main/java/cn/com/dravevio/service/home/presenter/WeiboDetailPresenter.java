/*
 * Contract for loading one article's detail and its comment list asynchronously, with each result
 * sent to the HttpTaskListener under the supplied requestId.
 */
package cn.com.dravevio.service.home.presenter;

import cn.com.dravevio.service.home.model.vo.InputArticleDetailVo;
import cn.com.dravevio.service.home.model.vo.InputCommentListVo;
import cn.com.dravevio.service.http.listener.HttpTaskListener;

public interface WeiboDetailPresenter {
    void ArticleDetail(int requestId, InputArticleDetailVo params, HttpTaskListener listener);
    void ArticleCommentList(int requestId, InputCommentListVo params, HttpTaskListener listener);
}
