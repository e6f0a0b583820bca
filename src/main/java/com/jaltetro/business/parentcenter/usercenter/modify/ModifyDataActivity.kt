/*
 * Lets the user edit a child's profile (avatar, nickname, gender, birthday) and save the changes.
 * ModifyDataViewModel holds the edit state and loads the user data. Its observed live values
 * update the text views, and its avatar choice type picks one of three avatar sources: camera,
 * gallery or a grid of preset images. Camera and gallery images go through onActivityResult into a
 * UCrop square crop and are then uploaded. Saving and going back both depend on
 * modifyUserInfoParams(): an empty result means nothing changed, so the screen closes without a
 * request or a prompt.
 */
package com.jaltetro.business.parentcenter.usercenter.modify

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.ext.click
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.component.ui.theme.blue
import com.jaltetro.base.component.ui.theme.blue2
import com.jaltetro.base.component.utils.BBGUtils
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.download.upload.UploadHelper
import com.jaltetro.base.download.upload.UploadListener
import com.jaltetro.base.imageloader.loadAvatar
import com.jaltetro.base.privacy.PrivacyHelper
import com.jaltetro.business.parentcenter.ParentCenterCommonUtils
import com.jaltetro.business.parentcenter.ParentCenterViewModel
import com.jaltetro.business.parentcenter.R
import com.jaltetro.business.parentcenter.databinding.ActivityModifyDataBinding
import com.jaltetro.business.parentcenter.widgets.ParentCenterTitleView
import com.jaltetro.resources.annotation.AutoScreen
import com.jaltetro.support.account.user.UserVo
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Edit screen for the profile. The preset-avatar picker is drawn with Compose inside composeView,
 * and everything else uses the view binding.
 */
@AutoScreen(enable = false, isPortrait = true)
class ModifyDataActivity : SherlockActivity<ActivityModifyDataBinding>() {

    /**
     * Used here only to send the update request when the user saves.
     */
    private val parentCenterViewModel: ParentCenterViewModel by viewModels()
    /**
     * Holds the screen's edit state: loaded user info, the avatar map, the chosen preset, the
     * uploaded avatar URL, and the flag that shows the picker.
     */
    private val modifyDataViewModel: ModifyDataViewModel by viewModels()

    /**
     * Created on first use, so it exists only once an avatar upload starts.
     */
    private val uploadHelper: UploadHelper by lazy {
        UploadHelper()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the final updateUserInfo(modifyDataViewModel.userInfo) call at the end
        // of onCreate, which reads what this loads.
        modifyDataViewModel.initUserInfo()
        // The Compose content draws nothing until showAvatarMenu is true. The callback gets the
        // chosen drawable id and its position, and the position is ignored here.
        mBinding.composeView.setContent {
            // The resource id is kept and shown, and its number in avatarMap is what a save sends.
            CheckAvatar { acrId, _ ->
                modifyDataViewModel.selectAvatar.value = acrId
                modifyDataViewModel.avatarDefault = modifyDataViewModel.avatarMap.getValue(acrId).toInt()
                mBinding.ivAvatar.loadAvatar(this@ModifyDataActivity, acrId)
            }
        }
        // 1 asks for camera permission and then takes a photo, 2 opens the gallery, and 3 shows
        // the preset grid. Any other value does nothing.
        modifyDataViewModel.avatarChoiceTypeLive.observe(this) {
            when (it) {
                1 -> {
                    // If the permission is refused, the callback does nothing: there is no camera
                    // and no message.
                    JoJoPermissionManager.request(
                        "profile_photo",
                        listOf(Permission.Camera)
                    ) { isAllGranted ->
                        if (isAllGranted) {
                            openCamera()
                        }
                    }
                }

                2 -> {
                    // 选择本地照片
                    openGallery()
                }

                // CheckAvatar reads this flag to decide whether to show the preset dialog.
                3 -> {
                    // 打开预置头像框
                    modifyDataViewModel.showAvatarMenu.value = true
                }

                else -> {}
            }
        }
        modifyDataViewModel.nicknameLive.observe(this) {
            // An empty nickname leaves the current text as it is. A null userInfo counts as "not
            // being checked".
            if (it.isNotEmpty()) {
                mBinding.tvNickname.text =
                    ParentCenterCommonUtils.nicknameDisplay(
                        it,
                        modifyDataViewModel.userInfo?.isNameChecking() ?: false,
                        false,
                        false
                    )
            }
        }
        // Gender codes: 1 is girl, 2 is boy, and anything else, including 0, shows "none".
        modifyDataViewModel.genderLive.observe(this) {
            mBinding.tvGender.setText(
                when (it) {
                    1 -> R.string.pc_baby_gender_girl
                    2 -> R.string.pc_baby_gender_boy
                    else -> R.string.pc_baby_gender_none
                }
            )
        }
        // 标题栏相关监听
        mBinding.vTitle.setTitleEventListener(object : ParentCenterTitleView.OnTitleEventListener {
            // Goes through onBackPressed so that the title bar's back button also gets the
            // unsaved-changes prompt.
            override fun onBackClickListener(): Boolean {
                this@ModifyDataActivity.onBackPressed()
                return false
            }
        })
        // 点击事件监听
        mBinding.ivAvatar.click {
            ModifyAvatarDialogFragment.newInstance().show(supportFragmentManager, "ModifyAvatarDialogFragment")
        }
        mBinding.vNicknameContainer.click {
            // The dialog opens with the nickname currently held in the view model.
            val fragment = InputNicknameDialogFragment.newInstance(modifyDataViewModel.getNicknameLiveValue())
            fragment.show(supportFragmentManager, "InputNicknameDialogFragment")
        }
        mBinding.vGenderContainer.click {
            ModifyGenderDialogFragment.newInstance().show(supportFragmentManager, "ModifyGenderDialogFragment")
        }
        mBinding.vBirthdayContainer.click {
            DateChoiceDialogFragment.newInstance().show(supportFragmentManager, "DateChoiceDialogFragment")
        }
        mBinding.btSave.click {
            requestUpdateUserInfo()
        }
        // 儿童隐私协议
        mBinding.tvChildPrivacy.movementMethod = LinkMovementMethod()
        // When a privacy link is tapped, BBG devices open it in an external browser and all others
        // open it in the in-app web view.
        mBinding.tvChildPrivacy.text = PrivacyHelper.getUserPrivacyContent(
            getString(R.string.pc_modify_child_privacy),
            ContextCompat.getColor(this, com.jaltetro.resources.R.color.color_content_faa02d),
            mutableListOf(getString(com.jaltetro.support.account.R.string.account_privacy_children_privacy))
        ) { url, title ->
            if (BBGUtils.isBBG()) {
                BBGUtils.jumpToBrowser(url)
            } else {
                SherlockWebViewHelper.launch(this@ModifyDataActivity, url, title, null, true)
            }
        }

        // Update userInfo
        updateUserInfo(modifyDataViewModel.userInfo)
    }


    /**
     * Any result that is not RESULT_OK, including a cancel, is dropped here without a message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // A camera intent with no EXTRA_OUTPUT returns only a small thumbnail in the "data"
            // extra. The thumbnail is written to the fixed file cameraAvatar.jpeg, which is
            // overwritten on each photo, and then sent to the crop.
            1001 -> {
                if (data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        val bitmap = extras.get("data") as Bitmap?
                        if (bitmap == null) {
                            Toast.showWarning("拍照失败-1")
                            return
                        }
                        // 拍照获取的是缩略图，将缩略图存入到指定目录后，传给UCrop
                        val cameraAvatarFile = File(PathUtils.getExternalAppFilesPath() + "/cameraAvatar.jpeg")
                        ImageUtils.save(bitmap, cameraAvatarFile, Bitmap.CompressFormat.JPEG)
                        openCrop(Uri.fromFile(cameraAvatarFile))
                    }
                }
                // Runs after the block above. It shows the "-2" warning when there is no intent or
                // it has no extras. A missing bitmap has already returned with "-1".
                if (data?.extras == null) {
                    Toast.showWarning("拍照失败-2")
                }
            }

            // The picked content URI goes straight to the crop. A null intent or a null URI shows
            // the warning.
            1002 -> {
                if (data != null) {
                    data.data?.let { openCrop(it) }
                }
                if (data?.data == null) {
                    Toast.showWarning("选择照片失败")
                }
            }

            // UCrop returns the destination set in openCrop, which is a file URI, so it has a path
            // to upload.
            UCrop.REQUEST_CROP -> {
                if (data != null) {
                    val resultUrl = UCrop.getOutput(data)
                    if (resultUrl == null) {
                        Toast.showWarning("裁剪图片失败")
                        return
                    }
                    uploadAvatar(resultUrl.path!!)
                }
            }

            UCrop.RESULT_ERROR -> {
                if (data != null) {
                    Toast.showWarning(UCrop.getError(data)?.message ?: "图片裁剪失败")
                }
                if (data == null) {
                    Toast.showWarning("图片裁剪失败")
                }
            }
        }
    }

    /**
     * No pending changes means normal back navigation through the dispatcher. Otherwise the user
     * must confirm before edits are lost.
     */
    override fun onBackPressed() {
        if (modifyDataViewModel.modifyUserInfoParams().isEmpty()) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            showModifyExitDialog()
        }
    }

    /**
     * A null user leaves the views as they are. An uploaded avatar URL takes priority; otherwise
     * the preset resource is found from avatarDefault. The "checking" label is only made visible
     * here, never hidden.
     */
    private fun updateUserInfo(userInfo: UserVo?) {
        if (userInfo == null) {
            return
        }
        if (userInfo.hasAvatar()) {
            mBinding.ivAvatar.loadAvatar(this@ModifyDataActivity, userInfo.avatar)
        } else {
            mBinding.ivAvatar.loadAvatar(
                this@ModifyDataActivity,
                ParentCenterCommonUtils.getAvatarDefaultRes(userInfo.avatarDefault)
            )
        }
        if (userInfo.isAvatarChecking()) {
            mBinding.tvAvatarChecking.visibility = View.VISIBLE
        }
        mBinding.tvNickname.text = ParentCenterCommonUtils.nicknameDisplay(userInfo.getUserName(), userInfo.isNameChecking())
        mBinding.tvGender.text = userInfo.getGenderStr()
    }

    /**
     * With nothing changed the screen closes without a network call. While a request runs, the
     * loading overlay covers the screen.
     */
    private fun requestUpdateUserInfo() {
        val params = modifyDataViewModel.modifyUserInfoParams()
        if (params.isEmpty()) {
            finish()
            return
        }
        showLoading()
        lifecycleScope.launch(Dispatchers.Main) {
            // Loading is hidden on each emission; a saved update goes to the cache and closes the screen.
            parentCenterViewModel.updateUserInfo(params).collectLatest {
                hideLoading()
                // On failure the overlay is hidden but the screen stays open. No error is shown
                // here.
                if (it.isSuccess()) {
                    modifyDataViewModel.updateUserCache()
                    finish()
                }
            }
        }
    }

    /**
     * 上传头像
     *
     * @param imgPath 图片路径
     */
    private fun uploadAvatar(imgPath: String) {
        // Loading stays up from uploadStart until success or failure. Progress updates are
        // ignored.
        uploadHelper.upload(imgPath, listener = object : UploadListener {
            override fun uploadStart() {
                showLoading()
            }

            override fun uploadSuccess(filePath: String, urlPath: String) {
                hideLoading()
                // Keeps the server URL for the save request. The preview shows the local cropped
                // file instead, so it does not wait on the remote image.
                modifyDataViewModel.header = urlPath
                mBinding.ivAvatar.loadAvatar(this@ModifyDataActivity, filePath)
            }

            override fun uploadProgress(progress: Double) {}

            override fun uploadFail(code: Int, reason: String) {
                hideLoading()
                Toast.showError(reason)
            }
        })
    }

    /**
     * 打开相册选择本地头像
     */
    private fun openGallery() {
        // Request code 1002 must match the gallery branch in onActivityResult.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setType("image/*")
        startActivityForResult(intent, 1002)
    }

    /**
     * 打开相机拍照获取本地头像
     */
    private fun openCamera() {
        // No output URI is given, so the camera returns a thumbnail bitmap that the 1001 branch
        // handles.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(intent, 1001)
    }

    private fun openCrop(sourceUri: Uri) {
        // The millisecond timestamp gives each crop a new file. A leftover file with the same name
        // is deleted first, and a failed delete is only logged.
        val cropAvatarFile = File(PathUtils.getExternalAppFilesPath() + "/cropAvatar_${System.currentTimeMillis()}.jpeg")
        if (cropAvatarFile.exists() && !cropAvatarFile.delete()) {
            Timber.i("JoJo  >>> delete cropAvatarFile failed")
        }
        val destinationUri = Uri.fromFile(cropAvatarFile)
        // Results come back to onActivityResult with UCrop.REQUEST_CROP. The output is square and
        // at most 200×200 pixels, so a 1000×800 image crops to 800×800 and is then scaled to
        // 200×200.
        UCrop.of(sourceUri, destinationUri)
            // 设置裁剪比例为1:1
            .withAspectRatio(1F, 1F)
            // 设置裁剪图片最大宽高为200*200
            .withMaxResultSize(200, 200)
            .start(this)
    }

    /**
     * The major button closes the screen and discards the edits. The minor button only closes the
     * dialog, and the close icon is turned off.
     */
    private fun showModifyExitDialog() {
        val dialogFragment = SherlockCommonDialogFragment.Builder()
            .setSherlockTitle("")
            .setSherlockContent(getString(R.string.pc_modify_cancel_tips))
            .setMajorButton(getString(R.string.pc_modify_back_sure))
            .setMinorButton(getString(R.string.pc_modify_back_cancel))
            .setConfigCloseEnable(false)
            .create()
        dialogFragment.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
            override fun onMajorClick(): Boolean {
                finish()
                return true
            }
        })
        dialogFragment.show(supportFragmentManager, "SherlockCommonDialogFragment")
    }

    /**
     * 预置头像展示
     */
    @Composable
    private fun CheckAvatar(onSelected: (Int, Int) -> Unit) {
        // Dismissing the dialog, for example by tapping outside it, clears the flag, which removes
        // the dialog on the next composition.
        if (modifyDataViewModel.showAvatarMenu.value) {
            Dialog(onDismissRequest = { modifyDataViewModel.showAvatarMenu.value = false },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    DialogContent(onSelected)
                    CloseButton()
                }
            }
        }
    }

    /**
     * 弹框外的关闭按钮
     */
    @Composable
    private fun BoxScope.CloseButton() {
        // Uses the same 320×240 centered box as the content card, so the icon aligned TopEnd sits
        // on the card's top-right corner. The 12dp offsets then push it half outside that corner.
        Box(
            modifier = Modifier
                .size(320.dp, 240.dp)
                .align(Alignment.Center),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(com.jaltetro.resources.R.drawable.ic_pc_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(40.dp)
                    .offset(12.dp, (-12).dp)
                    .clickable(
                        interactionSource = remember {
                            MutableInteractionSource()
                        },
                        indication = null,
                        onClick = {
                            modifyDataViewModel.showAvatarMenu.value = false
                        }
                    )
            )
        }
    }

    /**
     * 弹框内容
     */
    @Composable
    private fun BoxScope.DialogContent(onSelected: (Int, Int) -> Unit) {
        // Two rows of three, taken from avatarMap keys 0–2 and 3–5 in the map's iteration order.
        // The map therefore needs at least six entries, or toList()[index] throws
        // IndexOutOfBoundsException.
        Box(
            modifier = Modifier
                .height(240.dp)
                .width(320.dp)
                .align(Alignment.Center)
                .clip(RoundedCornerShape(26.dp))
                .border(8.dp, blue, RoundedCornerShape(26.dp))
                .background(Color.White),
            contentAlignment = Alignment.TopStart) {
            // SpaceEvenly spreads the two rows over the card's height minus the 16dp padding.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.SpaceEvenly
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    (0..2).forEach { index ->
                        val key = modifyDataViewModel.avatarMap.keys.toList()[index]
                        // An avatar is checked when its key equals the stored selection. After the
                        // activity is recreated, nothing is checked until a new pick sets the
                        // selection again.
                        AvatarBox(
                            acrId = key,
                            checked = modifyDataViewModel.selectAvatar.value == modifyDataViewModel.avatarMap.keys.toList()[index],
                            position = index,
                            onSelected = onSelected
                        )
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    (0..2).forEach { index ->
                        val key = modifyDataViewModel.avatarMap.keys.toList()[index + 3]
                        // Positions 3–5 carry on the numbering from the first row, so each of the
                        // six avatars has its own position.
                        AvatarBox(
                            acrId = key,
                            checked = modifyDataViewModel.selectAvatar.value == modifyDataViewModel.avatarMap.keys.toList()[index + 3],
                            position = index + 3,
                            onSelected = onSelected
                        )
                    }
                }
            }
        }
    }

    /**
     * 弹框内容的头像图标
     */
    @Composable
    private fun AvatarBox(acrId: Int, checked: Boolean = false, position: Int, onSelected: (Int, Int) -> Unit) {
        // Clicking closes the dialog first and then reports the drawable id and position, so
        // onSelected runs with the picker already hidden.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    indication = null,
                    onClick = {
                        modifyDataViewModel.showAvatarMenu.value = false
                        onSelected(acrId, position)
                    }
                )
                .then(
                    if (checked) {
                        // The checked style has a 5dp border at 85dp and 5dp padding, leaving 85 −
                        // 2×5 = 75dp for the image. An unchecked avatar uses the full 80dp.
                        Modifier
                            .border(5.dp, blue2, CircleShape)
                            .size(85.dp)
                            .padding(5.dp)
                    } else {
                        Modifier
                            .size(80.dp)
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // acrId is used directly as a drawable resource id, so every key in avatarMap must be
            // a valid drawable.
            Image(
                painter = painterResource(id = acrId),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .align(Alignment.Center)
            )
        }
    }


    /**
     * Calls CheckAvatar with a callback that does nothing. The picker appears only when
     * showAvatarMenu is true.
     */
    @Preview
    @Composable
    fun DefaultPreview() {
        CheckAvatar({ _, _ -> })
    }
}
