/*
 * Contract for the hot-movie screen's two requests, the hot-movie list and the movie ads. Each
 * answer or failure goes to the listener tagged with requestId.
 */
package cn.com.altara.client12580.movie.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.movie.model.vo.InputMovieAdModel;
import cn.com.altara.client12580.movie.model.vo.InputMovieHotModel;

public interface MovieHotPresenter {
    void movieHotList(final int requestId, InputMovieHotModel inputMovieHotModel, final HttpTaskListener listener);

    void movieAdList(final int requestId, InputMovieAdModel InputMovieAdModel, final HttpTaskListener listener);
}
