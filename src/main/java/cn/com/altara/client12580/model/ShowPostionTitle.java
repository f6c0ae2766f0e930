/*
 * Declares one callback, setPostionTitle, which takes an int position.
 */
package cn.com.altara.client12580.model;

public interface ShowPostionTitle {

    void setPostionTitle(int position);
}
