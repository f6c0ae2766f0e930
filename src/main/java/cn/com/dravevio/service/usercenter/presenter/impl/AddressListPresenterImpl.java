/*
 * Runs the four address calls against an HttpTask made by HttpClient.createRequest. Each call
 * sends its request on a new thread and delivers the result to the HttpTaskListener on the Android
 * main thread, tagged with the caller's requestId. Only the address-list call touches shared
 * state: before delivery, still off the main thread, it copies the first address whose isMoRen()
 * is true into the stored user through UserUtil. The add, set-default and delete calls pass
 * responses straight through without inspecting them.
 */
package cn.com.dravevio.service.usercenter.presenter.impl;

import cn.com.dravevio.service.home.model.vo.InputAddAddressVo;
import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.login.model.entity.User;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.model.entity.CommunityMyAddress;
import cn.com.dravevio.service.usercenter.model.vo.InputAddressVo;
import cn.com.dravevio.service.usercenter.model.vo.InputSetAddressVo;
import cn.com.dravevio.service.usercenter.model.vo.OutDistrictListVo;
import cn.com.dravevio.service.usercenter.presenter.AddressListPresenter;
import cn.com.dravevio.service.util.UserUtil;
import cn.com.alrirel.lib.util.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddressListPresenterImpl implements AddressListPresenter {

    @Override
    public void requestAddressList(final int requestId, InputAddressVo input, final HttpTaskListener listener) {

        // A fresh HttpTask proxy is created on every call, so nothing is kept between requests.
        // subscribeOn moves the network work and the doOnNext step onto a new thread, and
        // observeOn moves only the Subscriber callbacks onto the main thread.
        HttpTask request = HttpClient.createRequest(HttpTask.class);
        request.requestAddressList(input)
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<OutDistrictListVo>() {
                    @Override
                    public void call(OutDistrictListVo outputWrapperVo) {
                        // Store the default address's district as the user's current one
                        if (ErrorCode.SUCCESS.getCode().equals(outputWrapperVo.getFlag())) {
                            // On a success flag with a null list, this loop throws inside
                            // doOnNext, so the response never reaches onNext and the listener gets
                            // onException instead.
                            for (CommunityMyAddress address : outputWrapperVo.getList()) {
                                // Only the first address whose isMoRen() is true is used; break
                                // stops the scan. With three addresses where the second and third
                                // are both marked, only the second one's community and district
                                // reach the user.
                                if(address.isMoRen()){
                                    // Sets the community name, district id and district name from
                                    // this address, then writes the user back through
                                    // UserUtil.saveUser so later reads of the user see this
                                    // district.
                                    User user = UserUtil.getUser();
                                    User.communityName = address.getCommunityName();
                                    User.districtId = address.getDistrictId();
                                    User.districtName = address.getName();
                                    UserUtil.saveUser(user);
                                    break;
                                }
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutDistrictListVo>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both callbacks skip the listener when it is null, so callers may fire
                        // this request without waiting for a result.
                        if (listener != null) {
                            listener.onException(requestId);
                        }
                    }

                    @Override
                    public void onNext(OutDistrictListVo result) {
                        if (listener != null) {
                            listener.onSuccess(requestId, result);
                        }

                    }
                });
    }

    @Override
    public void addAddress(final int requestId, InputAddAddressVo input, final HttpTaskListener listener) {
        // Unlike requestAddressList, both callbacks call the listener without a null check, so
        // callers must pass a non-null listener. The OutBaseVo result is forwarded without looking
        // at its flag.
        HttpTask request = HttpClient.createRequest(HttpTask.class);
        request.addAddress(input)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseVo>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseVo result) {
                        listener.onSuccess(requestId, result);
                    }
                });
    }

    @Override
    public void setDefaultAddress(final int requestId, InputSetAddressVo input, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class);
        // Does not touch the saved user; the new default reaches the user only when
        // requestAddressList runs and copies the isMoRen() address. The listener must be non-null,
        // and the result is forwarded unchecked.
        request.defaultAddress(input)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseVo>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseVo result) {
                        listener.onSuccess(requestId, result);
                    }
                });
    }

    @Override
    public void deleteAddress(final int requestId, InputSetAddressVo input, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class);
        // Same shape as addAddress: new-thread request, main-thread delivery, a non-null listener
        // required, and the raw OutBaseVo passed to onSuccess even when its flag reports failure.
        request.delAddress(input)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseVo>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseVo result) {
                        listener.onSuccess(requestId, result);
                    }
                });
    }
}
