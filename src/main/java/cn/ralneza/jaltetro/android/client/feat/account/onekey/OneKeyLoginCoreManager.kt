/*
 * Puts up to two IOneKeyCore implementations behind one IOneKeyCore and picks which one serves
 * each call. load always tries to create the default implementation (aliOneKey) by reflection, and
 * it creates shanYanOneKey only when config.needShanYan is set. Each one gets the same application
 * and config. The env check, login, bind and authorize-end calls all go through getGrayOneKeyCore.
 * That method asks OneKeyGrayManager whether shanYanOneKey may be used and otherwise falls back to
 * aliOneKey. Before load or after unLoad, those calls pass null to their callback and do nothing.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey

import android.app.Application
import android.content.Context

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.OneKeyEnvData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountConfig
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.util.handleException

class OneKeyLoginCoreManager : IOneKeyCore {
    private var aliOneKey: IOneKeyCore? = null
    private var shanYanOneKey: IOneKeyCore? = null
    override fun load(application: Application, config: AccountConfig) {
        aliOneKey = loadAliOneKey(
            application,
            config,
            "cn.ralneza.jaltetro.android.client.feat.account.onekey.OneKeyCoreImpl"
        )
        if (config.needShanYan) {
            shanYanOneKey = loadAliOneKey(
                application, config, "cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.shanyan.onekey.ShanYanOneKeyCoreImpl"
            )
        }
    }

    /**
     * Loads both slots. The class needs a no-argument constructor and must implement IOneKeyCore.
     * Any exception from lookup, construction, the cast or the instance's own load goes to
     * handleException and yields null, which leaves that slot empty.
     */
    private fun loadAliOneKey(
        application: Application,
        config: AccountConfig,
        className: String
    ): IOneKeyCore? {
        try {
            val impl = Class.forName(className).newInstance() as IOneKeyCore?
            impl?.load(application, config)
            return impl
        } catch (e: Exception) {
            e.handleException()
        }
        return null
    }

    /**
     * Unloads shanYanOneKey before aliOneKey, then clears both references so that later calls
     * receive null.
     */
    override fun unLoad() {
        shanYanOneKey?.unLoad()
        aliOneKey?.unLoad()
        shanYanOneKey = null
        aliOneKey = null
    }

    override fun checkAliEvn(
        type: Int,
        callback: OperationCallBack<OneKeyEnvData>
    ) {
        getGrayOneKeyCore {
            it?.checkAliEvn(type, callback)
        }
    }

    override fun startAliOneKeyLogin(
        token: String,
        callback: OperationCallBack<String>
    ) {
        getGrayOneKeyCore {
            it?.startAliOneKeyLogin(token, callback)
        }
    }

    override fun startAliOneKeyBind(
        token: AliOneKeyBindRequestData,
        callback: OperationCallBack<String>
    ) {
        getGrayOneKeyCore {
            it?.startAliOneKeyBind(token, callback)
        }
    }

    override fun getCurrentCarrierName(context: Context): String? {
        // Prefers shanYanOneKey whenever it is loaded, with no gray check here, so it can still
        // answer after a gray check has not yet run.
        return (shanYanOneKey ?: aliOneKey)?.getCurrentCarrierName(context)
    }

    override fun onAuthorizeEnd(authorizer: Authorizer<*, *>) {
        getGrayOneKeyCore {
            it?.onAuthorizeEnd(authorizer)
        }
    }

    /**
     * The callback runs inside the result handler of getShanYanGray, so callers get their
     * implementation only when that handler fires.
     */
    private fun getGrayOneKeyCore(callback: (IOneKeyCore?) -> Unit) {
        if (shanYanOneKey != null) {
            OneKeyGrayManager.getShanYanGray {
                if (it) {
                    callback(shanYanOneKey);
                } else {
                    // A negative gray result drops shanYanOneKey for good without unloading it.
                    // Later calls skip the gray query and go straight to aliOneKey.
                    shanYanOneKey = null;
                    callback(aliOneKey);
                }
            }
            // Returning here stops the callback from also being invoked with aliOneKey.
            return
        }
        callback(aliOneKey)
    }
}
