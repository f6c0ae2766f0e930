// Stand-in for the sign-in SDK's CmccInterface, which loads the SDK's core classes: here it loads the named
// class through the app's own class loader, or gives null when the app does not have it.
package com.cmcc.security;

import android.content.Context;

public class CmccInterface {

	public static Class getClass(Context context, String className) {
		try {
			return Class.forName(className, true, context.getClassLoader());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
