/* Stand-in for the Baidu Frontia SDK class FrontiaApplication: written from this app's callers, not from the
 * maker's code. The SDK's services (push, statistics) are hosts that are not rebuilt: a plain Application. */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
