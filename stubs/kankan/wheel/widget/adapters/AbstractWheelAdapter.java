// Stand-in for the kankan android-wheel library, which no registry serves: what a reel shows at each position.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the library class, this stub has no data-set observer registration or change
 * notification.
 */
public abstract class AbstractWheelAdapter {
    public abstract int getItemsCount();

    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
