package com.talrolio.mpos.sdk.core.debug

import com.talrolio.mpos.sdk.core.debug.logger.DebugLogger
import com.talrolio.mpos.sdk.core.debug.logger.DefaultDebugLogger
import com.talrolio.mpos.sdk.core.debug.logger.LogBuilder
import com.talrolio.mpos.sdk.core.debug.logger.Logger

/**
 * Storage calls pass through, but direct logging and registration do nothing; enabled, logBuilder
 * and unregisterAll still reach the wrapped logger.
 */
class Debugger(
    storage: DebugDataStorage = DefaultDebugDataStorage(),
    logger: DebugLogger = DefaultDebugLogger()
) : DebugDataStorage by storage
        , DebugLogger by logger {

    // Direct logging and logger registration are ignored here
    override fun log(tag: String, message: String, vararg args: Any) {}

    override fun logInfo(tag: String, message: String, vararg args: Any) {}

    override fun logError(tag: String, message: String, vararg args: Any) {}

    override fun register(target: Logger) {}

    override fun unregister(target: Logger) {}
}
