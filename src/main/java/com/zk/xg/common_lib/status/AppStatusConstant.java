/*
 * Two int codes that tell a force-killed app state apart from normal.
 */
package com.zk.xg.common_lib.status;

public class AppStatusConstant {
    public final static int STATUS_FORCE_KILLED = -1;//app被强杀了
    public final static int STATUS_NORMAL = 2;

}
