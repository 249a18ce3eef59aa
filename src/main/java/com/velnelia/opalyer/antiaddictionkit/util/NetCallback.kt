package com.velnelia.opalyer.antiaddictionkit.util

/**
 * The outcome of one HttpUtil request: onStart first, then onNext with the parsed answer or
 * onError.
 */
interface NetCallback<T> {
    fun onStart()

    fun onError(e: Exception?)

    fun onNext(result: T)
}
