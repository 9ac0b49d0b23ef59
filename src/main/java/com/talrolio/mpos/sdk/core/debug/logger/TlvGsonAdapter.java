/*
 * Gson serializer that writes a Tlv as one JSON string.
 */
package com.talrolio.mpos.sdk.core.debug.logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.lang.reflect.Type;

/**
 * Writes a Tlv as its hex text in debug JSON.
 */
public final class TlvGsonAdapter implements JsonSerializer<Tlv> {

    @Override
    public JsonElement serialize(Tlv src, Type type, JsonSerializationContext context) {
        // Uses toString, not toHexString: the text is the tag, a colon and the content's hex, such
        // as 9F07:FF00, with no length bytes; null content gives just 9F07:.
        return new JsonPrimitive(src.toString());
    }
}
