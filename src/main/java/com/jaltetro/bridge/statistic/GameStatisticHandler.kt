/*
 * Bridges analytics calls to StatisticHelper. Most endpoints take a params string and a reqSn, log
 * them, read values from the parsed params, forward them, and return a single-item
 * Observable<String> built by responseSuccess or responseErrorParams. Most endpoints parse with
 * the string toJSONObject extension and org.json opt getters. trackEvent, initUmeng and
 * initSensors instead use Gson argument classes, so empty or unparsable input leaves their args
 * null. Only getOAID works asynchronously.
 */
package com.jaltetro.bridge.statistic

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.responseErrorParams
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.bridge.core.ktx.toJSONObject
import com.jaltetro.lib.base.core.ChannelUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import timber.log.Timber

@ApiPath(path = "jojo://com.jaltetro.bridge.statistic.GameStatisticHandler")
class GameStatisticHandler(private val oaidProvicder:(()->String)? = null) : BridgeApi() {

  @ApiEndpoint
  fun trackAppInstall(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
    Timber.i("Bridge==>  trackAppInstall  params:$params  reqSn:$reqSn")
    // properties stays null when params does not parse or lacks a properties object, and is passed
    // on as null.
    return params.toJSONObject().let {
      val properties = it?.optJSONObject("properties")
      StatisticHelper.trackAppInstall(properties)
      Observable.just(responseSuccess(Any()))
    }
  }

  @ApiEndpoint
  fun handleSchemeUrl(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
    Timber.i("Bridge==>  handleSchemeUrl  params:$params  reqSn:$reqSn")
    return Observable.just(responseSuccess(Any()))
  }

  @ApiEndpoint
  fun setLogEnabled(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
    Timber.i("Bridge==>  setLogEnabled  params:$params  reqSn:$reqSn")
    return params.toJSONObject().let {
      // optBoolean returns false for a missing or non-boolean key, and the elvis covers params
      // that produced no JSON object, so logging ends up disabled in both cases.
      val isEnabled = it?.optBoolean("isEnabled") ?: false
      StatisticHelper.setLogEnabled(isEnabled)
      Observable.just(responseSuccess(Any()))
    }
  }

  @ApiEndpoint
  fun setUserId(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
    Timber.i("Bridge==>  setUserId  params:$params  reqSn:$reqSn")
    return params.toJSONObject().let {
      val userId = it?.optString("userId")
      // optString returns an empty string for a missing key, so this branch is taken only when
      // params produced no JSON object.
      if (userId == null) {
        Observable.just(responseErrorParams("userId"))
      } else {
        StatisticHelper.setUserId(userId)
        Observable.just(responseSuccess(Any()))
      }
    }
  }

  @ApiEndpoint
  fun clearUserId(): Observable<String> {
    Timber.i("Bridge==>  clearUserId")
    StatisticHelper.clearUserId()
    return Observable.just(responseSuccess(Any()))
  }

  @ApiEndpoint
  fun setUserTag(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
    Timber.i("Bridge==>  setUserTag  params:$params  reqSn:$reqSn")
    return params.toJSONObject().let {
      // optJSONObject yields null both when tag is absent and when it is not an object, so either
      // case is reported as a parameter error.
      val tag = it?.optJSONObject("tag")
      if (tag == null) {
        Observable.just(responseErrorParams("tag"))
      } else {
        StatisticHelper.setUserTag(Utils.getApp(), tag)
        Observable.just(responseSuccess(Any()))
      }
    }
  }

  @ApiEndpoint
  fun clearUserTag(): Observable<String> {
    Timber.i("Bridge==>  clearUserTag")
    StatisticHelper.clearUserTag(Utils.getApp())
    return Observable.just(responseSuccess(Any()))
  }

  @ApiEndpoint
  fun trackEvent(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
    Timber.i("Bridge==>  trackEvent  params:$params  reqSn:$reqSn")
    // Empty params skip Gson, and any parse exception is swallowed, so both leave args null and
    // fall into the eventId error below.
    var args = try {
      if (TextUtils.isEmpty(params)) null else GsonUtils.fromJson(params, TrackEventArgs::class.java)
    } catch (e: Exception) { null }
    return if (args?.eventId == null) {
      Observable.just(responseErrorParams("eventId"))
    } else {
      // without explicit properties the whole request body is tracked
      val argProp = args?.properties
      // argProp goes through the private Map extension. Otherwise the raw params, eventId
      // included, become the properties.
      val properties = if (argProp != null) argProp.toJSONObject() else JSONObject(params)
      StatisticHelper.trackEvent(args.eventId, properties)
      Observable.just(responseSuccess(Any()))
    }
  }

  @ApiEndpoint
  fun eventTimerStart(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
    Timber.i("Bridge==>  eventTimerStart  params:$params  reqSn:$reqSn")
    return params.toJSONObject().let {
      val eventId = it?.optString("eventId")
      if (eventId == null) {
        Observable.just(responseErrorParams("eventId"))
      } else {
        StatisticHelper.eventTimerStart(eventId)
        Observable.just(responseSuccess(Any()))
      }
    }
  }

  @ApiEndpoint
  fun eventTimerEnd(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
    Timber.i("Bridge==>  eventTimerEnd  params:$params  reqSn:$reqSn")
    return params.toJSONObject().let {
      val eventId = it?.optString("eventId")
      if (eventId == null) {
        Observable.just(responseErrorParams("eventId"))
      } else {
        // Unlike the event id, properties are optional here and reach StatisticHelper as null when
        // absent.
        val properties = it?.optJSONObject("properties")
        StatisticHelper.eventTimerEnd(eventId, properties)
        Observable.just(responseSuccess(Any()))
      }
    }
  }

  @ApiEndpoint
  fun pageTimerStart(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
    Timber.i("Bridge==>  pageTimerStart  params:$params  reqSn:$reqSn")
    return params.toJSONObject().let {
      val pageName = it?.optString("pageName")
      if (pageName == null) {
        Observable.just(responseErrorParams("pageName"))
      } else {
        StatisticHelper.pageTimerStart(pageName)
        Observable.just(responseSuccess(Any()))
      }
    }
  }

  @ApiEndpoint
  fun pageTimerEnd(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
    Timber.i("Bridge==>  pageTimerEnd  params:$params  reqSn:$reqSn")
    return params.toJSONObject().let {
      val pageName = it?.optString("pageName")
      if (pageName == null) {
        Observable.just(responseErrorParams("pageName"))
      } else {
        val properties = it?.optJSONObject("properties")
        StatisticHelper.pageTimerEnd(pageName, properties)
        Observable.just(responseSuccess(Any()))
      }
    }
  }

  @ApiEndpoint
  fun getOAID(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
    Timber.i("Bridge==>  getOAID  params:$params  reqSn:$reqSn")
    // On either path the emitter delivers one success item and completes. subscribeOn runs the
    // provider call or the StatisticHelper request on the io scheduler, and results are observed
    // on the Android main thread.
    return Observable.create<String> {
      if (oaidProvicder != null){
        it.onNext(responseSuccess(mapOf("oaid" to oaidProvicder())))
        it.onComplete()
      }else{
        StatisticHelper.getOaidWithUmeng(Utils.getApp()) { oaid ->
          it.onNext(responseSuccess(mapOf("oaid" to (oaid ?: ""))))
          it.onComplete()
        }
      }

    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  @ApiEndpoint
  fun initUmeng(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
    Timber.i("Bridge==>  pageTimerEnd  reqSn:$reqSn")
    var args = try {
      if (TextUtils.isEmpty(params)) null else GsonUtils.fromJson(params, UmengInitArgs::class.java)
    } catch (e: Exception) { null }
    return if (args == null){
      Observable.just(responseErrorParams())
    }else {
      // Missing fields fall back to defaults: an empty appKey and pushSecret, the channel from
      // ChannelUtils, and deviceType 1. Only empty or unparsable params yield an error.
      val appKey = args.appKey ?: ""
      val channel = args.channel ?: ChannelUtils.getAppChannel()
      val deviceType = args.deviceType ?: 1
      val pushSecret = args.pushSecret ?: ""
      // Pre-initialization runs first, with the same appKey and channel that full initialization
      // then receives.
      StatisticHelper.initUmengPreInit(Utils.getApp(),appKey,channel)
      StatisticHelper.initUmeng(Utils.getApp(), appKey, channel, deviceType, pushSecret)
      Observable.just(responseSuccess(Any()))
    }
  }

  @ApiEndpoint
  fun initSensors(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
    Timber.i("Bridge==>  pageTimerEnd  params:$params  reqSn:$reqSn")
    var args = try {
      if (TextUtils.isEmpty(params)) null else GsonUtils.fromJson(params, SensorsInitArgs::class.java)
    } catch (e: Exception) { null }
    return if (args == null){
      Observable.just(responseErrorParams())
    }else{
      val serverUrl = args.serverUrl ?: ""
      // When omitted, consent defaults to false, while logging and event tracking default to true.
      val agree = args.isAgree ?: false
      val enableLog = args.enableLog ?: true
      val trackEvent = args.trackEvent ?: true
      // Null properties are passed through; otherwise the map is converted by the private
      // extension below.
      val properties = args.properties?.toJSONObject()
      StatisticHelper.initSensors(serverUrl, agree, enableLog, trackEvent, properties)
      Observable.just(responseSuccess(Any()))
    }
  }

  /**
   * Serializes the map with Gson and reparses the text with org.json, so nested values become
   * org.json types. Any parse failure yields an empty JSONObject instead of throwing.
   */
  private fun Map<String, Any?>.toJSONObject(): JSONObject {
    val json = GsonUtils.toJson(this)
    return try {
      JSONObject(json)
    } catch (e: Exception) {
      JSONObject()
    }
  }


}
