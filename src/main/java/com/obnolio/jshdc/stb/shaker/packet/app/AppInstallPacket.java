/*
 * Request packet carrying the download or update URL, icon, name and package name of an app to
 * install, with action and module preset by the constructor.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

public class AppInstallPacket extends SocketPacket {
    public String downOrUpdateUrl;
    public String iconUrl;
    public String name;
    public String packName;

    public AppInstallPacket() {
        this.action = ACTION.ACTION_APPINTERACT_INSTALL;
        this.module = MODULE.MODULE_APP;
    }

}
