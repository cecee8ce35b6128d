/*
 * Gson adapter for Object-typed values. An empty JSON string deserializes to null, and any other
 * element comes back as Gson's own JsonObject instead of being mapped to a Java class.
 * Serialization casts the value to String and writes it as a JSON string.
 */
package com.ralberel.social.http;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class ObjectTypeAdapter implements JsonSerializer<Object>, JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            // Returns null only for a zero-length string, so callers must handle a null result.
            if (TextUtils.isEmpty(json.getAsString())) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Callers receive a JsonObject tree, not a Map or a bean.
            return json.getAsJsonObject();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The value must be a String, because any other type fails this cast.
        return new JsonPrimitive((String) src);
    }
}
