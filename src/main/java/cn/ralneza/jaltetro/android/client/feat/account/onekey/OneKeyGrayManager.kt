/*
 * Decides whether the one-key login gray flag is on by querying the remote CMS with an
 * environment-specific key, then caches the answer in gray. getShanYanGray answers from the cache
 * when it can; otherwise it launches on a main-thread scope. There, getGray suspends until the
 * callback-based getCmsGray replies. A reply equal to GRAY_VALUE_ALI yields false, while any other
 * reply or a failure yields true. The first stored result wins.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey

import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object OneKeyGrayManager {

    private const val GRAY_VALUE_ALI = 1
    private const val GRAY_VALUE_SHAN_YAN = 2

    /**
     * Uses the main dispatcher, so uncached callbacks from getShanYanGray run on the main thread.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Stays null until the first reply or failure is stored; after that, callers are answered at
     * once.
     */
    private var gray: Boolean? = null



    /**
     * callback runs at once on the caller's thread when gray is cached, and later on the main
     * thread when it is not.
     */
    fun getShanYanGray(callback: (gray: Boolean) -> Unit) {
        gray?.let {
            callback.invoke(it)
            return
        }
        mainScope.launch {
            async {
                callback.invoke(getGray())
            }
        }
    }

    private suspend fun getGray(): Boolean = mainScope.async {
        val booleanValue = suspendCoroutine<Boolean> { continuation ->
            AccountCoreManager.me.remoteRepository.getCmsGray(
                oneKeyLoginGrayKey(), {
                    // Reports the raw reply under the same key before turning it into a boolean.
                    AccountCoreManager.me.sensorCallback?.abTestEvent(oneKeyLoginGrayKey(), it)
                    // For example, a reply of 1 resumes with false, while 2 or any other value
                    // resumes with true.
                    continuation.resume(it != GRAY_VALUE_ALI)
                }, {
                    // A failure falls back to true, the same result as any reply other than
                    // GRAY_VALUE_ALI.
                    continuation.resume(true)
                }, true
            )
        }
        // If an earlier call already stored gray, that value is returned and this fetch's result
        // is discarded.
        return@async if (gray == null) {
            gray = booleanValue
            gray!!
        } else {
            gray!!
        }
    }.await()

    private fun oneKeyLoginGrayKey(): String {
        // Any environment name other than DEV, FAT or UAT uses the last key.
        return when (AccountCoreManager.me.coreConfig.environment.env) {
            "DEV" -> {
                "XT0053"
            }
            "FAT" -> {
                "XT0205"
            }
            "UAT" -> {
                "XT0063"
            }
            else -> {
                "XT0178"
            }
        }
    }
}
