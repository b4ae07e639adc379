/*
 * Opens a DatePickerDialog preset to today's date when the view is clicked. The picked date goes
 * to a TransectionDateSetListener that gets dateField, the patterns "dd/MM/yyyy" and "yyyy-MM-dd",
 * and a mode of 0 when mode is 0 or 1 for any other mode.
 */
package app.handlers;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.renridor.TransectionActivity;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {

    public final int mode;
    public final TransectionActivity activity;
    public final TextView dateField;

    public DatePickerClickListener(TransectionActivity activity, TextView dateField, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dateField = dateField;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                Calendar calDatetime = Calendar.getInstance();
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is
                // zero-based, which is what DatePickerDialog expects.
                int selectedYear = calDatetime.get(1);
                int selectedMonth = calDatetime.get(2);
                int selectedDay = calDatetime.get(5);
                new DatePickerDialog(activity, new TransectionDateSetListener(activity, calDatetime, "dd/MM/yyyy", "yyyy-MM-dd", this.dateField, 0), selectedYear, selectedMonth, selectedDay).show();
                return;

            // Any mode other than 0 lands here, not only 1.
            default:
                Calendar calDatetime3 = Calendar.getInstance();
                int selectedYear3 = calDatetime3.get(1);
                int selectedMonth3 = calDatetime3.get(2);
                int selectedDay3 = calDatetime3.get(5);
                new DatePickerDialog(activity, new TransectionDateSetListener(activity, calDatetime3, "dd/MM/yyyy", "yyyy-MM-dd", this.dateField, 1), selectedYear3, selectedMonth3, selectedDay3).show();
                return;

        }
    }
}
