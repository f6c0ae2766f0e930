/*
 * Request packet carrying an app type id, a start index and a limit; the constructor tags it with
 * the app module and the request action.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

public class AppGetAllNetListPacket extends SocketPacket {
    public String appTypeId;
    public int startIndex;
    public int limit;

    public AppGetAllNetListPacket() {
        this.action = ACTION.ACTION_APPINTERACT_GETAllNET_LIST;
        this.module = MODULE.MODULE_APP;
    }
}
