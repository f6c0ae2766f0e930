/*
 * Request packet naming only the package to uninstall; the constructor presets the uninstall
 * action and the app module.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

public class AppUnInstallPacket extends SocketPacket {
    public String packageName;

    public AppUnInstallPacket() {
        this.action = ACTION.ACTION_APPINTERACT_UNINSTALL;
        this.module = MODULE.MODULE_APP;
    }

}
