/*
 * Adds no members, so implementers satisfy only UIProvider's contract.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface HwLoginProvider : UIProvider {


}
