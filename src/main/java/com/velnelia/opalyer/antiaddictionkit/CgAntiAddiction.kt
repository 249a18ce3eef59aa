package com.velnelia.opalyer.antiaddictionkit

import android.content.Context

/**
 * What the game gives the kit when it sets it up, and the signed-in player's id, which is kept on
 * the device.
 */
class CgAntiAddiction private constructor() {
    var channelName: String? = null
    var sourceGindex: String? = null
    var gameName: String? = null
    var sourcePlatFrom: String? = null
    var isDebugMode: Boolean = false

    /** The report server's base URL, ending in "/"; the report paths are appended to it. */
    var baseUrl: String? = null

    /** 当前登录用户的 id; null when no context is given or no player has signed in */
    fun getUserId(context: Context?): String? =
        context?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)?.getString(KEY_USER_ID, null)

    fun setUserId(context: Context, userId: String?) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_USER_ID, userId).apply()
    }

    companion object {
        internal const val PREFERENCES = "cg_anti_addiction"
        private const val KEY_USER_ID = "user_id"
        private val instance = CgAntiAddiction()

        @JvmStatic
        fun getInstance(): CgAntiAddiction = instance
    }
}
