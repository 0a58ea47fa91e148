/*
 * Declares an empty public class with no fields or methods.
 */
package swb.ijp.chat;

public class PlaceholderBean {
}
