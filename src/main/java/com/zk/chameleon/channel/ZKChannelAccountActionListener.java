/*
 * Callback for a logout that starts on the channel's side.
 */
package com.zk.chameleon.channel;

public interface ZKChannelAccountActionListener {

    void onAccountLogout();
}
