package com.weltetec.network.repository

/** The repository keys whose server is switched with the environment (debug menu). */
class ServerSwitchRequest {
    val keys = mutableListOf<String>()

    fun add(key: String?) {
        if (key != null) keys.add(key)
    }
}
