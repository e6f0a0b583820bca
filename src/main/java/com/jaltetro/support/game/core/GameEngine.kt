/*
 * Lists the supported game engines, each with its string identifier.
 */
package com.jaltetro.support.game.core

enum class GameEngine(val value: String) {

    /**
     * Cocos游戏引擎
     */
    Cocos("cocos2dx"),

    /**
     * Unity游戏引擎
     */
    Unity("unity"),

}
