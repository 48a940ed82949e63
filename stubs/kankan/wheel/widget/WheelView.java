// Stand-in for the kankan android-wheel library, which no registry serves: a small working reel. It shows
// the adapter's items around the current one; scroll(items, time) moves through them over time ms and stops
// at the current item plus items, wrapped when cyclic.
package kankan.wheel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

/**
 * A LinearLayout holding the shown item views, so getChildCount counts them; the library's
 * WheelView extends View and draws its items itself.
 */
public class WheelView extends LinearLayout {
    private static final int VISIBLE_ITEMS = 3;
    private static final int FRAME_MS = 16;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final Handler handler = new Handler();
    private AbstractWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        showItems();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter.getItemsCount();
        // When the wheel is not cyclic, an out-of-range index is clamped here, whereas the library
        // ignores it.
        index = cyclic ? wrap(index, count) : Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            return;
        }
        int oldValue = currentItem;
        currentItem = index;
        showItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, index);
        }
    }

    public void scroll(final int itemsToScroll, final int time) {
        final int start = currentItem;
        final long begin = SystemClock.uptimeMillis();
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = Math.min(SystemClock.uptimeMillis() - begin, time);
                // Moves in whole items per frame, where the library scrolls by pixels.
                setCurrentItem(start + (int) (itemsToScroll * elapsed / time));
                if (elapsed < time) {
                    handler.postDelayed(this, FRAME_MS);
                } else {
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(WheelView.this);
                    }
                }
            }
        });
    }

    private void showItems() {
        int count = adapter.getItemsCount();
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            View old = getChildAt(i);
            View item = adapter.getItem(wrap(currentItem + i - VISIBLE_ITEMS / 2, count), old, this);
            if (item != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(item, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private static int wrap(int index, int count) {
        return (index % count + count) % count;
    }
}
