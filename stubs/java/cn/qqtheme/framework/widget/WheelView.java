// Stand-in for AndroidPicker's WheelView (cn.qqtheme.framework, not served). The app only uses its nested divider
// style (O000000o, as the app names it), to hand to a date picker. Only the members the app calls.
package cn.qqtheme.framework.widget;

public class WheelView {

    public static class O000000o {
        public int color;
        public int shadowColor;
        public float ratio;
        public float thick;

        /** Divider color. */
        public O000000o O000000o(int color) {
            this.color = color;
            return this;
        }

        /** Share of the width the divider leaves out at its ends. */
        public O000000o O000000o(float ratio) {
            this.ratio = ratio;
            return this;
        }

        /** Shadow color of the selected row. */
        public O000000o O00000Oo(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        /** Divider thickness. */
        public O000000o O00000Oo(float thick) {
            this.thick = thick;
            return this;
        }
    }
}
