/*
 * Declares the picture-book backend calls as Retrofit suspend functions, so a Retrofit instance
 * generates the implementation and callers invoke them from coroutines. Most calls return a
 * ResponseWrapper. getUserBookData instead returns a ResponseWrapperOld2 and takes its headers per
 * call from a map.
 */
package com.jaltetro.business.picbook.network

import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.base.network.response.ResponseWrapperOld2
import com.jaltetro.business.picbook.entry.PicBookAlbumVo
import com.jaltetro.business.picbook.entry.PicBookShelfEntity
import com.jaltetro.business.picbook.entry.TaskReportRequest
import com.jaltetro.business.picbook.network.entry.DbInfoRequest
import com.jaltetro.business.picbook.network.entry.DbInfoResponse
import com.jaltetro.business.picbook.network.entry.ReportRecordRequest
import com.jaltetro.business.picbook.network.entry.UserBookDataEntry
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface PicBookApi {
    @GET("/api/jojosherlock-fusion-study/api/user-study/library/picture-book/v1/study/list")
    suspend fun history(): ResponseWrapper<MutableList<PicBookShelfEntity>>

    @GET("/api/jojosherlock-fusion-butterfly/api/picture_book/album/settings")
    suspend fun album(@Query("userDimensionValue") userTags: String): ResponseWrapper<MutableList<PicBookAlbumVo>>

    @POST("/api/jojosherlock-fusion-butterfly/api/release/fileInfo")
    suspend fun dbFileInfo(@Body params: DbInfoRequest): ResponseWrapper<DbInfoResponse>

    @POST("/api/jojosherlock-fusion-study/api/user-study/library/picture-book/v2/update/info")
    suspend fun reportRecord(@Body params: ReportRecordRequest) :ResponseWrapper<Any>

    @POST("/api/jojosherlock-fusion-study/api/user/v1/task/report")
    suspend fun report(@Body params: TaskReportRequest):ResponseWrapper<Any>

    @GET("/jojosherlock/v1/readModule/getUserBookData")
    suspend fun getUserBookData(@HeaderMap headers: Map<String, String>):ResponseWrapperOld2<UserBookDataEntry>
}
