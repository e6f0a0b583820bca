/*
 * Shows a dialog for choosing between the "auto" and "hand" reading modes of the current picture
 * book, and passes the choice to the reader controller. Callers build it with newInstance(current
 * mode), then call setPicbookSettle and setEllaController before show; onViewCreated reads the
 * mode from the arguments, highlights the matching option and logs a screen-view event built from
 * the settlement object. Each of the three buttons has its own 500 ms debounce, plays a click
 * sound and logs a click event. Closing, or picking the mode already active, resumes the reader
 * and dismisses. Picking the other mode writes it to the settlement object and controller, reloads
 * the page, shows a toast and dismisses after 200 ms.
 */
package com.jaltetro.business.ella.mode

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentManager
import com.quanozo.saassdkh5.IEllaReaderControl
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.ella.readTypeStr
import com.jaltetro.business.picbook.entry.PicbookSettleVo
import com.telvitia.business.ella.R
import com.telvitia.business.ella.databinding.DialogFragmentEllaModelConfigBinding
import org.json.JSONObject

/**
 * The binding type parameter gives mBinding its views: the close button, the two mode images and
 * their two selection markers.
 */
class EllaModeDialogFragment : SherlockDialogFragment<DialogFragmentEllaModelConfigBinding>() {

    /**
     * Holds either "auto" or "hand"; it is replaced from the arguments in onViewCreated and is not
     * changed again after a switch, because the dialog dismisses itself.
     */
    private var mReadMode = "hand"
    /**
     * Supplies the album name, story name and read type for every tracking event, and receives the
     * new mode on a switch; while it is null those tracking fields become empty strings.
     */
    private var mPicbookSettle: PicbookSettleVo? = null
    /**
     * Every call on it is null-safe, so without a controller the buttons still log events and
     * dismiss, but nothing is resumed, switched or reloaded.
     */
    private var mEllaController: IEllaReaderControl? = null

    /**
     * Sent as the screen name in both the screen-view event and every click event.
     */
    private val screenName = "咿啦绘本阅读模式设置弹窗"

    override fun initView() {
        mBinding.run {
          // The close listener keeps its own lastClickTime, so its debounce is independent of the
          // two mode buttons.
          ibtConfirmClose.setOnClickListener(object:View.OnClickListener{

              override fun onClick(v: View) {if(debounceTime == 0L){
                  if (isSound) {
                      AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                  }
                  val json = JSONObject().put("\$screen_name", screenName).put("\$element_name", "关闭")
                  json.put("album_name", mPicbookSettle?.picbookAlbumName ?: "")
                  json.put("story_name", mPicbookSettle?.picbookName ?: "")
                  // readTypeStr is only called when a settlement object is present; otherwise the
                  // field is an empty string.
                  json.put("custom_state", mPicbookSettle?.let { it.readTypeStr() } ?: "")
                  StatisticHelper.trackEvent("\$AppClick", json)
                  // Resuming before dismiss lets reading continue even though no mode was chosen.
                  mEllaController?.resume()
                  dismiss()
              }else{
                  // Ignore clicks arriving within the debounce window
                  val elapsedRealtime = SystemClock.elapsedRealtime()
                  // Uses elapsedRealtime, which counts time since boot and is not affected by
                  // wall-clock changes. With lastClickTime starting at 0, the first click normally
                  // passes.
                  val diff: Long = elapsedRealtime - lastClickTime
                  // For example, a click at 10,000 ms followed by one at 10,300 ms gives diff =
                  // 300, which is below 500, so the second click is dropped before any sound or
                  // event.
                  if (diff < debounceTime) {
                      return
                  }
                  if (isSound) {
                      AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                  }
                  val json = JSONObject().put("\$screen_name", screenName).put("\$element_name", "关闭")
                  json.put("album_name", mPicbookSettle?.picbookAlbumName ?: "")
                  json.put("story_name", mPicbookSettle?.picbookName ?: "")
                  json.put("custom_state", mPicbookSettle?.let { it.readTypeStr() } ?: "")
                  StatisticHelper.trackEvent("\$AppClick", json)
                  mEllaController?.resume()
                  dismiss()
                  // The timestamp is stored only after a click is handled, so dropped clicks do
                  // not extend the window.
                  lastClickTime = SystemClock.elapsedRealtime()
              }}

              // The window is measured from the last handled click, not from the last tap.
              private var lastClickTime: Long = 0
              private val debounceTime: Long = 500

              private val isSound: Boolean = true
          })
            ivEllaModeWatch.setOnClickListener(object:View.OnClickListener{
                private var lastClickTime: Long = 0
                private val debounceTime: Long = 500

                private val isSound: Boolean = true

                override fun onClick(v: View) {
                    if(debounceTime == 0L){
                        if (isSound) {
                            AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                        }
                        val json = JSONObject().put("\$screen_name", screenName).put("\$element_name", "观看模式")
                        json.put("album_name", mPicbookSettle?.picbookAlbumName ?: "")
                        json.put("story_name", mPicbookSettle?.picbookName ?: "")
                        json.put("custom_state", mPicbookSettle?.let { it.readTypeStr() } ?: "")
                        StatisticHelper.trackEvent("\$AppClick", json)
                        // The option already active is treated like closing: the reader resumes
                        // and the dialog closes without a reload.
                        if (mReadMode == "auto") {
                            mEllaController?.resume()
                            // The 200 ms delay keeps the dialog visible briefly after the tap; if
                            // the view is already gone, view is null and nothing is posted.
                            view?.postDelayed({
                                dismiss()
                            }, 200)
                        } else {
                            // The new mode is written to the shared settlement object as well as
                            // to the controller, so other holders of that object see the change.
                            mPicbookSettle?.ellaReadMode = "auto"
                            mEllaController?.setReadMode("auto")
                            // The dismiss is left to updateReadMode, which also reloads the page.
                            updateReadMode("auto", getString(R.string.ella_read_mode_auto))
                        }
                    }else{
                        // Ignore clicks arriving within the debounce window
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val diff: Long = elapsedRealtime - lastClickTime
                        if (diff < debounceTime) {
                            return
                        }
                        if (isSound) {
                            AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                        }
                        val json = JSONObject().put("\$screen_name", screenName).put("\$element_name", "观看模式")
                        json.put("album_name", mPicbookSettle?.picbookAlbumName ?: "")
                        json.put("story_name", mPicbookSettle?.picbookName ?: "")
                        json.put("custom_state", mPicbookSettle?.let { it.readTypeStr() } ?: "")
                        StatisticHelper.trackEvent("\$AppClick", json)
                        if (mReadMode == "auto") {
                            mEllaController?.resume()
                            view?.postDelayed({
                                dismiss()
                            }, 200)
                        } else {
                            mPicbookSettle?.ellaReadMode = "auto"
                            mEllaController?.setReadMode("auto")
                            updateReadMode("auto", getString(R.string.ella_read_mode_auto))
                        }
                        // The watch button's own window restarts here; the other two buttons keep
                        // separate timestamps.
                        lastClickTime = SystemClock.elapsedRealtime()
                    }

                }

            })
            ivEllaModeInteractive.setOnClickListener(object:View.OnClickListener{
                private var lastClickTime: Long = 0
                private val debounceTime: Long = 500

                private val isSound: Boolean = true

                override fun onClick(v: View) {
                    if (debounceTime == 0L) {
                        if (isSound) {
                            AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                        }
                        val json = JSONObject().put("\$screen_name", screenName).put("\$element_name", "互动模式")
                        json.put("album_name", mPicbookSettle?.picbookAlbumName ?: "")
                        json.put("story_name", mPicbookSettle?.picbookName ?: "")
                        json.put("custom_state", mPicbookSettle?.let { it.readTypeStr() } ?: "")
                        StatisticHelper.trackEvent("\$AppClick", json)
                        // Mirrors the watch button with the roles swapped: "hand" is the active
                        // case here.
                        if (mReadMode == "hand") {
                            mEllaController?.resume()
                            view?.postDelayed({
                                dismiss()
                            }, 200)
                        } else {
                            // Only this branch and the watch button's switch branch ever change
                            // the mode outside this dialog.
                            mPicbookSettle?.ellaReadMode = "hand"
                            mEllaController?.setReadMode("hand")
                            updateReadMode("hand", getString(R.string.ella_read_mode_hand))
                        }
                    }else{
                        // Ignore clicks arriving within the debounce window
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val diff: Long = elapsedRealtime - lastClickTime
                        if (diff < debounceTime) {
                            return
                        }
                        if (isSound) {
                            AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                        }
                        val json = JSONObject().put("\$screen_name", screenName).put("\$element_name", "互动模式")
                        json.put("album_name", mPicbookSettle?.picbookAlbumName ?: "")
                        json.put("story_name", mPicbookSettle?.picbookName ?: "")
                        json.put("custom_state", mPicbookSettle?.let { it.readTypeStr() } ?: "")
                        StatisticHelper.trackEvent("\$AppClick", json)
                        if (mReadMode == "hand") {
                            mEllaController?.resume()
                            view?.postDelayed({
                                dismiss()
                            }, 200)
                        } else {
                            mPicbookSettle?.ellaReadMode = "hand"
                            mEllaController?.setReadMode("hand")
                            updateReadMode("hand", getString(R.string.ella_read_mode_hand))
                        }
                        lastClickTime = SystemClock.elapsedRealtime()
                    }
                }

            })

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key yields mReadMode's current value ("hand"), and missing arguments yield
        // "hand" through the elvis operator. For example, newInstance("auto") gives "auto".
        mReadMode = arguments?.getString(KEY_READ_MODE, mReadMode) ?: "hand"
        updateReadModeUI(mReadMode)

        // This event has no element name, unlike the click events. It reads mPicbookSettle here,
        // so the setter has to be called before the view is created for the names to be filled in.
        val json = JSONObject().put("\$screen_name", screenName)
        json.put("album_name", mPicbookSettle?.picbookAlbumName ?: "")
        json.put("story_name", mPicbookSettle?.picbookName ?: "")
        json.put("custom_state", mPicbookSettle?.let { it.readTypeStr() } ?: "")
        StatisticHelper.trackEvent("\$AppViewScreen", json)
    }

    override fun onDestroyView() {
        // Clearing both references before super means that a listener or delayed call running
        // after this point does nothing on them.
        mPicbookSettle = null
        mEllaController = null
        super.onDestroyView()
    }

    private fun updateReadModeUI(readMode: String) {
        // Only the exact string "auto" selects the watch option; any other value, including an
        // unknown one, highlights the interactive option.
        if (readMode == "auto") {
            mBinding.ivEllaModeWatchSelect.visibility = View.VISIBLE
            mBinding.ivEllaModeInteractiveSelect.visibility = View.GONE
            mBinding.ivEllaModeWatch.setImageResource(R.drawable.ic_ella_mode_bg_select)
            mBinding.ivEllaModeInteractive.setImageResource(R.drawable.ic_ella_mode_bg_un_select)
        } else {
            mBinding.ivEllaModeWatchSelect.visibility = View.GONE
            mBinding.ivEllaModeInteractiveSelect.visibility = View.VISIBLE
            mBinding.ivEllaModeInteractive.setImageResource(R.drawable.ic_ella_mode_bg_select)
            mBinding.ivEllaModeWatch.setImageResource(R.drawable.ic_ella_mode_bg_un_select)
        }
    }

    /**
     * Performs the switch in a fixed order: the UI shows the new selection, the controller reloads
     * the page, the toast confirms the change, and the dialog closes 200 ms later. Unlike
     * reselecting the active mode, this path does not call resume.
     */
    private fun updateReadMode(readMode: String, toast: String) {
        updateReadModeUI(readMode)
        mEllaController?.reloadPage()
        Toast.show(toast)
        // If the view has already been destroyed, view is null and no dismiss is scheduled.
        view?.postDelayed({
            dismiss()
        }, 200)
    }

    /**
     * Stores the reference as given. It should be set before the dialog is shown so the
     * screen-view event and the mode switch can use it.
     */
    fun setPicbookSettle(settle: PicbookSettleVo?) {
        mPicbookSettle = settle
    }

    fun setEllaController(controller: IEllaReaderControl?) {
        mEllaController = controller
    }

    /**
     * Uses the class name as the fragment tag.
     */
    fun show(supportFragmentManager: FragmentManager) {
        this.show(supportFragmentManager, "EllaModeDialogFragment")
    }


    companion object {
        private const val KEY_READ_MODE = "READ_MODE"

        /**
         * Puts the mode into the arguments bundle, where onViewCreated reads it. The settlement
         * object and the controller are not in the bundle, so a fragment rebuilt from its
         * arguments has neither until the setters are called again.
         */
        fun newInstance(readMode: String = "hand"): EllaModeDialogFragment {
            val args = Bundle().apply {
                putString(KEY_READ_MODE, readMode)
            }
            return EllaModeDialogFragment().apply {
                arguments = args
            }
        }
    }
}
