/*
 * Application class that, at process start, turns off Umeng logging, logs fixed package, channel
 * and debug values, and pre-initializes Umeng on the tencent channel.
 */
package com.ralbenia.gokuji.ruhun

import android.util.Log
import com.umeng.commonsdk.UMConfigure
import io.flutter.app.FlutterApplication

class MyApp: FlutterApplication() {

    override fun onCreate() {
        super.onCreate()

        Log.i("UmengPreInit", "--->>> 入魂一番: onCreate enter")

        UMConfigure.setLogEnabled(false)



        Log.i("当前包名applicationId", "com.ralbenia.gokuji")
        Log.i("UmengPreInit channel", "tencent")
        Log.i("Android isDebug", false.toString())

        // Both sides are fixed, differing literals, so the else key is always chosen.
        val appkey = if ("com.ralbenia.gokuji" == "com.yunyang.kujilite"){
            "YOUR_UMENG_APPKEY_LITE"
        }else{
           "YOUR_UMENG_APPKEY"
        }

        UMConfigure.preInit(this, appkey, "tencent")
    }

}
