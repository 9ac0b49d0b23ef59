/*
 * Gson serializer for byte arrays: each array becomes one JSON string made by toHexString, rather
 * than Gson's default array of numbers.
 */
package com.talrolio.mpos.sdk.core.debug.logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;

import java.lang.reflect.Type;

/**
 * Writes a byte[] as its hex text in debug JSON.
 */
public final class ByteArrayGsonAdapter implements JsonSerializer<byte[]> {

    @Override
    public JsonElement serialize(byte[] src, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(ByteArrayExtensionsKt.toHexString(src));
    }
}
