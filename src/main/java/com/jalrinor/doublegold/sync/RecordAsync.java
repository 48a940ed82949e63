/*
 * Submits this player's record off the UI thread, posting the account name, the chosen name and
 * the current credits as the score. On success it swaps the name editor for a label and shows the
 * returned rank through showRank, which AllPlayersAsync also uses.
 */
package com.jalrinor.doublegold.sync;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrinor.doublegold.MainActivity;
import com.jalrinor.doublegold.utils.Dialog;
import com.jalrinor.doublegold.utils.Session;

import org.json.JSONObject;

/**
 * Sends the player's name and credits, executed with the name. Once the server has it, the name is
 * saved, shown in place of the editor, and the new rank shown.
 */
public class RecordAsync extends AsyncTask<String, Void, JSONObject> {
    private TextView mTxtName;
    private EditText mEditName;
    private String mName;

    public RecordAsync(Activity activity, TextView txtName, EditText editName) {
        mTxtName = txtName;
        mEditName = editName;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // The name is kept for onPostExecute, which AsyncTask runs after this method returns.
        mName = params[0];
        return NetworkManager.post("record.php", "email", MainActivity.AccountNameHolder, "name", mName,
                "score", "" + Session.getCredits());
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // On failure nothing is saved and the editor stays visible, so the player can submit
        // again.
        if (result == null) {
            return;
        }
        Session.setName(mName);
        mTxtName.setText(mName);
        mTxtName.setVisibility(View.VISIBLE);
        mEditName.setVisibility(View.GONE);
        showRank(result);
    }

    static void showRank(JSONObject result) {
        // The rank goes to the shared Dialog.mTxtRank label, which stays as it was when the reply
        // has no rank.
        if (result.has("rank")) {
            Dialog.mTxtRank.setText("Rank: " + result.optInt("rank"));
        }
    }
}
