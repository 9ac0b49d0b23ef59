/*
 * Formats debug messages and sends them to every registered Logger target, but only while enabled
 * is true. Otherwise the log calls do nothing and logBuilder returns a stub. Arguments are
 * converted before String.format so that byte arrays, bytes and EMV data print as hex. The target
 * list is shared by show, register, unregister and unregisterAll, and each of them locks on the
 * list itself. When enabled, logBuilder returns one shared builder, which gathers format fragments
 * and arguments until its log call sends the message and resets it.
 */
package com.talrolio.mpos.sdk.core.debug.logger

import com.talrolio.mpos.sdk.core.emv.EmvData
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.core.extensions.toHexString

internal class DefaultDebugLogger : DebugLogger{
    override var enabled: Boolean = false

    override fun log(tag: String, message: String, vararg args: Any) {
        if(enabled) show(Message(MessageType.DEBUG, formatMessage(message, *args), tag))
    }

    override fun logInfo(tag: String, message: String, vararg args: Any) {
        if(enabled) show(Message(MessageType.INFO, formatMessage(message, *args), tag))
    }

    override fun logError(tag: String, message: String, vararg args: Any) {
        if(enabled) show(Message(MessageType.ERROR, formatMessage(message, *args), tag))
    }

    override fun logBuilder() : LogBuilder = if(enabled) builder else stubBuilder

    private fun formatMessage(format : String, vararg args: Any) : String {
        val convertedArgs = args.map {
            return@map when {
                it is ByteArray -> it.toHexString()
                it is Byte -> it.toHexString()
                // A Tlv is passed unchanged, so a %s placeholder prints it through its own
                // toString.
                it is Tlv -> it
                it is EmvData -> it.toHexString()
                else -> it
            }
        }.toTypedArray()

        return String.format(format, *convertedArgs)
    }
    private fun show(message: Message) {
        synchronized(mutableList) {
            mutableList.forEach { it.show(message) }
        }
    }

    private val stubBuilder = StubLogBuilder()
    private val builder = DefaultDebugLogBuilder()

    private val mutableList = mutableListOf<Logger>()
    override fun register(target: Logger) {
        synchronized(mutableList) {
            mutableList.add(target)
        }
    }

    override fun unregister(target: Logger) {
        synchronized(mutableList) {
            val iterator = mutableList.iterator()
            while (iterator.hasNext()) {
                // Identity comparison removes only the first occurrence of this exact object, even
                // where equals would match other entries.
                if (iterator.next() === target) {
                    iterator.remove()
                    break
                }
            }
        }
    }

    override fun unregisterAll() {
        synchronized(mutableList) {
            mutableList.clear()
        }
    }

    inner class DefaultDebugLogBuilder : LogBuilder {
        private val messages = mutableListOf<String>()
        private val builder = StringBuilder()
        private val args = mutableListOf<Any?>()

        override fun append(message: String, vararg values: Any?) : LogBuilder {
            messages.add(message)
            args.addAll(values)
            return this@DefaultDebugLogBuilder
        }

        override fun log(message: String) {
            messages.forEach {
                builder.append(it)
            }

            // All appended fragments are joined into one format string and all values are passed
            // in append order, so the placeholders across fragments must line up with the values;
            // the log argument becomes the tag.
            show(Message(MessageType.DEBUG, String.format(builder.toString(), *args.toTypedArray()), message))
            messages.clear()
            args.clear()
            builder.clear()
        }
    }
}
