/*
 * Receives an asynchronous call's outcome: either a result object, or an error code with its
 * message.
 */
package com.zk.chameleon.channel;

public interface ZKChannelUnionCallBack {

    void onSuccess(Object result);

    void onFailure(int code, String msg);
}
