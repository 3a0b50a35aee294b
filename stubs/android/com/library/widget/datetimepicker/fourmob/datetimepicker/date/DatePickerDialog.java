// Stand-in for the maker's library (com.library), written from this app's callers; it hands on to the platform's date picker.
package com.library.widget.datetimepicker.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Opens on a zero-based month and hands the picked month on as 1 to 12.
 */
public class DatePickerDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {
    private OnDateSetListener onDateSetListener;
    private int year, month, day;
    private int minYear = 1900, maxYear = 2100;

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }

    public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, int year, int month, int day, boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.onDateSetListener = onDateSetListener;
        dialog.year = year;
        dialog.month = month;
        dialog.day = day;
        return dialog;
    }

    /**
     * This stand-in does not vibrate.
     */
    public void setVibrate(boolean vibrate) {
    }

    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(), this, year, month, day);
        Calendar bound = Calendar.getInstance();
        bound.set(minYear, Calendar.JANUARY, 1, 0, 0, 0);
        dialog.getDatePicker().setMinDate(bound.getTimeInMillis());
        bound.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        dialog.getDatePicker().setMaxDate(bound.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (onDateSetListener != null) {
            onDateSetListener.onDateSet(this, year, month + 1, day);
        }
    }
}
