package com.jaltetro.support.game.interfaces

/**
 * Description: 游戏调用公共方法
 */
interface IGameCallerInterface {

    /**
     * 调用登录页面
     */
    fun userLogin()


    /**
     * 用户退出登录
     */
    fun userLogout()

    /**
     * 关闭跳出的页面 拉取用户最新信息
     */
    fun closeMarket()
}
