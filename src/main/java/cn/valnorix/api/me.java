package cn.valnorix.api;

import java.lang.reflect.Type;

public class me extends JsonParser {
    public <T> T O000000o(String json, Type type) {
        return fromJson(json, type);
    }

    public String O000000o(Object src) {
        return toJson(src);
    }
}
