/*
 * Request packet naming an app by name, id and package name; the constructor presets the detail
 * action and the app module.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

public class AppGetAppDetailPacket extends SocketPacket {
    public String name;
    public String id;
    public String packName;

    public AppGetAppDetailPacket() {
        this.action = ACTION.ACTION_APPINTERACT_GETAPP_DETAIL;
        this.module = MODULE.MODULE_APP;
    }
}
