/*
 * Gson serializer and deserializer for Integer that reads an empty JSON string as 0 instead of
 * failing. deserialize first reads the element as a string. If that read throws, as it does for an
 * object, the exception is only printed. Any other value goes to getAsInt, and a
 * NumberFormatException there becomes JsonSyntaxException.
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

public class IntegerTypeAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            // Only a zero-length string returns 0 here. "12" falls through and yields 12.
            if (TextUtils.isEmpty(json.getAsString())) {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A string such as "12.5" fails Integer parsing here, and that failure is rethrown as
            // JsonSyntaxException.
            return json.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes the value back as a JSON number.
        return new JsonPrimitive(src);
    }
}
