/*
 * Declares a single action with no arguments and no result, run through execute.
 */
package com.ss.union.sdk.ad.callback;

public interface SimpleCallback {

    void execute();
}
