/*
 * Single callback through which a view receives an initial volume value.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view;

public interface TouchView {
    void initVolume(int volume);
}
