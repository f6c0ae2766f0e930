/*
 * Contract for sending a collect or uncollect request, reporting the result to the listener under
 * requId.
 */
package cn.com.altara.client12580.movie.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.movie.model.vo.RequestCollectMovieVo;

public interface CollectMoviePresenter {
    void requestCollectMovie(int requId, RequestCollectMovieVo vo, HttpTaskListener httpTaskListener);
}
