/*
 * Launches the game once and checks the first slot screen: three reels of three item views, bet 1,
 * 250 credits and 0 winnings. It then draws the window's decor view into a PNG. NATIVE graphics
 * mode is what lets draw() render real pixels.
 */
package com.jalrinor.doublegold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): a first launch of the game, with a screenshot in
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends GameHost {

    @Test
    public void firstLaunchShowsTheSlotScreen() throws Exception {
        MainActivity activity = launch().get();
        idle(100);

        LinearLayout slot = activity.findViewById(R.id.layout_slot);
        assertEquals(3, slot.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Three views per reel come from WheelView's VISIBLE_ITEMS.
            assertEquals(3, ((WheelView) slot.getChildAt(i)).getChildCount());
        }
        assertEquals("1", ((TextView) activity.findViewById(R.id.txt_bet)).getText().toString());
        assertEquals("250", ((TextView) activity.findViewById(R.id.txt_credits)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.txt_winnings)).getText().toString());

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the layout pass (run by the idle
        // above) must have happened first.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; target/ must exist or the stream fails,
        // and PNG ignores the quality of 100.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
    }
}
