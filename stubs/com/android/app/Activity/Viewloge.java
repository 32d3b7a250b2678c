/*
 * Stand-in for com.android.app.Activity.Viewloge, outside code that no registry serves and whose
 * work is unknown here: MainActivity calls c(activity, code) once its base setup is done. This
 * stand-in only logs the call.
 */
package com.android.app.Activity;

import android.app.Activity;
import android.util.Log;

public class Viewloge {
    public static void c(Activity activity, int code) {
        Log.i("Viewloge", "c(" + activity.getClass().getName() + ", " + code + ")");
    }
}
