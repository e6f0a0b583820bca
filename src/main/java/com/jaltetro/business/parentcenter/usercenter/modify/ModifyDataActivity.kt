package com.jaltetro.business.parentcenter.usercenter.modify

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.jaltetro.base.component.dialog.networkerror.NetErrorDialog
import com.jaltetro.base.component.ext.click
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.imageloader.loadAvatar
import com.jaltetro.business.parentcenter.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class ModifyDataActivity : BaseActivity(), IProgressDialog {

    private val mBinding: PcActivityModifyDataBinding by dataBindingLazy()

    val modifyDataViewModel: ModifyDataViewModel by viewModels()

    private val progressState: ProgressLiveData by activityProgress()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CoreBus.coreLiveData(CoreBus.Core.MODIFY_USER_AVATAR_DEFAULT).observe(this) {
            // A first value of 0 means the user chose to take a photo rather than pick a preset,
            // so the camera permission is requested and no viewer is opened.
            if (it.first == 0){
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                return@observe
            }
            val fragment = AvatarViewerDialogFragment.newInstance(it.first, it.second)
            fragment.show(supportFragmentManager, "AvatarViewerDialogFragment")
            fragment.setOnSelected { selected, position ->
                Timber.i("onSelected:%s   position:%d", selected, position)

                modifyDataViewModel.selectAvatar.value = selected

                // 更新 avatar 服务器识别的数值，同时，图片 position从0开始,需要加一
                modifyDataViewModel.setAvatarDefault(position + 1)

                // 更新UI
                mBinding.ivAvatar.loadAvatar(this@ModifyDataActivity, selected)
            }
        }

        mBinding.clAvatar.click {
            ModifyAvatarDialogFragment.newInstance().show(supportFragmentManager, "ModifyAvatarDialogFragment")
        }
        mBinding.clNickname.click {
            val fragment = InputNicknameDialogFragment.newInstance(modifyDataViewModel.getNicknameLiveValue())
            fragment.show(supportFragmentManager, "InputNicknameDialogFragment")
        }
        mBinding.clGender.click {
            ModifyGenderDialogFragment.newInstance().show(supportFragmentManager, "ModifyGenderDialogFragment")
        }
        mBinding.clBirthday.click {
            DateChoiceDialogFragment.newInstance().show(supportFragmentManager, "DateChoiceDialogFragment")
        }
        mBinding.tvUpdate.click {
            requestUpdateUserInfo()
        }
    }

    override fun getContentView(): Int = R.layout.pc_activity_modify_data

    override fun initView() {
        // 获取传递过来的数据
        intent.getStringExtra(LocaleRoute.EXTRA_MODIFY_USER_PHONE)?.let {
            modifyDataViewModel.phoneLiveValue.set(it)
        }
        intent.getStringExtra(LocaleRoute.EXTRA_MODIFY_USER_NICKNAME)?.let {
            modifyDataViewModel.nicknameLiveValue = it
        }
        intent.getStringExtra(LocaleRoute.EXTRA_MODIFY_USER_GENDER)?.let {
            modifyDataViewModel.genderLiveValue.set(it)
        }
        intent.getStringExtra(LocaleRoute.EXTRA_MODIFY_USER_AVATAR)?.let {
            modifyDataViewModel.avatarLiveValue.set(it)
            Glide.with(this).load(it).into(mBinding.ivAvatar)
        }
        // When the extra is missing, the birthday is set to 0L.
        intent.getLongExtra(LocaleRoute.EXTRA_MODIFY_USER_BIRTHDAY, 0L).let {
            modifyDataViewModel.birthdayLiveValue.set(it)
        }
        mBinding.ivAvatarShape.setRoundedCornerCallback(true, ViewUtil.dp2px(24))

        // The name shown here comes from the cached account, not from the nickname passed in the
        // intent.
        mBinding.tvName.text = AccountManager.userInfo.nickname
    }

    override fun initData() {

    }

    override fun initVB() {
        modifyDataViewModel.progressListener { state ->
            progressState.value = state
        }
        mBinding.vm = modifyDataViewModel
        progressState.bindProgressBar(mBinding.pbLoad)
        mBinding.etNickname.setMaxLength(16)
    }

    override fun initMonitor() {
        super.initMonitor()

        CoreBus.coreLiveData(CoreBus.Core.MODIFY_USER_NICKNAME).observe(this) {
            modifyDataViewModel.nicknameLiveValue = it
        }

        CoreBus.coreLiveData(CoreBus.Core.MODIFY_USER_GENDER).observe(this) {
            modifyDataViewModel.genderLiveValue.set(it)
        }

        CoreBus.coreLiveData(CoreBus.Core.MODIFY_USER_BIRTHDAY).observe(this) {
            modifyDataViewModel.birthdayLiveValue.set(it)
        }

        keyboardHeightProvider().observe(this) {
            it?.let {
                // A positive keyboard height lifts the update button by that many pixels. Zero or
                // below puts it back, and null keeps the current offset.
                mBinding.tvUpdate.translationY = if (it > 0) {
                    -it.toFloat()
                } else {
                    0f
                }
            }
        }

    }

    // 请求更新用户的信息
    fun requestUpdateUserInfo() {
        hideKeyboard()
        // 更新之前需要校验更新之后的数据 ，若昵称有效则可更新
        val confirmNickname = modifyDataViewModel.confirmNicknameValue.get().isNullOrEmpty()
        // The check returns before showLoading, so a rejected nickname never leaves the progress
        // bar showing. Only null or empty blocks the update.
        if (confirmNickname) {
            Toast.showWarning(getString(R.string.pc_confirm_input_nickname))
            return
        }
        showLoading()
        lifecycleScope.launch {
            modifyDataViewModel.updateUserInfo().collectLatest { wrapper ->
                if (wrapper.isSuccess()) {
                    Toast.showSuccess(getString(R.string.pc_modify_data_save_success))
                    hideLoading()

                    // 更新成功，将更新后的数据同步到关联的地方
                    modifyDataViewModel.updateUserCache()

                    // 关闭页面
                    finish()
                } else {
                    Timber.i("JoJo  >>> code = ${wrapper.code} , msg = ${wrapper.message}")
                    // On failure the loading stays visible until this dialog is dismissed.
                    NetErrorDialog.show(
                        supportFragmentManager,
                        "ModifyDataActivityUpdateUserInfo",
                        wrapper.message,
                        wrapper.code,
                        onDismissListener = {
                            hideLoading()
                        },
                    ) {
                        // A retry runs the whole method again: the nickname is checked again and a
                        // new collection starts.
                        requestUpdateUserInfo()
                    }
                }
            }
        }
    }

    /**
     * 注册权限回调
     */
    private val requestCameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), takePermissionResult())

    /**
     * This runs from a property initializer while the activity is being constructed. Both
     * launchers must be registered before the activity reaches STARTED.
     */
    private fun takePermissionResult(): ActivityResultCallback<Boolean> {
        return object : ActivityResultCallback<Boolean> {
            override fun onActivityResult(isGranted: Boolean?) {
                // A denied permission (false, or null) gives no feedback, and the camera never
                // opens.
                if (isGranted == true) {
                    openCamera()
                }
            }

        }
    }

    /**
     * 拍照获取头像
     */
    private val takePictureLuncher =
        registerForActivityResult(ActivityResultContracts.TakePicturePreview(), takePictureResult())


    private fun takePictureResult(): ActivityResultCallback<Bitmap> {
        return object : ActivityResultCallback<Bitmap> {
            override fun onActivityResult(bitmap: Bitmap?) {
                // The bitmap is null when the user backs out of the camera, and then nothing
                // changes. Otherwise the avatar type becomes UPDATE_AVATAR and the default avatar
                // number becomes 0, so the photo replaces any preset picked earlier.
                bitmap?.let {
                    // 显示拍摄的头像
                    Glide.with(this@ModifyDataActivity).load(it).into(mBinding.ivAvatar)

                    // 将头像存到本地
                    val fileName = "jojo_crop"
                    val fileType = "jpg"
                    val cacheDir = CacheDirUtil.getCacheFileDir(this@ModifyDataActivity, FileRoute.TEMP)
                    val bitmapToFile = CacheDirUtil.getFileFromBitmap(bitmap, cacheDir, fileName, fileType)
                    Timber.i("保存裁剪后头像地址:%s", bitmapToFile.absolutePath)

                    // 上传头像文件
                    modifyDataViewModel.uploadAvatarFile(bitmapToFile)

                    // 记录当前头像的本地路径
                    modifyDataViewModel.currentAvatarLiveValue.set(bitmapToFile.absolutePath)

                    // 将更新类型转为， 更新头像类型
                    modifyDataViewModel.updateUserType = UpdateUserType.UPDATE_AVATAR

                    // 自定义头像，默认头像编号设为0
                    modifyDataViewModel.setAvatarDefault(0)
                }
            }
        }
    }

    fun openCamera() {
        lifecycleScope.launch {
            try {
                // The camera is launched after a 500 ms pause. If the launch throws, for example
                // when no app can take the picture, a warning toast is shown instead.
                delay(500)
                takePictureLuncher.launch(null)
            } catch (e: Exception) {
                Timber.i("takePictureLuncher:%s", e.message)
                Toast.showWarning(getString(R.string.pc_camera_permission_error))
            }
        }
    }
}
