/*
 * Handles the temporary VIP result: it ends loading in every case, but only on success does it
 * show the gift-days toast and refresh the read type.
 */
package com.jaltetro.business.ella

import com.jaltetro.base.component.utils.Toast

import timber.log.Timber

internal fun EllaReaderUseImpl.onTemporaryVipResult(success: Boolean) {
    Timber.i("获取临时Vip成功 : $success")
    showLoading(false)
    if (success) {
        Toast.show("恭喜获得${EllaHelper.getAdGiftDay()}天绘本阅读权限")
        refreshReadType()
    }
}
