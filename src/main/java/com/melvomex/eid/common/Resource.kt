package com.melvomex.eid.common

/**
 * The state of one request as the screens observe it. Success carries the result; Error carries a
 * message (for a city-list failure, the state code as a decimal string, so the screen can retry).
 * UnState is posted after a screen has handled a result, so a re-observing view does not replay it.
 */
abstract class Resource<out T> {
    class Success<out T>(val data: T) : Resource<T>()
    class Error<out T>(val message: String?) : Resource<T>()
    object Loading : Resource<Nothing>()
    object Empty : Resource<Nothing>()
    object UnState : Resource<Nothing>()
}
