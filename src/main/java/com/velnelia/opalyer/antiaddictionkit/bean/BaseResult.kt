package com.velnelia.opalyer.antiaddictionkit.bean

/**
 * The report server's answer, as Gson reads it: status 1 is ok; otherwise errorMsg says why.
 */
class BaseResult<T> {
    var status: Int = 0
    var errorMsg: String? = null
    var data: T? = null

    val isOk: Boolean
        get() = status == 1
}
