package com.jaltetro.base.flutter

import android.content.Context
import android.content.Intent
import io.flutter.embedding.android.FlutterActivity

/**
 * 上传日志的 Flutter 页面，使用缓存引擎
 */
class UploadLogFlutterActivity : FlutterActivity() {

    companion object {
        fun start(context: Context): Intent {
            FlutterManager.initEngine()
            return withCachedEngine(FlutterManager.ENGINE_ID)
                .build(context)
                .setClass(context, UploadLogFlutterActivity::class.java)
        }
    }
}
