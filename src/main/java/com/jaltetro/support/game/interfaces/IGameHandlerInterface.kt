package com.jaltetro.support.game.interfaces

import android.view.View

/**
 * Description: 游戏执行者（游戏方判断）
 */
interface IGameHandlerInterface {

    /**
     * 绑定游戏view
     * 游戏ui资源加载页面
     */
    fun bindGameView(view: View) {}

    /**
     * 显示loading方法
     */
    fun showLoading(){}

    /**
     * 隐藏loading
     */
    fun hideLoading(){}

    /**
     * 设置初始化数据
     */
    fun setInitData(data: String)


    /**
     * 获取初始化数据
     */
    fun getInitData() : String? {
        // By default there is no init data. Implementers that keep data from setInitData override
        // this to return it.
        return null
    }
    /**
     * 从游戏界面返回
     */
    fun onBackFromGameScene(){}

    /**
     * init game res data
     */
    fun isClearStudyRecord(isClear: Boolean){}

    /**
     * 加载游戏资源
     */
    fun onGameResPrepare(){}
}
