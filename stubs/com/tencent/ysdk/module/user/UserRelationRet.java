/*
 * Stand-in for the app store's SDK (stubs/): the player's relations on the platform.
 */
package com.tencent.ysdk.module.user;

import java.util.List;

public class UserRelationRet {
    public List<String> persons;
}
