/*
 * Contract for the user center: three list requests report to an HttpTaskListener under the given
 * requestId. requestNewMessage takes only a Context and has no listener; in the implementation its
 * result goes out as a broadcast.
 */
package cn.com.dravevio.service.usercenter.presenter;

import android.content.Context;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.usercenter.model.vo.InputCallVo;
import cn.com.dravevio.service.usercenter.model.vo.InputFavouriteListVo;
import cn.com.dravevio.service.usercenter.model.vo.RequestFollowListVo;

public interface UserCenterPresenter {

    void requestFollowList(int requestId, RequestFollowListVo input, HttpTaskListener listener);

    void requestCallList(int requestId, InputCallVo input, HttpTaskListener listener);

    void requestFavouriteList(int requestId, InputFavouriteListVo input, HttpTaskListener listener);

    void requestNewMessage(Context context);

}
