/*
 * Returns a fetched remote certificate, possibly null, to retry initialization.
 */
package cn.ralneza.tools.uniquedeviceid.oaid

interface OnCertErrorListener {
    /**
     * 有些情况下，本地证书获取失败，允许从远端拉取证书加入
     *
     * 回调远端证书,然后重新初始化
     */
    fun getRemoteCertFinish(remoteCert:String?)
}
