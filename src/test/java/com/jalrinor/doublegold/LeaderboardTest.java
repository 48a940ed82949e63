/*
 * Drives MainActivity's leaderboard dialog and its launch-time flows against players' records sent
 * through NetworkManager. record() posts one player to record.php. openLeaderboard() shows the
 * dialog, reaches its layout through the static Dialog.mTxtRank and waits until the latest shown
 * dialog has closed. The tests then read the views and Session.
 */
package com.jalrinor.doublegold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrinor.doublegold.sync.NetworkManager;
import com.jalrinor.doublegold.utils.Constants;
import com.jalrinor.doublegold.utils.Dialog;
import com.jalrinor.doublegold.utils.Session;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LeaderboardTest extends GameHost {

    /**
     * Sends one record as name/value pairs, with the score as its decimal text.
     */
    private static void record(String email, String name, long score) {
        NetworkManager.post("record.php", "email", email, "name", name, "score", "" + score);
    }

    /** Opens the leaderboard on the game and answers its layout once the players' list is in. */
    private static View openLeaderboard(MainActivity activity) throws Exception {
        new Dialog(activity).showLeaderboard();
        View layout = Dialog.mTxtRank.getRootView();
        // The fixed idle runs the work the dialog posted; waitFor then polls until the latest
        // shown dialog has closed, which these tests take as the list having arrived.
        idle(1500);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return layout;
    }

    private static String text(View layout, int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }

    @Test
    public void leaderboardShowsTheScoreAndThePlayersByScore() throws Exception {
        MainActivity activity = launch().get();
        // Credits are set before opening because the score line shows them, so 1234567 appears
        // with grouping as 1,234,567.
        Session.setCredits(1234567);
        record("ann@mail.example", "Ann", 5000);
        record("bob@mail.example", "Bob", 100);
        // Recorded under MainActivity.AccountNameHolder, the player whose rank is shown; with
        // 5000, 1000 and 100 it comes second, and the list has Ann first and Bob third.
        record(MainActivity.AccountNameHolder, "Me", 1000);

        View layout = openLeaderboard(activity);
        assertEquals("Tap to enter your name", text(layout, R.id.txt_name));
        assertEquals("1,234,567", text(layout, R.id.txt_score));
        assertEquals("Rank: 2", text(layout, R.id.txt_rank));
        ListView list = layout.findViewById(R.id.list_player);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("1.  Ann  5,000", list.getAdapter().getItem(0));
        assertEquals("3.  Bob  100", list.getAdapter().getItem(2));
    }

    @Test
    public void doneSendsSavesAndShowsTheName() throws Exception {
        MainActivity activity = launch().get();
        record("ann@mail.example", "Ann", 5000);
        View layout = openLeaderboard(activity);
        layout.findViewById(R.id.txt_name).performClick();
        EditText editName = layout.findViewById(R.id.edit_name);
        // Leading and trailing spaces are expected to be trimmed, so Session and the name line
        // hold "Zed".
        editName.setText("  Zed ");
        editName.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // Polled rather than checked at once, so the save may land after onEditorAction returns.
        waitFor(() -> Session.getName().equals("Zed"));
        assertEquals("Zed", text(layout, R.id.txt_name));
        assertEquals(View.GONE, editName.getVisibility());
        // No credits were set in this test, so the reopened list shows Zed with the starting 250;
        // Ann's 5000 keeps Zed at rank 2.
        assertEquals("Rank: 2", text(layout, R.id.txt_rank));
        ListView list = openLeaderboard(activity).findViewById(R.id.list_player);
        assertEquals("2.  Zed  250", list.getAdapter().getItem(1));
    }

    @Test
    public void aBlankNameSendsNothing() throws Exception {
        MainActivity activity = launch().get();
        View layout = openLeaderboard(activity);
        layout.findViewById(R.id.txt_name).performClick();
        EditText editName = layout.findViewById(R.id.edit_name);
        // Only spaces, which trim to empty; Done still hides the editor, but nothing may be sent.
        editName.setText("   ");
        editName.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals("Tap to enter your name", text(layout, R.id.txt_name));
        assertEquals(View.GONE, editName.getVisibility());
        // Asks the server directly: an empty players array shows that no record was sent.
        assertEquals(0, NetworkManager.post("players.php", "email", "x").getJSONArray("players").length());
    }

    @Test
    public void offlineTheLeaderboardToastsAndAsksNothing() {
        MainActivity activity = launch().get();
        // With no active network, the dialog is expected to toast Constants.INTERNET and never set
        // the list's adapter.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        new Dialog(activity).showLeaderboard();
        idle(2000);
        assertEquals(Constants.INTERNET, ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) Dialog.mTxtRank.getRootView().findViewById(R.id.list_player)).getAdapter());
    }

    @Test
    public void firstLaunchRestoresThePlayersRecord() throws Exception {
        // Posted before launch, so the first start finds this record and takes its score as
        // credits and its name into Session.
        record(MainActivity.AccountNameHolder, "Ann", 900);
        MainActivity activity = launch().get();
        waitFor(() -> text(activity, R.id.txt_credits).equals("900"));
        assertEquals("Ann", Session.getName());
    }

    @Test
    public void thirdLaunchAsksForARatingThatOpensTheStorePage() {
        // Two full launch-to-destroy cycles, so the third launch is the one that prompts.
        launch().pause().stop().destroy();
        launch().pause().stop().destroy();
        MainActivity activity = launch().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to rate our app?", shadowOf(alert).getMessage());

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jalrinor.doublegold", store.getDataString());
    }
}
