/*
 * View that holds its context, a Paint, a list of label strings and a counter. Only constructors
 * are defined, so it measures and draws like a plain View.
 */
package app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LabelView extends View {

    private Context context;
    int count = 0;
    Paint paint=new Paint();
    List<String> labels=new ArrayList<>();

    public LabelView(Context context) {
        // Delegates with null attributes, so both constructors set context the same way.
        this(context,null);
    }

    public LabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }
}
