/*
 * An empty marker interface; it declares no methods, so implementing it adds no behavior.
 */
package cn.valnorix.api;

public interface ToygerMarker {
}
