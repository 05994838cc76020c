package com.ralmerix.helper;

import android.app.Activity;
import android.content.Intent;

public class Social {

    /** Offers the text to the apps that can send it. */
    public static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser its default title. The chooser shows even when only one
        // app matches.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
