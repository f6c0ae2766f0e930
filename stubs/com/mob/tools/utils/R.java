// Stand-in for the Mob tools' resource helper R: looks up the app's resources by name.
package com.mob.tools.utils;

import android.content.Context;

public class R {

	/** The id of the app's string resource of this name, or 0 where there is none. */
	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
