package cn.valnorix.api;

/**
 * How a refresh header or footer moves while pulled.
 */
public enum RefreshStyle {
    Translate
}
