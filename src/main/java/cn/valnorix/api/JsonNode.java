package cn.valnorix.api;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * One parsed JSON value (a Gson JsonElement).
 */
public class JsonNode {
    final JsonElement element;

    JsonNode(JsonElement element) {
        this.element = element;
    }

    public List<JsonNode> getAsJsonArray() {
        List<JsonNode> list = new ArrayList<>();
        for (JsonElement e : element.getAsJsonArray()) {
            list.add(new JsonNode(e));
        }
        return list;
    }
}
