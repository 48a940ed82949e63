/*
 * Asks the server's restore page for this player's record by account name. When the reply carries
 * a score, it overwrites Session's name and credits with it and updates the credits label.
 */
package com.jalrinor.doublegold.sync;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import com.jalrinor.doublegold.MainActivity;
import com.jalrinor.doublegold.R;
import com.jalrinor.doublegold.utils.Session;

import org.json.JSONObject;

/**
 * Restores the name and credits that the server holds for this player, when it holds a record.
 */
public class RestoreAsync extends AsyncTask<Void, Void, JSONObject> {
    private Activity mActivity;

    public RestoreAsync(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        return NetworkManager.post("restore.php", "email", MainActivity.AccountNameHolder);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // A failed request or a reply without a score leaves the local name and credits untouched,
        // and a missing name becomes an empty string.
        if (result != null && result.has("score")) {
            Session.setName(result.optString("name"));
            Session.setCredits(result.optLong("score"));
            ((TextView) mActivity.findViewById(R.id.txt_credits)).setText("" + Session.getCredits());
        }
    }
}
