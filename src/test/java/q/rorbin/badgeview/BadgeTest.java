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
        Badge badge = new QBadgeView(activity);
        badge.bindTarget(number)
                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                .setBadgePadding(3.0F, true).setGravityOffset(0.0F, 0.0F, true)
                .setBadgeTextSize(11.0F, true)
                .setShowShadow(false);
        QBadgeView view = (QBadgeView) badge;
        // the badge now sits over the number, in the number's place in the row
        assertSame(number.getParent(), view.getParent());
        assertSame(row, ((android.view.View) view.getParent()).getParent());

        // the list item is recycled and bound to another row's badge: one badge over the number
        new QBadgeView(activity).bindTarget(number);
        assertEquals(2, ((android.view.ViewGroup) number.getParent()).getChildCount());
        assertSame(row, number.getParent().getParent());
        badge.bindTarget(number);

        badge.setBadgeNumber(12);
        assertEquals("12", view.getBadgeText());
        badge.hide(false);
        assertNull(view.getBadgeText());

        // as HomeActivity shows the unread total
        Badge home = new QBadgeView(activity).bindTarget(new TextView(activity)).setBadgePadding(3f, true)
                .setGravityOffset(0, 0, true).setBadgeTextSize(10f, true).setBadgeGravity(Gravity.START | Gravity.TOP)
                .setShowShadow(false).setBadgeBackgroundColor(0xFFFF3523).stroke(0xFFFFFFFF, 1.5f, true);
        home.setBadgeText("99+");
        assertEquals("99+", ((QBadgeView) home).getBadgeText());

        // the explosion animation clears the badge when it ends
        BadgeAnimator explosion = new BadgeAnimator(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888), new PointF(15, 15), (QBadgeView) home);
        explosion.start();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(((QBadgeView) home).getBadgeText());
    }
}
