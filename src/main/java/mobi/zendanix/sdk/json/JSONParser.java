/*
 * Maps between JSON text and objects by reflection, using each field's @JSONField key. parse
 * builds an object and fill copies keys into annotated fields, calling read to convert each value;
 * toJSONString walks the other way through toJSON. Both directions include fields declared in
 * superclasses.
 */
package mobi.zendanix.sdk.json;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import mobi.zendanix.sdk.android.log.Logger;

/**
 * 按 @JSONField 注解在 JSON 与对象之间转换
 */
public class JSONParser {

	/**
	 * 解析JSON，填写带 @JSONField 注解的字段
	 * 
	 * @return 对象，JSON无效时为null
	 */
	public static <T> T parse(Class<T> cls, String json) {
		try {
			return fill(cls, new JSONObject(json));
		} catch (Exception e) {
			Logger.e(e);
			// Any failure, invalid JSON, a missing no-argument constructor or a value of the wrong
			// shape, gives null.
			return null;
		}
	}

	/**
	 * 把 Map、字符串、数字、布尔值及带 @JSONField 注解的对象转换为JSON文本
	 */
	public static String toJSONString(Object value) throws Exception {
		return String.valueOf(toJSON(value));
	}

	private static <T> T fill(Class<T> cls, JSONObject json) throws Exception {
		// Needs a no-argument constructor; setAccessible lets it be private.
		Constructor<T> constructor = cls.getDeclaredConstructor();
		constructor.setAccessible(true);
		T object = constructor.newInstance();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				JSONField jsonField = field.getAnnotation(JSONField.class);
				// A key that is absent or JSON null leaves the field at its Java default.
				if (jsonField == null || json.isNull(jsonField.value())) {
					continue;
				}
				field.setAccessible(true);
				field.set(object, read(field.getType(), field.getGenericType(), json.get(jsonField.value())));
			}
		}
		return object;
	}

	private static Object read(Class<?> type, Type genericType, Object value) throws Exception {
		if (type == String.class) {
			// Any value becomes text here, so a number 10 is stored as "10".
			return String.valueOf(value);
		} else if (type == int.class || type == Integer.class) {
			// Numbers are truncated, so 2.9 gives 2; a string like "7" is parsed and a non-numeric
			// one throws.
			return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
		} else if (type == double.class || type == Double.class) {
			return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
		} else if (type == boolean.class || type == Boolean.class) {
			return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
		} else if (type == List.class) {
			// The item class comes from the field's generic type, so a List<IndexCode> field
			// yields IndexCode items.
			Class<?> itemType = (Class<?>) ((ParameterizedType) genericType).getActualTypeArguments()[0];
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(read(itemType, itemType, array.get(i)));
			}
			return list;
		} else {
			// Any other type is read as a nested object.
			return fill(type, (JSONObject) value);
		}
	}

	private static Object toJSON(Object value) throws Exception {
		if (value == null) {
			return JSONObject.NULL;
		} else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
			return value;
		} else if (value instanceof Map) {
			JSONObject json = new JSONObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				// Map keys are turned into strings with String.valueOf.
				json.put(String.valueOf(entry.getKey()), toJSON(entry.getValue()));
			}
			return json;
		}
		JSONObject json = new JSONObject();
		for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				JSONField jsonField = field.getAnnotation(JSONField.class);
				if (jsonField != null) {
					field.setAccessible(true);
					json.put(jsonField.value(), toJSON(field.get(value)));
				}
			}
		}
		return json;
	}
}
