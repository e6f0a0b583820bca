/*
 * Single process-wide holder of the current environment tag. The tag is kept in memory, saved in
 * SharedPreferences and broadcast through a flow. init loads the saved tag (RELEASE if none)
 * through setEnv, which updates the field, writes the value back and emits it. get picks one of an
 * IEnvironmentSwitch's four values by the current tag. Calls made before init change the in-memory
 * tag but save nothing.
 */
package com.jaltetro.lib.environment

import android.content.Context
import android.content.SharedPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * @Description 环境服务切换管理器
 */
object EnvironmentManager {
    //SharedPreferences Key值
    private const val ENVIRONMENT_TAG = "ENVIRONMENT_TAG"

    private var mSharedPreferences: SharedPreferences? = null

    //当前环境标识
    private var mEnv = "RELEASE"

    /**
     * replay = 1 lets a collector that subscribes late receive the most recent tag at once.
     */
    private val mEnvFlow = MutableSharedFlow<String>(replay = 1)

    private val mainScope by lazy { MainScope() }

    /**
     * 初始化环境shareperfrence
     * 在其他所有方法前调用
     */
    fun init(context: Context) {
        this.mSharedPreferences =
            context.getSharedPreferences("JOJO_ENVIRONMENT", Context.MODE_PRIVATE)
        mSharedPreferences?.getString(ENVIRONMENT_TAG, "RELEASE")?.let { setEnv(it) }
    }

    //设置环境标识
    fun setEnv(env: String) {
        this.mEnv = env
        // commit writes synchronously on the calling thread. Before init the preferences are null,
        // so nothing is saved.
        mSharedPreferences?.edit()?.putString(ENVIRONMENT_TAG, env)?.commit()
        // The emit is launched on the main thread rather than called directly, so setEnv returns
        // before collectors see the new tag.
        mainScope.launch(Dispatchers.Main) {
            mEnvFlow.emit(env)
        }
    }

    //获取环境标识
    fun getEnv(): String = mEnv

    //获取环境标识流
    fun getEnvFlow(): SharedFlow<String> {
        return mEnvFlow.asSharedFlow()
    }

    //用于开发环境地址测试
    fun <T> test(envSwitch: IEnvironmentSwitch<T>): T {
        return get(envSwitch)
    }

    /**
     * 根据环境标识 自动获取对应环境地址，支持泛型
     * 新增地址请新增bean对象
     */
    operator fun <T> get(envSwitch: IEnvironmentSwitch<T>): T {
        // Any tag other than DEV, FAT or UAT, such as "PROD", falls through to getRelease().
        return when (mEnv) {
            "DEV" -> envSwitch.getDev()
            "FAT" -> envSwitch.getFat()
            "UAT" -> envSwitch.getUat()
            else -> envSwitch.getRelease()
        }
    }

}
