/*
 * Callback pair that signals a start and a stop, with no arguments or results.
 */
package cn.com.dravevio.service.common;

public interface OnFlippingLitener {
    void start();
    void stop();
}
