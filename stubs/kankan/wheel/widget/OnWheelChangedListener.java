// Stand-in for the kankan android-wheel library, which no registry serves: told of each change of the current item.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
