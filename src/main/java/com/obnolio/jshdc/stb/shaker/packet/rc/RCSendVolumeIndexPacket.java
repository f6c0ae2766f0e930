package com.obnolio.jshdc.stb.shaker.packet.rc;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

/**
 * The set-top box's current volume, sent in reply to RCGetVolumeIndexPacket.
 */
public class RCSendVolumeIndexPacket extends SocketPacket {
    public int volumeIndex;

    public RCSendVolumeIndexPacket() {
        this.action = ACTION.ACTION_RC_SEND_VOLUME_INDEX;
        this.module = MODULE.MODULE_REMOTE_CONTROL;
    }
}
