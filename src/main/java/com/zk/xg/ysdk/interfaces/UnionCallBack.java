/*
 * Generic result callback: a typed value on success or an error message on failure.
 */
package com.zk.xg.ysdk.interfaces;

public interface UnionCallBack<T> {

    void onSuccess(T t);

    void onFailure(String error);
}
