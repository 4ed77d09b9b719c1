package com.weltetec.network.repository

import android.util.Log
import com.weltetec.network.response.BaseResponse
import errors.ApiException

/** Shared by the server repositories: runs a call and turns a failed envelope into an ApiException. */
open class BaseRepository {

    protected suspend fun <T> safeApiCall(call: suspend () -> T): T {
        val result = call()
        if (result is BaseResponse && result.isFailed()) {
            throw ApiException(result.resultCode, result.msg, result.serN)
        }
        return result
    }

    protected fun log(msg: String) {
        Log.d("ServerTask", msg)
    }
}
