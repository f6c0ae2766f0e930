package com.obnolio.jshdc.stb.shaker.packet;

/**
 * Socket data packet from shaker or stb.
 * 
 */
public class SocketPacket {
    // the excute action in the module.
    public String action;
    // what module.
    public String module;

}
