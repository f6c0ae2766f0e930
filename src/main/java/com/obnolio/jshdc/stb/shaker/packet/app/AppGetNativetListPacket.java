/*
 * Request packet for the native app list carrying only a start index and a limit, with action and
 * module preset in the constructor.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

public class AppGetNativetListPacket extends SocketPacket {
    public int startIndex;
    public int limit;

    public AppGetNativetListPacket() {
        this.action = ACTION.ACTION_APPINTERACT_GETNATIVE_LIST;
        this.module = MODULE.MODULE_APP;
    }
}
