/*
 * Declares no attribute IDs, so there is nothing here to reference.
 */
package com.zk.xg.ysdk;

public final class R$attr {
}
