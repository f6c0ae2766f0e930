/*
 * Turns joystick key presses into remote-control packets and sends them through SendOrderUseCase.
 * Each of the three send methods builds a fresh RCInputKeyCodePacket with the same module and
 * action strings. The methods differ only in the input type: CLICK, DOWN or UP. This lets a held
 * key be sent as a DOWN packet and later an UP packet for the same code.
 */
package cn.com.dravevio.service.remotecontrol.bundle.presenter;

import cn.com.dravevio.service.remotecontrol.bundle.interactor.SendOrderUseCase;
import cn.com.dravevio.service.remotecontrol.core.interactor.DefaultSubscriber;
import cn.com.dravevio.service.remotecontrol.core.presenter.Presenter;

import com.obnolio.jshdc.stb.shaker.packet.rc.RCInputKeyCodePacket;
import com.obnolio.jshdc.stb.shaker.packet.rc.type.InputType;

import javax.inject.Inject;

public class JoyPresenter implements Presenter {

    @Inject
    SendOrderUseCase sendOrderUseCase;

    /**
     * The constructor is package-private, which lets JoyPresenter_Factory in this package call it.
     */
    @Inject
    JoyPresenter(){

    }

    @Override
    public void create() {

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
        // Releases the send use case. No bus subscription is held here, so there is nothing else
        // to clear.
        sendOrderUseCase.unsubscribe();
    }

    public void sendOrder(int keyCode){
        RCInputKeyCodePacket inputKeyCodePacket = new RCInputKeyCodePacket();
        inputKeyCodePacket.module = "RemoteControl";
        inputKeyCodePacket.action = "RcInputKeyCode";
        inputKeyCodePacket.keyCode = keyCode;
        inputKeyCodePacket.inputType = InputType.CLICK;
        sendOrderUseCase.execute(new DefaultSubscriber<String>(), inputKeyCodePacket);
    }
    /**
     * Builds the same packet as sendOrder but marks the key as pressed down instead of clicked.
     */
    public void sendOrderDeriction(int keyCode) {

        RCInputKeyCodePacket inputKeyCodePacket = new RCInputKeyCodePacket();
        inputKeyCodePacket.module = "RemoteControl";
        inputKeyCodePacket.action = "RcInputKeyCode";
        inputKeyCodePacket.keyCode = keyCode;
        inputKeyCodePacket.inputType = InputType.DOWN;
        sendOrderUseCase.execute(new DefaultSubscriber<String>(), inputKeyCodePacket);
    }

    /**
     * Completes a sendOrderDeriction press by sending UP for the key code.
     */
    public void sendOrderUp(int keyCode) {
        RCInputKeyCodePacket inputKeyCodePacket = new RCInputKeyCodePacket();
        inputKeyCodePacket.module = "RemoteControl";
        inputKeyCodePacket.action = "RcInputKeyCode";
        inputKeyCodePacket.keyCode = keyCode;
        inputKeyCodePacket.inputType = InputType.UP;
        sendOrderUseCase.execute(new DefaultSubscriber<String>(), inputKeyCodePacket);
    }
}
