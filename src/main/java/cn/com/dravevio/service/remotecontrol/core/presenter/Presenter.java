package cn.com.dravevio.service.remotecontrol.core.presenter;

/**
 * Interface representing a Presenter in a model view presenter (MVP) pattern.
 */
public interface Presenter {
    /**
     * These are lifecycle hooks, and the interface enforces no calling order.
     */
    void create() ;
    void start();
    void resume();
    void pause();
    void destroy();
}
