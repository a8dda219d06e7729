package com.game.sdk.reconstract.utils;

public class CaveatSelNumStringUtils {

	/**
	 * The text between begin and the first end after it; "" when either marker is missing.
	 */
	public static String getNum(String message, String begin, String end) {
		int from = message.indexOf(begin);
		int to = from < 0 ? -1 : message.indexOf(end, from + begin.length());
		return to < 0 ? "" : message.substring(from + begin.length(), to);
	}
}
