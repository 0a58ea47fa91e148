package q.rorbin.badgeview;

import android.view.View;

/**
 * Most methods return the badge itself so calls can be chained; hide(boolean) returns void and
 * so ends a chain.
 */
public interface Badge {
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeNumber(int badgeNum);

    Badge stroke(int color, float width, boolean isDpValue);

    Badge bindTarget(View target);

    Badge setBadgeText(String badgeText);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    void hide(boolean animate);

    Badge setBadgeGravity(int gravity);

    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
