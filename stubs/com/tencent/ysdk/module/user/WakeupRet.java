/*
 * Stand-in for the app store's SDK (stubs/): a wake-up of the game by the platform's app.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
