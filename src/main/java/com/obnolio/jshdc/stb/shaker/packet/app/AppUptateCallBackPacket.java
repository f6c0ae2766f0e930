/*
 * Update callback packet with no fields of its own, so it carries only the action and module set
 * by its constructor.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

public class AppUptateCallBackPacket extends SocketPacket {

    public AppUptateCallBackPacket() {
        this.action = ACTION.ACTION_APPINTERACT_UPDATE_CALLBACK;
        this.module = MODULE.MODULE_APP;
    }

}
