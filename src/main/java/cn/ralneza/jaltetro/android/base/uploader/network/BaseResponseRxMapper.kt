/*
 * Unwraps a BaseResponse inside RxJava map calls, returning its data on success and otherwise
 * throwing, with token errors throttled by a timestamp that all instances share.
 */
package cn.ralneza.jaltetro.android.base.uploader.network

import cn.ralneza.jaltetro.android.base.uploader.bean.BaseResponse
import cn.ralneza.jaltetro.android.base.uploader.bean.isSuccess
import cn.ralneza.jaltetro.android.base.uploader.bean.isTokenError
import cn.ralneza.jaltetro.android.base.uploader.exception.TokenErrorException
import cn.ralneza.jaltetro.android.base.uploader.exception.UploadException
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicLong

/**
 * 接收到token error时，距离上次抛出TokenErrorException不足250ms则改为抛出UploadException，
 * 防止频繁重复抛出token error。
 */
class BaseResponseRxMapper<T> : Function<BaseResponse<T>, T> {

    companion object {

        private const val TOKEN_ERROR_DELAY_MILLIS = 250L //token错误抛出间隔(ms)

        /**
         * Kept in the companion object, so a token error from any request suppresses
         * TokenErrorException for every other request.
         */
        private val requestTimeMillis = AtomicLong(0) //用于记录上次失效的时间点
    }

    @Throws(Exception::class)
    override fun apply(baseResponse: BaseResponse<T>): T {
        // A success with null data still falls through and ends in UploadException.
        if (baseResponse.isSuccess() && baseResponse.data != null) {
            return baseResponse.data
        }

        if (baseResponse.isTokenError()) {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a token error at 1000 ms throws TokenErrorException and records 1000; one
            // at 1200 gives UploadException, and one at 1250 gives TokenErrorException again.
            if (currentTimeMillis >= requestTimeMillis.get() + TOKEN_ERROR_DELAY_MILLIS) {
                //只有距离上次失效时间达到阈值，才抛出TokenErrorException
                requestTimeMillis.set(currentTimeMillis) //重置失效时间点
                throw TokenErrorException(baseResponse.message.toString())
            }
        }
        throw UploadException(baseResponse.message.toString())
    }
}
