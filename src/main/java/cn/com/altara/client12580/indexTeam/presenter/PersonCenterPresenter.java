/*
 * Declares three network calls for the personal-center screen, each taking a request id, an input
 * object and an HttpTaskListener that receives the outcome tagged with that id.
 */
package cn.com.altara.client12580.indexTeam.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.indexTeam.model.vo.InputBaseVo;
import cn.com.altara.client12580.indexTeam.model.vo.InputCheckSignVo;

public interface PersonCenterPresenter {
    void persionCenterInfo(int requestId, InputBaseVo vo, HttpTaskListener listener);

    void checkSigninInfo(int requestId, InputCheckSignVo vo, HttpTaskListener listener);

    void signinGold(int requestId, InputCheckSignVo vo, HttpTaskListener listener);
}
