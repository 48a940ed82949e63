/*
 * Fetches the leaderboard off the UI thread by posting this player's account name to the server's
 * players page. It then lists the returned players and shows the rank from the same reply.
 */
package com.jalrinor.doublegold.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrinor.doublegold.MainActivity;
import com.jalrinor.doublegold.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the leaderboard's list with the players by score, highest first, and shows this player's
 * rank.
 */
public class AllPlayersAsync extends AsyncTask<Void, Void, JSONObject> {
    private Activity mActivity;
    private ListView mListPlayer;
    private ProgressDialog mProgressDialog;

    public AllPlayersAsync(Activity activity, ListView listPlayer, ProgressDialog progressDialog) {
        mActivity = activity;
        mListPlayer = listPlayer;
        mProgressDialog = progressDialog;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        return NetworkManager.post("players.php", "email", MainActivity.AccountNameHolder);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // The progress dialog closes even when the request failed, and a null reply leaves the
        // list as it was.
        mProgressDialog.dismiss();
        if (result == null) {
            return;
        }
        JSONArray players = result.optJSONArray("players");
        DecimalFormat format = new DecimalFormat(Constants.NUMBER_FORMAT);
        List<String> rows = new ArrayList<String>();
        // Rows follow the server's order and are numbered from 1, as "1.  name  score", with the
        // score formatted by Constants.NUMBER_FORMAT.
        for (int i = 0; i < players.length(); i++) {
            JSONObject player = players.optJSONObject(i);
            rows.add((i + 1) + ".  " + player.optString("name") + "  " + format.format(player.optLong("score")));
        }
        mListPlayer.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, rows));
        // This uses RecordAsync's rank display, which changes nothing when the reply has no rank.
        RecordAsync.showRank(result);
    }
}
