/*
 * Holds a phone number, a national code and a verification code; toString prints all three.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean

class PhoneAuthInfo(val phoneNum: String, val nationalCode: String, val verifyCode: String) {

    override fun toString(): String {
        return "phoneNum: $phoneNum nationalCode: $nationalCode verifyCode: $verifyCode"
    }
}
