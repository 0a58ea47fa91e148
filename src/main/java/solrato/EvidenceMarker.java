/*
 * An empty interface; it declares no methods or constants.
 */
package solrato;

public interface EvidenceMarker {
}
