/*
 * Callback the host implements to receive the sign-in code as a string.
 */
package com.velverio.uniid.intergration;

/**
 * Receives the sign-in code that the SDK hands back to the host app.
 */
public interface CallBackData {
    void onResult(String code);
}
