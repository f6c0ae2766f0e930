package com.obnolio.jshdc.stb.shaker.packet.rc.type;

/**
 * How a key code is input: a single press, or the press and release of a held key.
 */
public enum InputType {
    CLICK, DOWN, UP
}
