/*
 * States of patch merging posted to mergeStatusLive.
 */
package com.jaltetro.biz.config_center.upgrade

enum class MergeStatusEnum { //合成状态
    SUCCESS,
    FAILED,
    MERGING,
    PREPARE
}
