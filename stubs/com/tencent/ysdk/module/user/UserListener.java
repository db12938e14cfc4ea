/*
 * Stand-in for the app store's SDK (stubs/): told of a sign-in's end, a wake-up from the
 * platform's app and the player's relations.
 */
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet relationRet);
}
