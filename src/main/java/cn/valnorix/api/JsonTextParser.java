package cn.valnorix.api;

public class JsonTextParser {
    public JsonNode parse(String json) {
        return new JsonNode(new com.google.gson.JsonParser().parse(json));
    }
}
