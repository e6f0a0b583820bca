/*
 * Declares the picture-book feature's service contract, marked with ServiceAPI. It mixes
 * navigation entry points that take a Context or FragmentActivity with suspend calls that return
 * ResponseWrapper results. The suspend methods must be called from a coroutine; they fetch albums
 * and reading history or send reports.
 */
package com.jaltetro.business.picbook.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import cn.ralneza.build.jservice.annotation.ServiceAPI
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.picbook.entry.PicBookAlbumVo
import com.jaltetro.business.picbook.entry.PicBookShelfEntity
import com.jaltetro.business.picbook.entry.PicbookSettleVo
import com.jaltetro.business.picbook.entry.TaskReportRequest

@ServiceAPI
interface IPicBookService {

    fun openPicBookAlbum(context: Context,referrer:String? = null)

    /**
     * tryAgainListener receives a PicbookSettleVo when the retry action is taken.
     */
    fun openPicbookSettle(fragmentActivity: FragmentActivity, picbookSettle: PicbookSettleVo, tryAgainListener: (PicbookSettleVo) -> Unit)

    fun openPicBookBooksActivity(context: Context,source:Int,bookListJsonStr:String,albumName:String,albumIntroduceUrl:String?=null,selectPicBookId:Int)

    suspend fun getAlbum():ResponseWrapper<MutableList<PicBookAlbumVo>>

    /**
     * Unlike getAlbum, the wrapped history list itself may be null.
     */
    suspend fun picbookHistory():ResponseWrapper<MutableList<PicBookShelfEntity>?>

    suspend fun report(params: TaskReportRequest):ResponseWrapper<Any>

    suspend fun reportRecord(picbookId:Int):ResponseWrapper<Any>

}
