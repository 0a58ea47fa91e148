// Stand-in for q.rorbin:badgeview (BadgeView, not served): the Badge interface, with the members the app calls.
package q.rorbin.badgeview;

/**
 * A badge whose setters can be chained. The obfuscated members are those of the tree's
 * {@link O000000o}, narrowed to return Badge.
 */
public interface Badge extends O000000o {
    Badge bindTarget(android.view.View target);

    Badge setBadgeText(String text);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge stroke(int color, float width, boolean isDpValue);

    @Override
    Badge O000000o(float value, boolean flag);

    @Override
    Badge O000000o(boolean enabled);

    @Override
    Badge O00000Oo(float value, boolean flag);

    @Override
    Badge O00000Oo(int value);

    @Override
    Badge O00000o0(int value);
}
