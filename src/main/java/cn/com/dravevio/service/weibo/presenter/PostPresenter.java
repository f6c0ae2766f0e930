/*
 * Contract for publishing a post, either from new input or from an already built BlogModel.
 */
package cn.com.dravevio.service.weibo.presenter;

import cn.com.dravevio.service.weibo.model.entity.BlogModel;
import cn.com.dravevio.service.weibo.model.vo.InputAddArticleVo;

public interface PostPresenter {

	void publicWeibo(InputAddArticleVo inputAddArticleVo);

	void publishLocalWeibo(BlogModel inputAddArticleVo);
}
