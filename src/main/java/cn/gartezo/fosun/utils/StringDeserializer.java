/*
 * Maps each JSON value bound to a String: the text "null" becomes "", a primitive keeps its
 * getAsString text, and a non-primitive whose getAsString succeeds becomes "".
 */
package cn.gartezo.fosun.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class StringDeserializer implements JsonDeserializer<String> {

	@Override
	public String deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		return "null".equals(json.getAsString()) ? "" : json.isJsonPrimitive() ? json
				.getAsString() : "";
	}

}
