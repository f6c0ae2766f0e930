/* Stand-in for the Baidu SDK class Polyline: written from this app's callers, not from the maker's code. Nothing draws lines on the stand-in map; the type is what the callers' click handlers receive. */
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
}
