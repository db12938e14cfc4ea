/*
 * Replacement for the channel framework's util (stubs/): the game id of the configuration
 * (manifest meta-data ZK_GAME_ID), read when the framework starts the channel.
 */
package com.ijunhai.sdk.common.util;

public class SdkInfo {
    private static final SdkInfo INSTANCE = new SdkInfo();
    private String gameId;

    public static SdkInfo getInstance() {
        return INSTANCE;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
