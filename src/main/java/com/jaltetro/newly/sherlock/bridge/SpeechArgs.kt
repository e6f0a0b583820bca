package com.jaltetro.newly.sherlock.bridge

/**
 * 语音传参
 */
data class SpeechArgs(
    val vadBos: Int,//vad首端等待
    val vadEos: Int,// vad尾端等待
    val matchRules: String?,//打分类型
    var speechTimeout: Int?,// 后端点超时时间
    val word: String?,//词（选词/跟读）
    val fullContent: String?//句子（跟读）
)
