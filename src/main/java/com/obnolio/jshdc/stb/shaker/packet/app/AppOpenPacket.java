/*
 * Request packet naming the app to open by package name and display name, with action and module
 * preset in the constructor.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

public class AppOpenPacket extends SocketPacket {
    public String packageName;
    public String name;

    public AppOpenPacket() {
        this.action = ACTION.ACTION_APPINTERACT_OPEN;
        this.module = MODULE.MODULE_APP;
    }

}
