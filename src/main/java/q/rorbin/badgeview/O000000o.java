package q.rorbin.badgeview;

import android.view.View;

/**
 * Most methods return the badge itself so calls can be chained; O00000Oo(boolean) returns void and
 * so ends a chain.
 */
public interface O000000o {
    O000000o O000000o(float first, float second, boolean flag);

    O000000o O000000o(float value, boolean flag);

    O000000o O000000o(int value);

    O000000o O000000o(int gravity, float diffOffset, boolean isOffsetTarget);

    O000000o O000000o(View target);

    O000000o O000000o(String text);

    O000000o O000000o(boolean enabled);

    O000000o O00000Oo(float value, boolean flag);

    O000000o O00000Oo(int value);

    void O00000Oo(boolean enabled);

    O000000o O00000o0(int value);

    interface O000000o_2 {
        void O000000o(int state, O000000o badge, View target);
    }
}
