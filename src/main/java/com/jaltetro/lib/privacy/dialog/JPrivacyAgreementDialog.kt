/*
 * A non-cancelable dialog fragment that shows a privacy agreement: a title, a description and a
 * list with clickable links, and agree and disagree buttons. On first creation, callers must
 * supply params and the URL source through the setters before onCreate, because both are lateinit.
 * After the system recreates the fragment, both are reloaded from JPrivacyAgreement. onViewCreated
 * looks up views by ids from the UI config, applies themed style attributes, renders the text,
 * then wires the buttons. show guards against double adds and destroyed managers. The lifecycle
 * overrides forward events to Sensors analytics helpers.
 */
package com.jaltetro.lib.privacy.dialog

import android.content.DialogInterface
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.privacy.R
import com.jaltetro.lib.privacy.build.AgreementContent
import com.jaltetro.lib.privacy.build.AgreementEventListener
import com.jaltetro.lib.privacy.build.EventListener
import com.jaltetro.lib.privacy.build.PrivacyAgreeDelegate
import com.jaltetro.lib.privacy.build.PrivacyAgreeManager
import com.jaltetro.lib.privacy.build.PrivacyAgreementParams
import com.jaltetro.lib.privacy.build.PrivacyAgreementUrl
import com.jaltetro.lib.privacy.extension.toSpannableStringBuilder
import com.jaltetro.lib.privacy.net.PrivacyAgreementUpdate
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import timber.log.Timber

/**
 * The constructor is internal, so code outside this module cannot create the dialog directly.
 */
class JPrivacyAgreementDialog internal constructor() : DialogFragment() {
    /**
     * Read in onCreate; if it is unset there, the lateinit access throws.
     */
    private lateinit var params: PrivacyAgreementParams
    private var mEventListener: AgreementEventListener? = null
    private var mUiEventListener: EventListener? = null

    private var mTitleView: TextView? = null
    private var mAgreementDescView: TextView? = null
    private var mAgreementListView: TextView? = null
    private var mAgreeButtonView: View? = null
    private var mDisagreeButtonView: View? = null
    /**
     * Both link colors stay 0 until initUiByStyle fills them, so it must run before
     * renderUiByDataProvider reads them.
     */
    private var mAgreementDescLinkColor: Int = 0
    private var mAgreementListLinkColor: Int = 0

    private lateinit var mPrivacyAgreementUrl: PrivacyAgreementUrl

    /**
     * The event listener comes from the params config, so replacing params also replaces the
     * listener.
     */
    fun setPrivacyAgreementParams(params: PrivacyAgreementParams) {
        this.params = params
        mEventListener = params.agreementConfig.agreementEventListener
    }

    fun setUiEventListener(uiEventListener: EventListener?) {
        this.mUiEventListener = uiEventListener
    }

    fun setPrivacyAgreementUrl(privacyAgreementUrl: PrivacyAgreementUrl) {
        this.mPrivacyAgreementUrl = privacyAgreementUrl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the system rebuilt the fragment without calling the setters, so
        // the shared values are pulled again.
        if (savedInstanceState != null) {
            setPrivacyAgreementParams(JPrivacyAgreement.params)
            setPrivacyAgreementUrl(JPrivacyAgreement.getPrivacyAgreementUrl())
        }
        setStyle(STYLE_NO_TITLE, params.agreementConfig.uiMetaData.agreementUiConfig.getStyle())
        // Back presses and outside taps do not close the dialog; only the two buttons call
        // dismiss.
        this.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the view itself.
        return inflater.inflate(
            params.agreementConfig.uiMetaData.agreementUiConfig.getLayoutId(),
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val config = params.agreementConfig.uiMetaData.agreementUiConfig
        // findViewById returns null when the layout lacks an id, and every later use is null-safe,
        // so a missing view is simply skipped.
        mTitleView = view.findViewById(config.getAgreementTitleId())
        mAgreementDescView = view.findViewById(config.getAgreementDescId())
        mAgreementListView = view.findViewById(config.getAgreementListId())
        mAgreeButtonView = view.findViewById(config.getAgreeButtonId())
        mDisagreeButtonView = view.findViewById(config.getDisagreeButtonId())

        // 让文本中的链接可点击，并去掉点击时的高亮背景
        mAgreementDescView?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
        mAgreementListView?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        initUiByStyle()
        renderUiByDataProvider()

        mEventListener?.onViewCreate(view)


        // setAgree runs before the listener is told and the dialog is dismissed;
        // onProviderAgreementDismiss follows later through onDismiss.
        mAgreeButtonView?.setOnClickListener { clickView ->
            PrivacyAgreeDelegate.setAgree()
            mUiEventListener?.onAgreeClick()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(clickView);
        };

        // Disagree leaves the agree state untouched and only notifies and dismisses.
        mDisagreeButtonView?.setOnClickListener { clickView ->
            mUiEventListener?.onDisagreeClick()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(clickView);
        }

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initUiByStyle() {
        // If the dialog is not created yet, this returns early: the link colors stay 0 and the
        // title typeface is unchanged.
        var dialog = dialog ?: return
        var context = dialog.context ?: return
        // Attributes resolve against the dialog's theme, which is the style set in onCreate.
        val array: TypedArray = context.obtainStyledAttributes(R.styleable.PrivacyAgreement)
        val width =
            array.getLayoutDimension(R.styleable.PrivacyAgreement_agreementPanelWidth, 0)
        val height =
            array.getLayoutDimension(R.styleable.PrivacyAgreement_agreementPanelHeight, ViewGroup.LayoutParams.WRAP_CONTENT)
        val isTitleBold = array.getBoolean(R.styleable.PrivacyAgreement_agreementTitleBold, false)
        mAgreementDescLinkColor =
            array.getColor(
                R.styleable.PrivacyAgreement_agreementDescLinkColor,
                context.getColor(R.color.privacy_agreement_desc_link_color)
            )
        mAgreementListLinkColor =
            array.getColor(
                R.styleable.PrivacyAgreement_agreementListLinkColor,
                context.getColor(R.color.privacy_agreement_list_link_color)
            )
        // The TypedArray must not be read after recycle, so all values are copied out first.
        array.recycle()

        this.dialog?.window?.setLayout(width, height)
        mTitleView?.typeface =
            if (isTitleBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

    }

    private fun renderUiByDataProvider() {
        val uiConfig = params.agreementConfig.uiMetaData

        if (context == null) {
            return
        }

        // The update title appears only for a user who already agreed and has a pending update; a
        // first-time user sees agreementTitle even when an update exists.
        mTitleView?.text = if (PrivacyAgreeManager.isAgree() && PrivacyAgreementUpdate.hasUpdate()) {
            uiConfig.agreementUpdateTitle
        } else {
            uiConfig.agreementTitle
        }

        // Both text views share the same item options and URL source, and differ only in their
        // source text and link color.
        mAgreementDescView?.let {
            val contentConfig = AgreementContent(
                uiConfig.agreementDesc,
                uiConfig.agreementItemsOption
            )
            it.text = contentConfig.toSpannableStringBuilder(
                mAgreementDescLinkColor,
                mEventListener,
                mPrivacyAgreementUrl
            )
        }

        mAgreementListView?.let {
            val contentConfig = AgreementContent(
                uiConfig.agreementListDesc,
                uiConfig.agreementItemsOption
            )
            it.text = contentConfig.toSpannableStringBuilder(
                mAgreementListLinkColor,
                mEventListener,
                mPrivacyAgreementUrl
            )
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Checking both the tag and isAdded stops a second copy from stacking when show is called
        // again.
        if (manager.findFragmentByTag(tag) != null || isAdded) {
            Timber.w("privacy agreement dialog fragment 已经被add")
            return
        }

        if (manager.isDestroyed) {
            Timber.e("privacy agreement dialog fragment not show in destroyed")
            return
        }

        try {
            // Once state is saved, the normal show commit would throw IllegalStateException, so
            // the add is committed allowing state loss; it may then be lost if the activity is
            // restored.
            if (!manager.isStateSaved) {
                super.show(manager, tag)
            } else {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        // Reached after the commit attempt, but not after either early return.
        mUiEventListener?.onProviderAgreementShow()
    }

    /**
     * Runs for both buttons, since each one ends in dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mUiEventListener?.onProviderAgreementDismiss()
    }

    /**
     * This override and the ones below it only add analytics tracking after the framework call.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
