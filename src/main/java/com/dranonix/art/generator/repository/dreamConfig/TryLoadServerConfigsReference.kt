/*
 * Wraps a repository instance so its continuation-taking tryLoadServerConfigs can be passed around
 * as a plain function value.
 */
package com.dranonix.art.generator.repository.dreamConfig

import kotlin.coroutines.Continuation

// Function reference to the repository's tryLoadServerConfigs.
internal class TryLoadServerConfigsReference(private val receiver: DreamConfigRepository2) : (Continuation<Unit>) -> Any? {
    override fun invoke(continuation: Continuation<Unit>): Any? {
        // The continuation is handed through unchanged, and Any? carries back whatever the call
        // returns.
        return receiver.tryLoadServerConfigs(continuation)
    }
}
