/*
 * Declares a single lookup that returns the JSON data for an ad key, or null.
 */
package com.jaltetro.base.component.jservice

import cn.ralneza.build.jservice.annotation.ServiceAPI

import com.google.gson.JsonObject

/**
 * <pre>
 *     desc   : main内定接口
 * </pre>
 */
@ServiceAPI
interface IMainService {

    fun getAdData(adKey: String): JsonObject?

}
