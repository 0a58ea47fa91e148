package app.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The spreading circles of the anchor's matching screen (the same view as {@link RippleWaveView}). */
public class ScanWaveView extends RippleWaveView {

    public ScanWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
