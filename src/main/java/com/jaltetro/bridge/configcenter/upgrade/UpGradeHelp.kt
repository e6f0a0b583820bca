/*
 * Adds two Rx steps that turn an upstream string into a version-check result string. In
 * checkNewVersionV2, each upstream item starts UpgradeManager's check and may show an upgrade
 * dialog. In checkNewVersionV1, an upstream string that parses as a successful BridgeResponse is
 * passed through unchanged, and any other string starts a config-center version query. Each
 * branch's callbacks emit exactly one response string and then complete, so the returned stream
 * produces one result per upstream item.
 */
package com.jaltetro.bridge.configcenter.upgrade

import android.text.TextUtils

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager
import cn.ralneza.jaltetro.android.common.upgrade.callback.NewVersionCallback
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.biz.config_center.bean.VersionInfoBean
import com.jaltetro.biz.config_center.exception.NoUpdateException
import com.jaltetro.biz.config_center.upgrade.IUpGradeFragmentCallback
import com.jaltetro.biz.config_center.upgrade.UpgradeDialogFragment
import com.jaltetro.bridge.configcenter.UpdateRespBean
import com.jaltetro.bridge.core.BridgeResponse
import com.jaltetro.bridge.core.ktx.responseError
import com.jaltetro.bridge.core.ktx.responseSuccess

import io.reactivex.Observable

import timber.log.Timber

fun Observable<String>.checkNewVersionV2(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner): Observable<String> {
    return this.flatMap {
        // The upstream value is ignored, and the inner `it` is the emitter. Every callback below
        // must call onNext then onComplete, or the flatMap never finishes for that item.
        Observable.create<String> {
            // UpgradeManager calls back into this object exactly once per path. Every outcome
            // except a shown dialog is reported as an error response.
            UpgradeManager.checkNewVersion(lifecycleOwner, object : NewVersionCallback {
                override fun otherVersionAppInUpgrade() {
                    super.otherVersionAppInUpgrade()
                    // Another version's upgrade already running ends the check with an empty error
                    // message.
                    it.onNext(responseError(""))
                    it.onComplete()
                }

                override fun onNewVersionAvailable(latestVersion: NewVersionInfo) {
                    Timber.i("==>> 版本更新：发现新版本:%s", GsonUtils.toJson(latestVersion))
                    // No response is emitted here. The stream stays open until the dialog reports
                    // onError or onCancel.
                    UpgradeDialogFragment.newInstance(latestVersion, object : IUpGradeFragmentCallback {
                        override fun onError(error: String) {
                            it.onNext(responseError(error))
                            it.onComplete()
                        }

                        override fun onCancel() {
                            it.onNext(responseError(""))
                            it.onComplete()
                        }
                    }).show(fragmentManager, "UpgradeDialogFragment")
                }

                override fun error() {
                    Timber.i("==>> 版本更新：发生了错误，无需更新")
                    it.onNext(responseError(""))
                    it.onComplete()
                }

                // Would end the check with an empty error on any state change; NewVersionCallback
                // reports no state changes, so UpgradeManager never calls it.
                fun onStateChange(state: Boolean) {
                    Timber.i("==>> 版本更新：状态变更:%s", state)
                    it.onNext(responseError(""))
                    it.onComplete()
                }

                // Being already up to date is reported as an error response with a message, unlike
                // V1, which reports "no update" as success.
                override fun weAreAlreadyUpToDate() {
                    Timber.i("==>> 版本更新：已经是最新的版本了")
                    it.onNext(responseError("已经是最新的版本了"))
                    it.onComplete()
                }
            })
        }
    }
}

/**
 * Passes a successful upstream result through; otherwise asks the config center for a version update.
 */
fun Observable<String>.checkNewVersionV1(showDefaultAlert: Boolean): Observable<String> {
    return this.flatMap {
        // An empty or unparsable upstream string yields null here instead of throwing.
        val response = try {
            if (TextUtils.isEmpty(it)) {
                null
            } else {
                GsonUtils.fromJson(it, BridgeResponse::class.java)
            }
        } catch (error: Exception) {
            null
        }
        // When the upstream cannot be read, the response from responseError() is parsed instead.
        // That fallback normally makes the check below take the update-query path.
        val finalR = response ?: try {
            val default =  responseError()
            if (TextUtils.isEmpty(default)) {
                null
            } else {
                GsonUtils.fromJson(default, BridgeResponse::class.java)
            }
        } catch (error: Exception) {
            null
        }
        // A successful upstream result short-circuits with the original string, so no network
        // query is made.
        if (finalR!!.isSuccess) {
            Observable.just(it)
        } else {
            Observable.create<String> {
                JoJoConfigClient.getVersionUpdate(object : JoJoConfigClient.OnConfigCallback<VersionInfoBean> {
                    override fun onStart() {
                    }

                    override fun onResult(data: VersionInfoBean?) {
                        // Missing data is answered with a success carrying an empty bean whose
                        // update type is 0 and platform is "Android". Callers cannot tell this
                        // apart from "no update".
                        if (data == null) {
                            it.onNext(responseSuccess(UpdateRespBean("", "", "", 0, "Android", "")))
                            it.onComplete()
                            return
                        }
                        // Each null field is replaced by a default: empty text, update type 0, or
                        // platform "Android".
                        it.onNext(responseSuccess(
                            UpdateRespBean(
                                data.name ?: "",
                                data.remark ?: "",
                                data.url ?: "",
                                data.updateType?.value ?: 0,
                                data.platform ?: "Android",
                                data.channel ?: ""
                            )
                        ))
                        it.onComplete()
                    }

                    override fun onFail(msg: String?, e: Throwable) {
                        // NoUpdateException is treated as a normal success with the same empty
                        // bean used for null data. Only other failures become error responses.
                        if (e is NoUpdateException) {
                            it.onNext(responseSuccess(UpdateRespBean("", "", "", 0, "Android", "")))
                            it.onComplete()
                        } else {
                            // A null failure message is replaced by a fixed fallback text, so the
                            // error response always carries some message.
                            it.onNext(responseError(msg ?: "版本更新拉取失败"))
                            it.onComplete()
                        }
                    }

                    override fun onCache(data: VersionInfoBean?): Boolean {
                        return false
                    }
                }, showDefaultAlert)
            }
        }
    }
}
