/*
 * Gson serializer that writes a ByteInfo as a JSON string of its single byte.
 */
package com.talrolio.mpos.sdk.core.debug.logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.talrolio.mpos.sdk.core.data.ByteInfo;

import java.lang.reflect.Type;

/**
 * Writes a ByteInfo as its hex text in debug JSON.
 */
public final class ByteInfoGsonAdapter implements JsonSerializer<ByteInfo> {

    @Override
    public JsonElement serialize(ByteInfo src, Type type, JsonSerializationContext context) {
        // ByteInfo's toHexString masks with 0xFF and gives two uppercase digits, so a value with
        // b8 and b1 set gives 81.
        return new JsonPrimitive(src.toHexString());
    }
}
