/*
 * Single-method callback interface, with no arguments, for loading more.
 */
package com.altara.cookbook.listener;

public interface OnLoadMoreListener {
  void onLoadMore();
}
