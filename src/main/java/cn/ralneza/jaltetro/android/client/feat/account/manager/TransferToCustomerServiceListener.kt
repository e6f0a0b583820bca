package cn.ralneza.jaltetro.android.client.feat.account.manager

/**
 * 联系客服
 */
interface TransferToCustomerServiceListener {
    fun onPressedContactCustomerService()
}
