/*
 * Gets one request's outcome on the main thread: entity or error text.
 */
package com.game.sdk.reconstract.listeners;

public interface HttpRequestCallback {

    void onSuccess(Object entity);

    void onFail(String error);
}
