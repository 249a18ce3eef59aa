/*
 * Builds a JSON payload of device, game, user, channel and app-version fields and posts it to one
 * of two reporting endpoints through HttpUtil.post. Both methods follow the same path: return
 * early on a null event, read settings from the CgAntiAddiction singleton, set isTest from its
 * debug flag, serialize, then post with a BaseResult<Unit> type token. The callbacks only log the
 * outcome together with the sent payload, so callers get no result back and nothing is retried.
 */
package com.velnelia.opalyer.antiaddictionkit.v2.upload

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.velnelia.opalyer.antiaddictionkit.CgAntiAddiction
import com.velnelia.opalyer.antiaddictionkit.bean.BaseResult
import com.velnelia.opalyer.antiaddictionkit.util.HttpUtil
import com.velnelia.opalyer.antiaddictionkit.util.NetCallback

object DataReportManager {

    /**
     * 上报数据
     */
    fun reportData(context: Context?, reportEvent: String?) {
        // A null event sends nothing and makes no network call.
        if (reportEvent == null) {
            return
        }
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceId", HttpUtil.generatePhoneId(context));
        jsonObject.addProperty("platType", 1)
        jsonObject.addProperty("channelType", CgAntiAddiction.getInstance().channelName);
        jsonObject.addProperty("gindex", CgAntiAddiction.getInstance().sourceGindex);
        jsonObject.addProperty("gname", CgAntiAddiction.getInstance().gameName)
        // The possibly null context is passed straight through to the device id and user id
        // lookups.
        jsonObject.addProperty("uid", CgAntiAddiction.getInstance().getUserId(context))
        jsonObject.addProperty("platformName", "android")
        jsonObject.addProperty("sourcePlatform", CgAntiAddiction.getInstance().sourcePlatFrom)
        jsonObject.addProperty("reportEvent", reportEvent)
        if (CgAntiAddiction.getInstance().isDebugMode) {
            jsonObject.addProperty("isTest", 1) //测试环境 传1
        } else {
            jsonObject.addProperty("isTest", 0) //正式环境 传0
        }
        val packageManager = context?.packageManager
        // With a null context both lookups yield null and version is added as JSON null;
        // getPackageInfo can throw NameNotFoundException, which escapes to the caller before
        // anything is posted.
        val packageInfo = packageManager?.getPackageInfo(context!!.packageName, 0)
        jsonObject.addProperty("version", packageInfo?.versionName)

        val params = jsonObject.toString()
        // The anonymous TypeToken subclass keeps the generic argument of BaseResult<Unit>
        // available at runtime, which type erasure would otherwise drop.
        val type = object : TypeToken<BaseResult<Unit>>() {}.type
        HttpUtil.post(
            "apitool/v1/mxcms/engine/reportedData/IndependentReportInfo",
            params,
            type,
            object : NetCallback<BaseResult<Unit>> {
                override fun onStart() {
                }

                // Failures are logged only with the payload; the exception itself is not logged
                // and the report is not retried.
                override fun onError(e: Exception?) {
                    Log.d("DataReportManager", "上报错误: " + jsonObject.toString())
                }

                override fun onNext(result: BaseResult<Unit>) {
                    // A response that is not ok logs the server's errorMsg ahead of the payload.
                    if (result.isOk) {
                        Log.d("DataReportManager", "上报成功: " + jsonObject.toString())
                    } else {
                        Log.d(
                            "DataReportManager",
                            result.errorMsg + " 上报失败: " + jsonObject.toString()
                        )
                    }
                }
            })
    }

    /**
     * 游戏事件上报
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun gameEventReport(context: Context?, eventCode: String?) {
        // Same flow as reportData, but it sends eventCode instead of reportEvent, omits
        // sourcePlatform and posts to the gameEventReport endpoint; a null eventCode sends
        // nothing.
        if (eventCode == null) {
            return
        }
        val jsonObject = JsonObject()
        jsonObject.addProperty("eventCode", eventCode);
        jsonObject.addProperty("channelType", CgAntiAddiction.getInstance().channelName);
        jsonObject.addProperty("platType", 1);
        val packageManager = context?.packageManager
        // A null context leaves version as JSON null; a missing package throws
        // NameNotFoundException, as declared above.
        val packageInfo = packageManager?.getPackageInfo(context!!.packageName, 0)
        jsonObject.addProperty("version", packageInfo?.versionName)
        jsonObject.addProperty("deviceId", HttpUtil.generatePhoneId(context));
        jsonObject.addProperty("platformName", "android")
        jsonObject.addProperty("gname", CgAntiAddiction.getInstance().gameName)
        jsonObject.addProperty("gindex", CgAntiAddiction.getInstance().sourceGindex)
        jsonObject.addProperty("uid", CgAntiAddiction.getInstance().getUserId(context))
        if (CgAntiAddiction.getInstance().isDebugMode) {
            jsonObject.addProperty("isTest", 1) //测试环境 传1
        } else {
            jsonObject.addProperty("isTest", 0) //正式环境 传0
        }
        val params = jsonObject.toString()
        val type = object : TypeToken<BaseResult<Unit>>() {}.type
        HttpUtil.post(
            "apitool/v1/mxcms/engine/reportedData/gameEventReport",
            params,
            type,
            object : NetCallback<BaseResult<Unit>> {
                override fun onStart() {
                }

                override fun onError(e: Exception?) {
                    Log.d("DataReportManager", "上报错误: " + jsonObject.toString())
                }

                override fun onNext(result: BaseResult<Unit>) {
                    if (result.isOk) {
                        Log.d("DataReportManager", "上报成功: " + jsonObject.toString())
                    } else {
                        Log.d(
                            "DataReportManager",
                            result.errorMsg + " 上报失败: " + jsonObject.toString()
                        )
                    }
                }
            })
    }
}
