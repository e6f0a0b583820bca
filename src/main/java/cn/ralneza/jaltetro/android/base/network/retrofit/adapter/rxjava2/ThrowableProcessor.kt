/*
 * Appends the failing Retrofit call's request URL to a throwable's message in place, by writing
 * its detailMessage field through reflection.
 */
package cn.ralneza.jaltetro.android.base.network.retrofit.adapter.rxjava2

import com.blankj.utilcode.util.ReflectUtils
import retrofit2.Call

class ThrowableProcessor {

    companion object{

        @JvmStatic//注意点：JvmStatic注解用于静态方法，声明kotlin伴生对象里面的方法被java识别成静态方法，不加没用
        fun <T> changeMessage(throwable: Throwable, call: Call<T>) {
            try {
                val newMessage = throwable.message + " | url:" + call.request().url
                val reflect = ReflectUtils.reflect(throwable)
                reflect.field("detailMessage", newMessage)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
