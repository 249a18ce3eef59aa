package com.velnelia.opalyer.antiaddictionkit.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velnelia.opalyer.antiaddictionkit.CgAntiAddiction
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executors

object HttpUtil {
    private const val KEY_PHONE_ID = "phone_id"
    private const val TIMEOUT_MS = 10_000

    private val gson = Gson()

    /** Requests run one at a time off the caller's thread, and their callbacks with them. */
    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "HttpUtil").apply { isDaemon = true }
    }

    /** An id made once for this install and kept on the device; null without a context. */
    fun generatePhoneId(context: Context?): String? {
        val preferences = context?.getSharedPreferences(CgAntiAddiction.PREFERENCES, Context.MODE_PRIVATE) ?: return null
        return preferences.getString(KEY_PHONE_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_PHONE_ID, it).apply() }
    }

    /**
     * Posts the JSON body to the base URL plus [path] and parses the answer into [type]: onStart
     * first, then onNext, or onError on a network or parse failure.
     */
    fun <T> post(path: String, json: String, type: Type, callback: NetCallback<T>) {
        callback.onStart()
        val url = CgAntiAddiction.getInstance().baseUrl + path
        executor.execute {
            val result: T = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                try {
                    connection.outputStream.use { it.write(json.toByteArray(Charsets.UTF_8)) }
                    val answer = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                    gson.fromJson<T>(answer, type) ?: throw JsonParseException("empty answer")
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                callback.onError(e)
                return@execute
            }
            callback.onNext(result)
        }
    }
}
