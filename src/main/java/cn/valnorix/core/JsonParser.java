package cn.valnorix.core;

public class JsonParser extends cn.valnorix.api.JsonParser {
}
