/*
 * Declares an empty class with no fields or methods.
 */
package swb.ijp.chat;

public class EmptyHolder {
}
