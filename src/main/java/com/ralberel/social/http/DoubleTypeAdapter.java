/*
 * Gson serializer and deserializer for Double that reads an empty JSON string as 0.0 instead of
 * failing. deserialize first reads the element as a string. If that read itself throws, as it does
 * for an object, the exception is printed and parsing carries on. Any other value goes to
 * getAsDouble, and a NumberFormatException there is rethrown as JsonSyntaxException.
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

public class DoubleTypeAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            // Only a zero-length string takes this branch. "3.5" falls through and yields 3.5, and
            // " " is not empty, so it also falls through to the parse.
            if (TextUtils.isEmpty(json.getAsString())) {
                return 0d;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A value such as "abc" throws NumberFormatException here and surfaces as
            // JsonSyntaxException.
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes the value back as a JSON number.
        return new JsonPrimitive(src);
    }


}
