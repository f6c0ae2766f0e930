/* Stand-in for the Baidu SDK class OverlayOptions: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay create();
}
