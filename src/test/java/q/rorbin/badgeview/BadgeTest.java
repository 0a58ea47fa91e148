package q.rorbin.badgeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Unread badges as the message lists use them: a count shows over its view, "0" hides it. */
@RunWith(RobolectricTestRunner.class)
public class BadgeTest {

    @Test
    public void countShowsOverTheTargetAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        TextView number = new TextView(activity);
        row.addView(number);
        activity.setContentView(row);

        // as TalkPeopleAdapter binds a list item's badge
        O000000o badge = new QBadgeView(activity);
        badge.O000000o(number)
                .O00000o0(Gravity.END | Gravity.BOTTOM)
                .O00000Oo(3.0F, true).O000000o(0.0F, 0.0F, true)
                .O000000o(11.0F, true)
                .O000000o(false);
        QBadgeView view = (QBadgeView) badge;
        // the badge now sits over the number, in the number's place in the row
        assertSame(number.getParent(), view.getParent());
        assertSame(row, ((android.view.View) view.getParent()).getParent());

        // the list item is recycled and bound to another row's badge: one badge over the number
        new QBadgeView(activity).bindTarget(number);
        assertEquals(2, ((android.view.ViewGroup) number.getParent()).getChildCount());
        assertSame(row, number.getParent().getParent());
        badge.O000000o(number);

        badge.O000000o(12);
        assertEquals("12", view.getBadgeText());
        badge.O00000Oo(false);
        assertNull(view.getBadgeText());

        // as HomeActivity shows the unread total
        Badge home = new QBadgeView(activity).bindTarget(new TextView(activity)).O00000Oo(3f, true)
                .setGravityOffset(0, 0, true).O000000o(10f, true).O00000o0(Gravity.START | Gravity.TOP)
                .O000000o(false).O00000Oo(0xFFFF3523).stroke(0xFFFFFFFF, 1.5f, true);
        home.setBadgeText("99+");
        assertEquals("99+", ((QBadgeView) home).getBadgeText());

        // the explosion animation clears the badge when it ends
        O00000Oo explosion = new O00000Oo(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888), new PointF(15, 15), (QBadgeView) home);
        explosion.start();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(((QBadgeView) home).getBadgeText());
    }
}
