/*
 * Forwards each emitted list of UserRelativeAccountItem to the succeed callback as it is, even
 * when the list is empty.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem

import kotlinx.coroutines.flow.FlowCollector

class UserListRelativeCollector(
    private val succeed : (List<UserRelativeAccountItem>) -> Unit
) : FlowCollector<List<UserRelativeAccountItem>> {



    override suspend fun emit(list: List<UserRelativeAccountItem>) {

        // The callback gets the same list reference that was emitted, not a copy.
        list.let (succeed)

    }

}
