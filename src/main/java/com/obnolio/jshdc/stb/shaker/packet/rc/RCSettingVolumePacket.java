package com.obnolio.jshdc.stb.shaker.packet.rc;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

/**
 * Sets the set-top box's volume to volumeIndex.
 */
public class RCSettingVolumePacket extends SocketPacket {
    public int volumeIndex;

    public RCSettingVolumePacket() {
        this.action = ACTION.ACTION_RC_SETTING_VOLUME;
        this.module = MODULE.MODULE_REMOTE_CONTROL;
    }
}
