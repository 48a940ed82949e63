/*
 * Checks the game's pay rules in two parts: Winnings.getGold names the winning line for three reel
 * positions, and each Item setter stores a payout in Session for the current bet. gold() turns
 * symbol drawables into reel positions through Constants.items. The payout test walks every bet
 * through a table of setters and expected payouts.
 */
package com.jalrinor.doublegold;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jalrinor.doublegold.gold.GoldType;
import com.jalrinor.doublegold.gold.Item;
import com.jalrinor.doublegold.gold.Winnings;
import com.jalrinor.doublegold.utils.Constants;
import com.jalrinor.doublegold.utils.Session;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.function.IntConsumer;

public class PaytableTest extends GameHost {
    private static final int D = R.drawable.slot_diamond, S = R.drawable.slot_seven, T = R.drawable.slot_bar_triple,
            B2 = R.drawable.slot_bar_double, B = R.drawable.slot_bar, C = R.drawable.slot_cherry;

    /**
     * A new Activity for each test, since JUnit builds a fresh instance of the class for each test
     * method.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private GoldType gold(int one, int two, int three) {
        // The first reel's position is one turn further round, which shows the same symbol.
        return new Winnings(activity).getGold(position(one) + Constants.items.length, position(two), position(three));
    }

    /**
     * indexOf gives the first slot holding the symbol, so a symbol that sits on several slots is
     * tested only at that first one.
     */
    private static int position(int symbol) {
        return Arrays.stream(Constants.items).boxed().toList().indexOf(symbol);
    }

    @Test
    public void thePayLineFollowsThePaytableInOrder() {
        // Lines with one odd symbol put it on different reels; two sevens with a diamond, and a
        // seven with two bars, pay nothing and give null.
        assertEquals(GoldType.DIAMOND, gold(D, D, D));
        assertEquals(GoldType.SEVEN, gold(S, S, S));
        assertEquals(GoldType.TRIPLE_BAR, gold(T, T, T));
        assertEquals(GoldType.DOUBLE_BAR, gold(B2, B2, B2));
        assertEquals(GoldType.SINGLE_BAR, gold(B, B, B));
        assertEquals(GoldType.CHERRY, gold(C, C, C));
        assertEquals(GoldType.SEVEN1_DIAMOND2, gold(D, S, D));
        assertEquals(GoldType.TRIPLEBAR1_DIAMOND2, gold(T, D, D));
        assertEquals(GoldType.TRIPLEBAR2_DIAMOND1, gold(T, T, D));
        assertEquals(GoldType.DOUBLEBAR1_DIAMOND2, gold(D, D, B2));
        assertEquals(GoldType.DOUBLEBAR2_DIAMOND1, gold(B2, D, B2));
        assertEquals(GoldType.SINGLEBAR1_DIAMOND2, gold(B, D, D));
        assertEquals(GoldType.SINGLEBAR2_DIAMOND1, gold(D, B, B));
        assertEquals(GoldType.DOUBLE_CHERRY, gold(C, D, C));
        assertEquals(GoldType.ANY_BAR, gold(B, T, B2));
        assertEquals(GoldType.SINGLE_CHERRY, gold(D, D, C));
        assertEquals(null, gold(S, S, D));
        assertEquals(null, gold(S, T, B));
    }

    @Test
    public void itemPaysTheRowForTheBetTimesTheMultiplier() {
        // Session is set up with this activity before any bet or winnings are stored in it.
        Session.init(activity);
        Item item = new Item(activity);
        // Each row is a setter followed by its payouts at bets 1, 2 and 3, so row[bet] picks the
        // column; diamonds pay 2500 at bet 3, not three times 800.
        Object[][] rows = {
                {(IntConsumer) item::setDiamond, 800, 1600, 2500},
                {(IntConsumer) item::setSeven, 80, 160, 240},
                {(IntConsumer) item::setTripleBar, 40, 80, 120},
                {(IntConsumer) item::setDoubleBar, 25, 50, 75},
                {(IntConsumer) item::setBarCherry, 10, 20, 30},
                {(IntConsumer) item::setSeven1Diamond2, 320, 640, 960},
                {(IntConsumer) item::setTripleBar1Diamond2, 160, 320, 480},
                {(IntConsumer) item::setTripleBar2Diamond1, 80, 160, 240},
                {(IntConsumer) item::setDoubleBar1Diamond2, 100, 200, 300},
                {(IntConsumer) item::setDoubleBar2Diamond1, 50, 100, 150},
                {(IntConsumer) item::setSingleBarCherry1Diamond2, 40, 80, 120},
                {(IntConsumer) item::setSingleBarCherry2Diamond1, 20, 40, 60},
                {(IntConsumer) item::setBarCherry2, 5, 10, 15},
                {(IntConsumer) item::setSingleCherry, 2, 4, 6},
        };
        for (int bet = 1; bet <= 3; bet++) {
            Session.setBet(bet);
            for (Object[] row : rows) {
                ((IntConsumer) row[0]).accept(2);
                // Multiplier 2 comes first and then 1, which shows each setter replaces Session's
                // winnings instead of adding to them: a seven at bet 2 reads 320, then 160, not
                // 480.
                assertEquals(2 * (int) row[bet], Session.getWinnings());
                ((IntConsumer) row[0]).accept(1);
                assertEquals(row[bet], Session.getWinnings());
            }
        }
    }
}
