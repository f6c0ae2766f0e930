/*
 * Loads an article's detail and its comment list through HttpTask, each on a new thread with
 * results on the Android main thread. A doOnNext step placed after observeOn tags the payload on
 * the main thread. It tags only when the response flag equals the code of ErrorCode.SUCCESS and
 * the data is present. Errors are logged with the exception and each stack frame, then reported to
 * the listener as onException with the requestId. Responses are passed on whether or not they were
 * tagged, so responses with a failed flag still reach onSuccess.
 */
package cn.com.dravevio.service.home.presenter.impl;

import cn.com.dravevio.service.home.model.entity.ArticleModel;
import cn.com.dravevio.service.home.model.entity.CommentModel;
import cn.com.dravevio.service.home.model.vo.InputArticleDetailVo;
import cn.com.dravevio.service.home.model.vo.InputCommentListVo;
import cn.com.dravevio.service.home.presenter.WeiboDetailPresenter;
import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.model.ErrorCode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WeiboDetailPresenterImpl implements WeiboDetailPresenter {

	@Override
	public void ArticleDetail(final int requestId, InputArticleDetailVo params, final HttpTaskListener listener) {

		// A fresh HttpTask is built per call; the two methods share no state.
		HttpTask httpTask=HttpClient.createRequest(HttpTask.class);
		httpTask.articleDetail(params).subscribeOn(Schedulers.newThread())
		.observeOn(AndroidSchedulers.mainThread())
		.doOnNext(new Action1<OutBaseDataVo<ArticleModel>>() {
			@Override
			public void call(OutBaseDataVo<ArticleModel> vo) {
                // equals is called on the success code, so a null flag gives false rather than an
                // exception; only when the data is also present is the article tagged viewType 1.
                if((ErrorCode.SUCCESS.getCode()).equals(vo.flag)&&vo.getData()!=null){
                    vo.getData().viewType=1;
                }
			}
		})
		.subscribe(new Subscriber<OutBaseDataVo<ArticleModel>>() {
			@Override
			public void onCompleted() {
				
			}

			@Override
			public void onError(Throwable e) {
				
				LogUtil.getInstance().e(e);
				// Each frame is logged field by field, and each ends with a separator line.
				StackTraceElement[] stackElements = e.getStackTrace();
				if (stackElements != null) {
					for (int i = 0; i < stackElements.length; i++) {
						LogUtil.getInstance().e(stackElements[i].getClassName()
								+ "/t");
						LogUtil.getInstance().e(stackElements[i].getFileName() + "/t");
						LogUtil.getInstance().e(stackElements[i].getLineNumber() + "/t");
						LogUtil.getInstance().e(stackElements[i].getMethodName());
						LogUtil.getInstance().e("-----------------------------------");

					}
				}
				listener.onException(requestId);

				
			}

			@Override
			public void onNext(OutBaseDataVo<ArticleModel> data) {
				// Called for every response, including those whose flag is not the success code.
				listener.onSuccess(requestId, data);
			}
		});
	}

	@Override
	public void ArticleCommentList(final int requestId, InputCommentListVo params, final HttpTaskListener listener) {
		HttpTask httpTask=HttpClient.createRequest(HttpTask.class);
		httpTask.commentList(params).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<OutBaseListVo<CommentModel>>() {
					@Override
					public void call(OutBaseListVo<CommentModel> vo) {
						// Same guard as the detail call; on success every comment in the list is
						// tagged viewType 3, and an empty list leaves nothing to tag.
						if((ErrorCode.SUCCESS.getCode()).equals(vo.flag) && vo.getDatas()!=null){
							for (CommentModel data :vo.getDatas()) {
								data.viewType=3;
							}

						}
					}
				}).subscribe(new Subscriber<OutBaseListVo<CommentModel>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

				LogUtil.getInstance().e(e);
				StackTraceElement[] stackElements = e.getStackTrace();
				if (stackElements != null) {
					for (int i = 0; i < stackElements.length; i++) {
						LogUtil.getInstance().e(stackElements[i].getClassName()
								+ "/t");
						LogUtil.getInstance().e(stackElements[i].getFileName() + "/t");
						LogUtil.getInstance().e(stackElements[i].getLineNumber() + "/t");
						LogUtil.getInstance().e(stackElements[i].getMethodName());
						LogUtil.getInstance().e("-----------------------------------");

					}
				}
				listener.onException(requestId);


			}

			@Override
			public void onNext(OutBaseListVo<CommentModel> data) {
				listener.onSuccess(requestId, data);
			}
		});
	}


}
