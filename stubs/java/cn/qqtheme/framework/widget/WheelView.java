// Stand-in for AndroidPicker's WheelView (cn.qqtheme.framework, not served). The app only uses its nested divider
// style (DividerConfig), to hand to a date picker. Only the members the app calls.
package cn.qqtheme.framework.widget;

public class WheelView {

    public static class DividerConfig {
        public int color;
        public int shadowColor;
        public float ratio;
        public float thick;

        /** Divider color. */
        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        /** Share of the width the divider leaves out at its ends. */
        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        /** Shadow color of the selected row. */
        public DividerConfig setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        /** Divider thickness. */
        public DividerConfig setThick(float thick) {
            this.thick = thick;
            return this;
        }
    }
}
