package cn.valnorix.api;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * JSON to and from beans, handed to Gson; bean fields may rename their key with JsonKey,
 * JsonField or FieldName.
 */
public class Gson {
    private static final com.google.gson.Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            String name = null;
            JsonKey key = f.getAnnotation(JsonKey.class);
            if (key != null) {
                name = key.name().isEmpty() ? key.value() : key.name();
            }
            JsonField field = f.getAnnotation(JsonField.class);
            if (field != null) {
                name = field.name().isEmpty() ? field.value() : field.name();
            }
            FieldName fieldName = f.getAnnotation(FieldName.class);
            if (fieldName != null) {
                name = fieldName.name().isEmpty() ? fieldName.value() : fieldName.name();
            }
            return name == null || name.isEmpty() ? f.getName() : name;
        }
    }).create();

    public <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public <T> T fromJson(JsonNode json, Class<T> cls) {
        return GSON.fromJson(json.element, cls);
    }

    public <T> T parse(String json, Type type) {
        return fromJson(json, type);
    }

    public <T> T parseResponse(String json, Type type) {
        return fromJson(json, type);
    }

    public <T> T parseJson(String json, Type type) {
        return fromJson(json, type);
    }

    public <T> T fromJsonType(String json, Type type) {
        return fromJson(json, type);
    }

    public <T> T fromJsonClass(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public <T> T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public String toJson(Object src) {
        return GSON.toJson(src);
    }
}
