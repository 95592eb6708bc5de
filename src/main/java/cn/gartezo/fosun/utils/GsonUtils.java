/*
 * Routes all JSON conversion through one shared Gson that reads and writes only fields marked
 * @Expose and sends every String value through StringDeserializer. The converters return unchecked
 * casts, so a wrong target type shows up as a ClassCastException where the caller uses the result.
 */
package cn.gartezo.fosun.utils;

import cn.gartezo.customer.entity.CWFResponse;
import cn.gartezo.customer.entity.InfoBean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtils {
	
	static Gson gson = new GsonBuilder()
	.excludeFieldsWithoutExposeAnnotation()
	.registerTypeAdapter(String.class, new StringDeserializer())
	.create();
	
	public static CWFResponse convertCWFresponse(String json, TypeToken t) {
		return (CWFResponse) gson.fromJson(json.toString(),
				t.getType());
	}

	public static <E extends Object> E convertBeanList1FromCWF(String json,
			Class c) {
		// Always parses a list of InfoBean, whatever Class is passed.
		List<InfoBean> debean = gson.fromJson(json,
				new TypeToken<List<InfoBean>>() {
				}.getType());
		return (E) debean;
	}

	public static <E extends Object> E convertBeanFromJson(String json, Class c) {
		return (E) gson.fromJson(json, c);
	}
	
	public static <E extends Object> E convertBeanFromJson(String json, TypeToken type) {
		return (E) gson.fromJson(json, type.getType());
	}
	public static String toJson(Object object){
		String reString=gson.toJson(object);
		return reString;
	}
	/**
	 * json转换为map
	 * @param jsonStr
	 * @return
	 */
	public static Map<?, ?> jsonToMap(String jsonStr){
		Map<?, ?> objMap = null;
		if(gson!=null){
			Type type = new TypeToken<Map<?, ?>>(){}.getType();
			// Values are bound as Object, so JSON numbers come back as Double.
			objMap = gson.fromJson(jsonStr, type);
		}
		return objMap;
	}


}
