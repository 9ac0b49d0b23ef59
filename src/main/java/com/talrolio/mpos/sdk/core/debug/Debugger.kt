package com.talrolio.mpos.sdk.core.debug

import com.talrolio.mpos.sdk.core.debug.logger.DebugLogger
import com.talrolio.mpos.sdk.core.debug.logger.DefaultDebugLogger
import com.talrolio.mpos.sdk.core.debug.logger.LogBuilder
import com.talrolio.mpos.sdk.core.debug.logger.Logger

/**
 * Storage and logging calls, registration included, pass through to the wrapped storage and logger.
 */
class Debugger(
    storage: DebugDataStorage = DefaultDebugDataStorage(),
    logger: DebugLogger = DefaultDebugLogger()
) : DebugDataStorage by storage
        , DebugLogger by logger
