/*
 * Contract for requesting the upcoming-movie list; the result reaches the listener under the given
 * requId.
 */
package cn.com.altara.client12580.movie.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.movie.model.vo.RequestSoonMovieVo;

public interface SoonMoviePresenter {
    //即将上映列表
    void requestSoonMovieList(int requId, RequestSoonMovieVo vo, HttpTaskListener httpTaskListener);
}
