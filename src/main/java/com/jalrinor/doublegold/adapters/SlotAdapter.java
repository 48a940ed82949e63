/*
 * Supplies the wheel widget with one ImageView per entry of the shared Constants.items array, so
 * changing that array changes every reel at once.
 */
package com.jalrinor.doublegold.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrinor.doublegold.utils.Constants;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

/**
 * A reel's items: position p shows the symbol Constants.items[p].
 */
public class SlotAdapter extends AbstractWheelAdapter {
    private Context mContext;

    public SlotAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemsCount() {
        return Constants.items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already an ImageView; otherwise a new one is
        // built.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        image.setImageResource(Constants.items[index]);
        return image;
    }
}
