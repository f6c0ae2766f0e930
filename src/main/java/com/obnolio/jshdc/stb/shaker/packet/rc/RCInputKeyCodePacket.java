package com.obnolio.jshdc.stb.shaker.packet.rc;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;
import com.obnolio.jshdc.stb.shaker.packet.rc.type.InputType;

/**
 * Sends one key code to the set-top box, as a click or as the down or up half of a held key.
 */
public class RCInputKeyCodePacket extends SocketPacket {
    public int keyCode;
    public InputType inputType;

    public RCInputKeyCodePacket() {
        this.action = ACTION.ACTION_RC_INPUT_KEY_CODE;
        this.module = MODULE.MODULE_REMOTE_CONTROL;
    }
}
