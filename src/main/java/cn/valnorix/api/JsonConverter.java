package cn.valnorix.api;

public class JsonConverter extends JsonParser {
}
