/*
 * Declares access to a key, a text and an int color.
 */
package app.text;

public interface MentionData {

    String getKey();

    String getText();

    int getColor();
}
