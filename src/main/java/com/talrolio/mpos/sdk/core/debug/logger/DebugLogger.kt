package com.talrolio.mpos.sdk.core.debug.logger

/**
 * Formats log lines and shows them to the registered loggers while enabled.
 */
interface DebugLogger {
    var enabled: Boolean
    fun log(tag: String, message: String, vararg args: Any)
    fun logInfo(tag: String, message: String, vararg args: Any)
    fun logError(tag: String, message: String, vararg args: Any)
    fun register(target: Logger)
    fun unregister(target: Logger)
    fun unregisterAll()
    fun logBuilder(): LogBuilder
}

/**
 * Collects parts of one log line.
 */
interface LogBuilder {
    fun append(message: String, vararg values: Any?): LogBuilder
    fun log(message: String)
}

/**
 * Where log lines are shown.
 */
fun interface Logger {
    fun show(message: Message)
}

enum class MessageType { DEBUG, INFO, ERROR }

data class Message(val type: MessageType, val text: String, val tag: String)

/**
 * The builder handed out while logging is off; it keeps nothing.
 */
class StubLogBuilder : LogBuilder {
    override fun append(message: String, vararg values: Any?): LogBuilder = this
    override fun log(message: String) {}
}
