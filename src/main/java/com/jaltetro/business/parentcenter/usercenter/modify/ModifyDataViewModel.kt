/*
 * Holds the editable profile state for a user-data screen and turns it into an update request.
 * initUserInfo copies the cached user from UserHelper into these fields, and the screen then edits
 * them. modifyUserInfoParams collects only the values that differ from that cached user, and
 * updateUserCache writes the edits back through UserHelper. Call initUserInfo first: until it
 * finds a user, userInfo is null and comparisons fall back to empty strings and zero.
 */
package com.jaltetro.business.parentcenter.usercenter.modify

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltetro.business.parentcenter.R
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.account.user.UserVo

class ModifyDataViewModel :ViewModel() {
    /**
     * mapOf keeps insertion order, so selectAvatar starts at ic_pc_avatar_1, which maps to "1".
     */
    val avatarMap= mapOf(
        Pair(R.drawable.ic_pc_avatar_1,"1"),
        Pair(R.drawable.ic_pc_avatar_2,"2"),
        Pair(R.drawable.ic_pc_avatar_3,"3"),
        Pair(R.drawable.ic_pc_avatar_4,"4"),
        Pair(R.drawable.ic_pc_avatar_5,"5"),
        Pair(R.drawable.ic_pc_avatar_6,"6"),
    )
    var userInfo:UserVo? = null
    val  avatarChoiceTypeLive = MutableLiveData<Int>()
    var showAvatarMenu: MutableState<Boolean> = mutableStateOf(false)
    var selectAvatar: MutableState<Int> = mutableStateOf(avatarMap.keys.first())

    val nicknameLive = MutableLiveData<String>()
    val genderLive = MutableLiveData<Int>()
    //用于保存生日
    var birthdayChoice: String =""

    var header: String = ""
    var avatarDefault : Int = 0

    fun initUserInfo(){
        UserHelper.getUserInfo()?.let {
            userInfo=it
            genderLive.value= it.gender
            header = it.avatar
            avatarDefault = it.avatarDefault
            birthdayChoice = it.birthday
        }
    }

    fun modifyUserInfoParams():Map<String,Any>{
        val paramsMap = mutableMapOf<String, Any>()
        //空 或者为用户原昵称 不保存
        val nickName = nicknameLive.value?:""
        // Elvis binds tighter than !=, so an empty or unchanged nickname is left out of the
        // request.
        if (!TextUtils.isEmpty(nickName)&& nickName!=this.userInfo?.nickName?:""){
            paramsMap["name"] = nickName
        }
        val gender = genderLive.value?:0
        if (gender != userInfo?.gender?: 0) {
            paramsMap["gender"] = gender
        }
        if (birthdayChoice != (userInfo?.birthday ?: "")) {
            paramsMap["birthday"] = birthdayChoice
        }
        val avatarChoiceType = avatarChoiceTypeLive.value
        // Types 1 and 2 send the image in header, type 3 sends the built-in avatar in
        // defaultHeader, and null or any other type sends neither.
        if (avatarChoiceType==1 || avatarChoiceType==2){
            if(header!=(userInfo?.avatar ?: "")){
                paramsMap["header"] = header
            }
        }else  if(avatarChoiceType==3){
            if(avatarDefault != (userInfo?.avatarDefault?:0)){
                paramsMap["defaultHeader"] = avatarDefault
            }
        }

        return paramsMap
    }

    fun getNicknameLiveValue():String{
       // A null or empty edit falls back to the cached nickname, so updateUserCache never blanks
       // it.
       return if(TextUtils.isEmpty(nicknameLive.value)) userInfo?.nickName?:""
        else nicknameLive.value?:""
    }

    fun updateUserCache() {
        userInfo=userInfo?.copy(
            nickName = getNicknameLiveValue(),
            avatar = header,
            avatarDefault = avatarDefault,
            gender = genderLive.value?:0,
            birthday = birthdayChoice,
            )
        UserHelper.updateUserInfo(userInfo)
    }

    fun checkNameLegitimate(name: String): Boolean {
        // Allows only characters from U+4E00 to U+9FA5, ASCII letters and digits; an empty name
        // fails because + needs at least one character.
        val regex = "^[\\u4e00-\\u9fa5a-zA-Z0-9]+$"
        return Regex(regex).matches(name)
    }




}
