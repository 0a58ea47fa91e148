/*
 * A RecyclerView with the three standard view constructors, each only passing its arguments to the
 * superclass, plus a setter that stores an item event handler.
 */
package swb.ijp.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.valnorix.api.Marker;

public class EventRecyclerView extends RecyclerView {
    private Marker itemEventHandler;

    public EventRecyclerView(Context context) {
        super(context);
    }

    public EventRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * A later call replaces the stored handler; null is accepted.
     */
    public void setItemEventHandler(Marker itemEventHandler){
        this.itemEventHandler = itemEventHandler;
    }

}
