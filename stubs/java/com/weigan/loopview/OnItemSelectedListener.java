// Stand-in for LoopView's selection callback (com.weigan:loopview, not served).
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
