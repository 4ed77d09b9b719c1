/*
 * Maps server error codes to user-facing messages using a tip config held in LiveData, falling
 * back to a string resource when no tip exists. The companion builds one provider from the
 * application context, so every caller of getInstance shares one instance and one config.
 */
package com.dranonix.art.generator.vm


import app.context.AppContext
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.dranonix.art.generator.bean.ServerErrorTipConfig
import com.dranonix.unidream.ai.drawing.R
import androidx.annotation.Keep

class ErrorTipViewModel : ViewModel() {

    /**
     * Stays null until something posts a config, and in that case every code falls back.
     */
    val errorTipConfig = MutableLiveData<ServerErrorTipConfig?>()

    // Falls back to the generic error text when no tip is configured for the code.
    fun getErrorMessage(code: Int): String {
        var errorTip = errorTipConfig.value?.getErrorTip(code)
        // isEmpty treats both null and "" as missing, so an empty configured tip also falls back.
        if (!TextUtils.isEmpty(errorTip)) {
            return errorTip!!
        }
        return AppContext.context.getString(R.string.Something_error_please_recreate)
    }

    companion object {
        private var viewModelProvider: ViewModelProvider? = null

        // Lazily creates a provider scoped to the application context.
        @Keep
        @JvmStatic
        fun getInstance(): ErrorTipViewModel {
            if (viewModelProvider == null) {
                // The cast throws if the application context is not a ViewModelStoreOwner.
                viewModelProvider = ViewModelProvider(AppContext.context as ViewModelStoreOwner)
            }
            return viewModelProvider!!.get(ErrorTipViewModel::class.java)
        }
    }
}
