/*
 * Contract for address operations: listing, adding, setting the default and deleting. Each method
 * takes a caller-chosen requestId, a request body and an HttpTaskListener, and reports back to
 * that listener under the same requestId, so one listener can tell several requests apart.
 */
package cn.com.dravevio.service.usercenter.presenter;

import cn.com.dravevio.service.home.model.vo.InputAddAddressVo;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.usercenter.model.vo.InputAddressVo;
import cn.com.dravevio.service.usercenter.model.vo.InputSetAddressVo;

public interface AddressListPresenter {

    void requestAddressList(int requestId, InputAddressVo input, HttpTaskListener listener);

    void addAddress(int requestId, InputAddAddressVo input, HttpTaskListener listener);

    void setDefaultAddress(int requestId, InputSetAddressVo input, HttpTaskListener listener);

    void deleteAddress(int requestId, InputSetAddressVo input, HttpTaskListener listener);

}
