/*
 * An Activity subclass with no members of its own, so it keeps every inherited default.
 */
package swb.ijp.chat;

import android.app.Activity;

public class EmptyActivity extends Activity {
}
