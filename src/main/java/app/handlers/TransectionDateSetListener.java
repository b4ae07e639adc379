/*
 * Date picker callback for the transaction screen's start and end dates. It writes the picked day
 * into the shared Calendar, shows it in dateView using dateFormat, and stores it in
 * serverDateFormat on the activity. Both formatters use Locale.ENGLISH, so the output does not
 * follow the device language.
 */
package app.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.renridor.TransectionActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Writes the picked date to dateView and to one activity field. Mode 0 writes startDate and
 * every other mode writes endDate.
 */
public final class TransectionDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final int mode;
    private final TransectionActivity activity;
    /**
     * Changed in place; only year, month and day are set, so its other fields keep whatever they
     * already held.
     */
    private final Calendar calendar;
    private final String dateFormat;
    /**
     * Pattern for the value stored on the activity, kept separate from the display pattern in
     * dateFormat.
     */
    private final String serverDateFormat;
    private final TextView dateView;

    public TransectionDateSetListener(TransectionActivity activity, Calendar calendar, String dateFormat, String serverDateFormat, TextView dateView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.calendar = calendar;
        this.dateFormat = dateFormat;
        this.serverDateFormat = serverDateFormat;
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        switch (this.mode) {
            case 0:
                TransectionActivity transectionActivity = this.activity;
                // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. DatePicker months
                // are zero-based like Calendar.MONTH, so picking 3 March gives monthOfYear 2,
                // which is stored unchanged.
                this.calendar.set(1, year);
                this.calendar.set(2, monthOfYear);
                this.calendar.set(5, dayOfMonth);
                // New formatters are created on each call from the stored patterns.
                SimpleDateFormat startDisplayFormat = new SimpleDateFormat(this.dateFormat, Locale.ENGLISH);
                SimpleDateFormat startServerFormat = new SimpleDateFormat(this.serverDateFormat, Locale.ENGLISH);
                this.dateView.setText(startDisplayFormat.format(this.calendar.getTime()));
                transectionActivity.startDate = startServerFormat.format(this.calendar.getTime());
                return;
            default:
                TransectionActivity transectionActivity2 = this.activity;
                // Same steps as mode 0; only the target field differs.
                this.calendar.set(1, year);
                this.calendar.set(2, monthOfYear);
                this.calendar.set(5, dayOfMonth);
                SimpleDateFormat endDisplayFormat = new SimpleDateFormat(this.dateFormat, Locale.ENGLISH);
                SimpleDateFormat endServerFormat = new SimpleDateFormat(this.serverDateFormat, Locale.ENGLISH);
                this.dateView.setText(endDisplayFormat.format(this.calendar.getTime()));
                transectionActivity2.endDate = endServerFormat.format(this.calendar.getTime());
                return;
        }
    }
}
