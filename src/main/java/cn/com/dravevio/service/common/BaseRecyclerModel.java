/*
 * Base row model; viewType holds -99 until something assigns it.
 */
package cn.com.dravevio.service.common;

public class BaseRecyclerModel {

    public int viewType = -99;

}
