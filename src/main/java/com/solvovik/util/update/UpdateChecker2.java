package com.solvovik.util.update;

import android.app.Activity;

/**
 * The update check of the main screen; same as UpdateChecker.
 */
public class UpdateChecker2 extends UpdateChecker {

    public UpdateChecker2(Activity activity) {
        super(activity);
    }
}
