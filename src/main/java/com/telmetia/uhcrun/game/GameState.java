/*
 * Enumerates five game states; ordinal() and compareTo follow declaration order.
 */
package com.telmetia.uhcrun.game;

public enum GameState {
    REBUILDING,
    LOBBY,
    STARTING,
    STARTED,
    ENDED;
}
