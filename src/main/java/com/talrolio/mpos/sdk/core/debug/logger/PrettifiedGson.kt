/*
 * Supplies one shared Gson that pretty-prints, skips HTML escaping and uses custom adapters for
 * ByteInfo, Tlv and byte arrays. The instance is built once and then cached, so adapters passed to
 * registerTypeAdapter after the first gsonInstance call never reach it.
 */
package com.talrolio.mpos.sdk.core.debug.logger

import com.talrolio.mpos.sdk.core.data.ByteInfo
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import java.lang.reflect.Type

internal object PrettifiedGson {
    private lateinit var gson: Gson
    private val gsonBuilderInstance =
        GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapter(ByteInfo::class.java, ByteInfoGsonAdapter())
            .registerTypeAdapter(Tlv::class.java, TlvGsonAdapter())
            .registerTypeAdapter(ByteArray::class.java, ByteArrayGsonAdapter())
            .setPrettyPrinting()

    fun gsonInstance(): Gson {
        // Created lazily so that adapters registered beforehand are included
        if (!::gson.isInitialized) gson = gsonBuilderInstance.create()
        return gson
    }

    fun <T> registerTypeAdapter(type:Type, adapter:TypeAdapter<T>) {
        gsonBuilderInstance.registerTypeAdapter(type, adapter)
    }
}
