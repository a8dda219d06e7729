package com.game.sdk.reconstract.base;

import android.content.Context;

import com.game.sdk.Platform;

/**
 * SDK settings, and resource ids looked up by name in the game's package.
 */
public class Config {

	/** Base URL of the account server; this machine unless the game sets it. */
	public static String serverUrl = "http://localhost:8080";

	public static int getStyleByName(String name) {
		return getResId(name, "style");
	}

	public static int getLayoutByName(String name) {
		return getResId(name, "layout");
	}

	public static int getIdByName(String name) {
		return getResId(name, "id");
	}

	public static int getDrawableByName(String name) {
		return getResId(name, "drawable");
	}

	private static int getResId(String name, String type) {
		Context context = Platform.getInstance().getContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
