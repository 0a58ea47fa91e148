/*
 * Turns a single tap anywhere on a RecyclerView into a click callback that receives the
 * RecyclerView itself, not the tapped item. A GestureDetector reads the list's touch events
 * through a touch listener. Nothing is attached when either argument is null.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClicks {

    public static void attachClickListener(final RecyclerView recyclerView, final View.OnClickListener listener) {
        if (recyclerView == null || listener == null) {
            return;
        }

        // Only onSingleTapUp acts. Because onDown returns false, the touch listener reports the
        // events as unhandled, so the RecyclerView still scrolls and flings normally.
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                if (listener != null) {
                    // The tapped position is not passed on; the listener only learns that the list
                    // was tapped.
                    listener.onClick(recyclerView);
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof RecyclerView) {
                    return detector.onTouchEvent(event);
                }
                return false;
            }
        });
    }
}
