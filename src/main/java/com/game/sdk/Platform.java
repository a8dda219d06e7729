package com.game.sdk;

import android.content.Context;

/**
 * The SDK's entry point. The game hands in its activity with init() before it uses the SDK.
 */
public class Platform {

	private static final Platform INSTANCE = new Platform();
	private Context context;

	public static Platform getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
