/*
 * Declares an empty public class in this package, with no fields or methods.
 */
package swb.ijp.chat;

public class Placeholder {

}
