/*
 * Builds the two pop-ups the game shows: a leaderboard with an editable player name, and a prompt
 * offering a video. Creating an instance initialises Session with the activity, and the
 * leaderboard depends on it for the stored name and credits. When a connection exists, the
 * leaderboard sends a typed name through RecordAsync and loads the player list through
 * AllPlayersAsync; cancelling it opens the Interstitial activity. The video prompt writes static
 * flags here and in MainActivity, then hands control back to the caller through the loadAds and
 * Reinitsounds callbacks.
 */
package com.jalrinor.doublegold.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrinor.doublegold.MainActivity;
import com.jalrinor.doublegold.R;
import com.jalrinor.doublegold.sync.AllPlayersAsync;
import com.jalrinor.doublegold.sync.NetworkManager;
import com.jalrinor.doublegold.sync.RecordAsync;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Dialog {

    /**
     * Public and static, so it points at the rank label of the most recent leaderboard; each
     * showLeaderboard call replaces it.
     */
    public static TextView mTxtRank;
    /**
     * These record which video-prompt button was pressed: Not now sets isNotNowClick, both buttons
     * clear isDontOfferClick, and nothing in this class sets isDontOfferClick to true.
     */
    public static boolean isNotNowClick = false, isDontOfferClick = false;
    /**
     * True from the moment watchvideo builds its prompt until either of its buttons is pressed.
     */
    public static boolean isVideoDialogAvailable = false;
    private Activity mActivity;

    public Dialog(Activity activity) {
        mActivity = activity;
        // Must run before the leaderboard reads the stored name and credits through Session.
        Session.init(mActivity);
    }

    /**
     * Shows the leaderboard at once; the player list loads afterwards, and only when a connection
     * exists.
     */
    public void showLeaderboard() {
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(Constants.PLEASE_WAIT);
        // The back key cannot dismiss the spinner; it is handed to AllPlayersAsync below.
        progressDialog.setCancelable(false);
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_leaderboard, null);

        final ListView listPlayer = (ListView) layout.findViewById(R.id.list_player);
        final TextView txtName = (TextView) layout.findViewById(R.id.txt_name);
        final TextView txtScore = (TextView) layout.findViewById(R.id.txt_score);
        mTxtRank = (TextView) layout.findViewById(R.id.txt_rank);
        final EditText editName = (EditText) layout.findViewById(R.id.edit_name);

        // An empty stored name, which is also the default, shows the tap-to-enter prompt instead.
        if (Session.getName().equals("")) {
            txtName.setText(mActivity.getResources().getString(R.string.tap_to_enter));
        } else {
            txtName.setText(Session.getName());
        }

        // Uses US-locale grouping, so credits of 1234567 show as 1,234,567.
        NumberFormat f = DecimalFormat.getInstance(Locale.US);
        txtScore.setText(f.format(Session.getCredits()));


        // Tapping the name hides the label, shows the edit field and forces the keyboard open.
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtName.setVisibility(View.GONE);
                editName.setVisibility(View.VISIBLE);
                editName.requestFocus();
                imm.showSoftInput(editName, InputMethodManager.SHOW_FORCED);
            }
        });

        // Handles only the Done action; returning false for any other action leaves it to the
        // default handling.
        editName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handeled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // Blank or whitespace-only input cancels the edit: the label comes back
                    // showing the stored name or the prompt, and nothing is sent.
                    if (TextUtils.isEmpty(editName.getText().toString().trim())) {
                        editName.setVisibility(View.GONE);
                        txtName.setVisibility(View.VISIBLE);

                        if (Session.getName().equals("")) {
                            txtName.setText(mActivity.getResources().getString(R.string.tap_to_enter));
                        } else {
                            txtName.setText(Session.getName());
                        }

                        imm.hideSoftInputFromWindow(editName.getWindowToken(), 0); //to hide keyboard
                    } else {
                        // With no stored name, the label keeps the prompt text even though a name
                        // was typed; otherwise it shows the trimmed typed text.
                        if (Session.getName().equals("")) {
                            txtName.setText(mActivity.getResources().getString(R.string.tap_to_enter));
                        } else {
                            if (!TextUtils.isEmpty(editName.getText().toString().trim())) {
                                txtName.setText(editName.getText().toString().trim());
                            } else {
                                txtName.setText(Session.getName());
                            }
                        }

                        imm.hideSoftInputFromWindow(editName.getWindowToken(), 0); //to hide keyboard
                        // The trimmed name is sent only when online, and RecordAsync also receives
                        // both views; offline, nothing is sent.
                        if (NetworkManager.isConnected(mActivity))
                            new RecordAsync(mActivity, txtName, editName).execute(editName.getText().toString().trim());
                    }
                    handeled = true;
                }
                return handeled;
            }
        });

        // Tapping the list outside the focused edit field clears its focus, which fires the focus
        // listener below, and hides the keyboard.
        listPlayer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (editName.isFocused()) {
                        Rect outRect = new Rect();
                        editName.getGlobalVisibleRect(outRect);
                        // Compares the touch's raw position with the field's visible rectangle.
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            editName.clearFocus();
                            imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
                            //to hide keyboard and clear the focus.
                        }
                    }
                }
                // Returning false lets the list still handle the touch, for example to scroll.
                return false;
            }
        });

        // Losing focus while the edit field is visible follows the same rules as the Done action:
        // blank input restores the label, and other input updates the label and is sent when
        // online.
        editName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (editName.getVisibility() == View.VISIBLE) {
                    if (!hasFocus) {
                        if (TextUtils.isEmpty(editName.getText().toString().trim())) {
                            editName.setVisibility(View.GONE);
                            txtName.setVisibility(View.VISIBLE);

                            if (Session.getName().equals("")) {
                                txtName.setText(mActivity.getResources().getString(R.string.tap_to_enter));
                            } else {
                                txtName.setText(Session.getName());
                            }

                            imm.hideSoftInputFromWindow(editName.getWindowToken(), 0); //to hide keyboard
                        } else {
                            if (Session.getName().equals("")) {
                                txtName.setText(mActivity.getResources().getString(R.string.tap_to_enter));
                            } else {
                                if (!TextUtils.isEmpty(editName.getText().toString().trim())) {
                                    txtName.setText(editName.getText().toString().trim());
                                } else {
                                    txtName.setText(Session.getName());
                                }
                            }

                            imm.hideSoftInputFromWindow(editName.getWindowToken(), 0); //to hide keyboard
                            if (NetworkManager.isConnected(mActivity))
                                new RecordAsync(mActivity, txtName, editName).execute(editName.getText().toString().trim());
                        }
                    }

                }
            }
        });


        dialog.setView(layout);
        // Back press or an outside tap cancels the leaderboard. When online, this opens
        // Interstitial without an ad unit extra, so Interstitial uses its default unit.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                if (NetworkManager.isConnected(mActivity)) {
                    Intent in = new Intent(mActivity, Interstitial.class);
                    mActivity.startActivity(in);
                }
            }
        });
        dialog.show();

        // Offline, the list is never requested and only a toast appears.
        if (!NetworkManager.isConnected(mActivity)) {
            Toast.makeText(mActivity, Constants.INTERNET, Toast.LENGTH_LONG).show();
        } else {
            progressDialog.show();
            // The 1500 ms delay starts the player fetch after the dialog and spinner are already
            // showing. The no-argument Handler binds to the calling thread's looper, so the call
            // must come from a thread that has one, such as the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    new AllPlayersAsync(mActivity, listPlayer, progressDialog).execute();
                }
            }, 1500);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
    }

    /**
     * The prompt cannot be closed by back press or an outside touch, so one of its two buttons
     * must close it. Both buttons set MainActivity.spinCount and the flags above, and every close
     * ends in the Reinitsounds callback.
     */
    public void watchvideo(final loadAds loadAds, final Reinitsounds reinitsounds) {
        isVideoDialogAvailable = true;
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(Constants.PLEASE_WAIT);
        progressDialog.setCancelable(false);
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.timer, null);

        final Button watchvideo = (Button) layout.findViewById(R.id.watchvideo);
        final Button notnow = (Button) layout.findViewById(R.id.not_now);

        // Not now records the choice and sets spinCount to 6. It then opens Interstitial with an
        // explicit ad unit in the AdmobInterstitialid extra, which Interstitial uses in place of
        // its default.
        notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNotNowClick = true;
                isDontOfferClick = false;
                isVideoDialogAvailable = false;
                MainActivity.isWatchVideoButtonPressed = false;
                MainActivity.spinCount = 6;
                Intent in = new Intent(mActivity, Interstitial.class);
                in.putExtra("AdmobInterstitialid", "YOUR_NOT_NOW_INTERSTITIAL_AD_UNIT_ID");
                mActivity.startActivity(in);
                dialog.dismiss();
            }
        });

        watchvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline: every flag is reset and spinCount goes to 0, so the press is not
                // recorded.
                if (!NetworkManager.isConnected(mActivity)) {
                    MainActivity.spinCount = 0;
                    isDontOfferClick = false;
                    isNotNowClick = false;
                    MainActivity.isWatchVideoButtonPressed = false;
                    isVideoDialogAvailable = false;
                    Toast.makeText(mActivity, Constants.INTERNET, Toast.LENGTH_LONG).show();
                } else {
                    // Online, spinCount is set to 6, the press is recorded in MainActivity, and
                    // the caller's onLoadAd callback runs.
                    isDontOfferClick = false;
                    isNotNowClick = false;
                    isVideoDialogAvailable = false;
                    MainActivity.spinCount = 6;
                    MainActivity.isWatchVideoButtonPressed = true;
                    loadAds.onLoadAd();
                }
                // Both branches close the prompt, which triggers the dismiss listener below.
                dialog.dismiss();
            }
        });
        // Runs after either button dismisses the prompt, so sounds are reinitialised on every
        // path.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                dialog.dismiss();
                reinitsounds.reinintialisesound();
            }
        });
        dialog.setView(layout);
        dialog.show();
    }
}
