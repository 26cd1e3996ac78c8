/*
 * Opens the platform date picker on the given activity, starting at the given year, month and day.
 * Once the user confirms a date, it turns that date into a cc.director.emit script and hands it to
 * ThirdPlatform's safeRunScript.
 */
package com.eldavo.thirdplatform;

import android.app.Activity;
import android.util.Log;
import android.widget.DatePicker;

/**
 * Android's date picker; the date the user sets goes to the script as onDateSet.
 */
public class DatePickerDialog {
    private static final String TAG = "DatePickerDialog";

    public static void open(Activity activity, int year, int month, int day) {
        Log.i(TAG, "open:" + year + "-" + month + "-" + day);
        new android.app.DatePickerDialog(activity, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month goes to the script exactly as DatePicker reports it, which is
                // zero-based, so the first month arrives as 0.
                String script = String.format("cc.director.emit('onDateSet', %d, %d, %d);", year, month, dayOfMonth);
                ThirdPlatform.getInstance().safeRunScript(script);
            }
        }, year, month, day).show();
    }
}
