/*
 * Helpers to check for an installed package and show a short toast.
 */
package com.game.sdk.reconstract.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.game.sdk.Platform;

public class GlobalUtil {

	public static boolean isQQClientAvailable(Context context) {
		try {
			// Throws NameNotFoundException when the package is absent, which becomes false.
			context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void shortToast(String msg) {
		// Platform.init must run first to supply the context.
		Toast.makeText(Platform.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
