/*
 * Identifies each game module by a string value. OldFontLibrary and Library share "library", and
 * OldRecognize and NewRead share "recognize", so the value alone does not tell those pairs apart.
 */
package com.jaltetro.support.game.core

enum class GameModule(val value: String) {

    UnKnow("UnKnow"),

    /**
     * 老课程
     */
    OldCourse("course"),

    /**
     * 老系列图书
     */
    OldAniBook("anibook"),

    /**
     * 老小游戏
     */
    OldMiniGame("minigame"),

    /**
     * 老汉字学习
     */
    OldWrite("write"),

    /**
     * 老观察识字
     */
    OldRecognize("recognize"),

    /**
     * 老字库
     */
    OldFontLibrary("library"),

    /**
     * 字库模块
     */
    Library("library"),

    /**
     * 寻宝探秘模块
     */
    Map("map"),

    /**
     * 新阅读模块
     */
    NewRead("recognize"),

}
