package com.obnolio.jshdc.stb.shaker.packet.rc;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

/**
 * Asks the set-top box for its current volume; the reply has the shape of RCSendVolumeIndexPacket.
 */
public class RCGetVolumeIndexPacket extends SocketPacket {

    public RCGetVolumeIndexPacket() {
        this.action = ACTION.ACTION_RC_GET_VOLUME_INDEX;
        this.module = MODULE.MODULE_REMOTE_CONTROL;
    }
}
