/*
 * Drives a TouchView by sending key clicks, volume settings and a volume query as packets through
 * SendOrderUseCase. It also listens on RxBus for the device's answer. The query goes out from
 * loadData, and the reply arrives later as a DeviceDataReceiveEvent with action RcGetVolumeIndex.
 * Its JSON data is parsed into RCSendVolumeIndexPacket, and the volumeIndex is handed to the view.
 * Both create and setView must have run before loadData, or the reply finds no listener or reaches
 * a null view.
 */
package cn.com.dravevio.service.remotecontrol.bundle.presenter;

import cn.com.dravevio.service.remotecontrol.bundle.interactor.SendOrderUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;
import cn.com.dravevio.service.remotecontrol.bundle.rx.event.DeviceDataReceiveEvent;
import cn.com.dravevio.service.remotecontrol.bundle.view.TouchView;
import cn.com.dravevio.service.remotecontrol.core.interactor.DefaultSubscriber;
import cn.com.dravevio.service.remotecontrol.core.presenter.Presenter;

import com.obnolio.jshdc.stb.shaker.packet.rc.RCGetVolumeIndexPacket;
import com.obnolio.jshdc.stb.shaker.packet.rc.RCInputKeyCodePacket;
import com.obnolio.jshdc.stb.shaker.packet.rc.RCSendVolumeIndexPacket;
import com.obnolio.jshdc.stb.shaker.packet.rc.RCSettingVolumePacket;
import com.obnolio.jshdc.stb.shaker.packet.rc.type.InputType;
import com.google.gson.Gson;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class TouchPresenter implements Presenter{

    @Inject
    SendOrderUseCase sendOrderUseCase;

    /**
     * Set by setView and read only in the bus callback.
     */
    private TouchView mView;

    @Inject
    RxBus mRxBus;

    private CompositeSubscription mSubscriptions;


    @Inject
    public TouchPresenter() {

    }

    public void setView(TouchView view){
        this.mView = view;
    }

    @Override
    public void create() {
        mSubscriptions = new CompositeSubscription();

        mSubscriptions.add(
                mRxBus.toObservable().subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof DeviceDataReceiveEvent){
                            // Matching is done on the action string alone, and every other event
                            // type or action is ignored.
                            if (((DeviceDataReceiveEvent) o).action.equals("RcGetVolumeIndex")){
                                // A new Gson is built per reply. The JSON field names must match
                                // RCSendVolumeIndexPacket's for volumeIndex to be filled.
                                Gson gson = new Gson();
                               RCSendVolumeIndexPacket resp =  gson.fromJson(((DeviceDataReceiveEvent) o).data, RCSendVolumeIndexPacket.class);

                                // Runs on whatever thread the bus delivers on, because no
                                // scheduler is chosen here.
                                mView.initVolume(resp.volumeIndex);
                            }
                        }
                    }
                })
        );
    }

    /**
     * This public entry point only issues the volume query. The answer comes back through the bus
     * subscription set up in create.
     */
    public void loadData(){
        getVolumeInfo();
    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Clearing the bus subscription stops the view from being called after destroy.
        mSubscriptions.clear();
        sendOrderUseCase.unsubscribe();
    }

    private void getVolumeInfo(){
        RCGetVolumeIndexPacket getVolumeIndexPacket = new RCGetVolumeIndexPacket();
        getVolumeIndexPacket.module = "RemoteControl";
        // This is the same action string that the listener in create looks for in replies.
        getVolumeIndexPacket.action =  "RcGetVolumeIndex";
        sendOrderUseCase.execute(new DefaultSubscriber<String>(), getVolumeIndexPacket);
    }

    public void settingVolume(int volume){

        RCSettingVolumePacket settingVolumePacket = new RCSettingVolumePacket();
        settingVolumePacket.module = "RemoteControl";
        settingVolumePacket.action = "RcSettingVolume";
        // The volume is passed through unchanged, with no range check here.
        settingVolumePacket.volumeIndex = volume;

        sendOrderUseCase.execute(new DefaultSubscriber<String>(), settingVolumePacket);

    }

    /**
     * Sends a single CLICK press, built the same way as JoyPresenter.sendOrder.
     */
    public void sendKeyCode(int keyCode){
        RCInputKeyCodePacket inputKeyCodePacket = new RCInputKeyCodePacket();
        inputKeyCodePacket.module = "RemoteControl";
        inputKeyCodePacket.action = "RcInputKeyCode";

        inputKeyCodePacket.keyCode = keyCode;
        inputKeyCodePacket.inputType = InputType.CLICK;

        sendOrderUseCase.execute(new DefaultSubscriber<String>(), inputKeyCodePacket);
    }
}
