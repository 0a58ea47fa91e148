package cn.valnorix.api;

public class JsonHelper extends JsonParser {
}
