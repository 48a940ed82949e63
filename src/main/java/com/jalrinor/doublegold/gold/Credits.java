/*
 * Deducts the bet for each spin from the credits kept in Session and hands the new total back as
 * plain decimal text.
 */
package com.jalrinor.doublegold.gold;

import android.app.Activity;

import com.jalrinor.doublegold.utils.Session;

public class Credits {

    public Credits(Activity activity) {
    }

    // Takes the bet for a spin and answers the credits left, as the label shows them.
    public String reduceCredits() {
        Session.setCredits(Session.getCredits() - Session.getBet());
        return "" + Session.getCredits();
    }
}
