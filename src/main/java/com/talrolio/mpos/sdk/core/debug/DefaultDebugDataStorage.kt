/*
 * Keeps debug values as strings in a map. Byte arrays and EMV data are stored as hex and booleans
 * as text, while null bytes and missing keys both come back as empty strings.
 */
package com.talrolio.mpos.sdk.core.debug

import com.talrolio.mpos.sdk.core.emv.EmvData
import com.talrolio.mpos.sdk.core.extensions.toHexString

internal class DefaultDebugDataStorage(private val storage: MutableMap<String, String> = mutableMapOf()) : DebugDataStorage {
    override fun clear() = storage.clear()
    override fun get(key: String) = storage[key] ?: ""
    override fun put(key: String, data: ByteArray?) {
        storage[key] = data?.toHexString() ?: ""
    }

    override fun put(key: String, data: EmvData) {
        storage[key] = data.toHexString()
    }

    override fun put(key: String, data: Boolean) {
        storage[key] = data.toString()
    }
}
