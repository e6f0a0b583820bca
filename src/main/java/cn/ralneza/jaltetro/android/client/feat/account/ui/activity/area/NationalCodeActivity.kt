/*
 * Lets the user pick a national calling code from a list and hands the choice back to the caller
 * as the activity result. start launches the screen with the current code. initView reads that
 * code, wires the close button and the adapter, then loads the list from NationalCodeCache or, on
 * a miss, from AccountCoreManager while a loading dialog shows. Tapping a row returns RESULT_OK
 * with the chosen NationalCodeInfo under the "data" extra, while the close button returns
 * RESULT_CANCELED with no data.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area.adapter.NationalCodeAdapter
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area.NationalCodeProvider

class NationalCodeActivity : BaseActivity<NationalCodeProvider>() {

    companion object {
        private const val EXTRA_NATIONAL_CODE = "EXTRA_NATIONAL_CODE"

        /**
         * The caller gets the pick back in onActivityResult under requestCode; nationalCode
         * decides which row is drawn as selected.
         */
        fun start(activity: BaseActivity<*>, nationalCode: String, requestCode: Int) {
            val intent = Intent(activity, NationalCodeActivity::class.java)
            intent.putExtra(EXTRA_NATIONAL_CODE, nationalCode)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Compared against each row's nationalCode by the adapter to highlight the current choice.
     */
    private lateinit var selNationalCode: String

    private lateinit var btnNavBlack: View
    private lateinit var rvNationalCode: RecyclerView
    private lateinit var mAdapter: NationalCodeAdapter

    /**
     * Assigned only on a cache miss, and dismissed by both the success and failure callbacks.
     */
    lateinit var loading: CommonLoadingDialog

    override fun needPageSensor(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return ""
    }

    override fun createUIProvider(): NationalCodeProvider {
        return AccountManager.me.accountUiConfig.nationalCodeProvider
    }

    override fun initView(savedInstanceState: Bundle?) {
        // When the caller passed no code, "86" is treated as the selection.
        selNationalCode = intent.getStringExtra(EXTRA_NATIONAL_CODE) ?: "86"
        // Both view ids come from the provider, so the layout it supplies must contain them.
        btnNavBlack = findViewById(uiProvider.getNavCloseButtonId())
        rvNationalCode = findViewById(uiProvider.getRecyclerViewId())

        // initRv has to run before requestNationalCode, because a cache hit calls
        // updateNationalCodeInfo at once and that needs mAdapter.
        initListener()
        initRv()
        requestNationalCode()
    }

    private fun initListener() {
        btnNavBlack.setOnSingleClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun initRv() {
        mAdapter = NationalCodeAdapter(this, selNationalCode)
        rvNationalCode.adapter = mAdapter
        // The whole NationalCodeInfo is put under the "data" key, which is where the caller must
        // read it.
        mAdapter.onItemClickListener = { info ->
            val data = Intent()
            data.putExtra("data", info)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun requestNationalCode() {
        // On a hit, no dialog is shown and no request is made.
        val cache = NationalCodeCache.getCache()
        if (cache != null) {
            updateNationalCodeInfo(cache)
        } else {
            loading = CommonLoadingDialog.showLoadingDialog(this.supportFragmentManager)
            AccountCoreManager.me.requestNationalCodes(
                object : OperationCallBack<List<NationalCodeInfo>>(this) {
                    override fun onOperateSucceed(data: List<NationalCodeInfo>) {
                        loading.dismiss()
                        // Storing the result lets reopening the screen within five minutes skip
                        // the request.
                        NationalCodeCache.cache(data)
                        updateNationalCodeInfo(data)
                    }

                    // On failure the list stays empty, so the user can only close the screen.
                    override fun onOperateFailed(error: OperationError) {
                        loading.dismiss()
                    }
                }
            )
        }
    }

    /**
     * Replaces every row with the given list.
     */
    fun updateNationalCodeInfo(codeInfoList: List<NationalCodeInfo>) {
        mAdapter.setNewData(codeInfoList)
    }

}
