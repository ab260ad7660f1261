/*
 * Lets the user tap a day and returns it at once as the activity's result; any change of the
 * selected day finishes the screen.
 */
package pt.privotor.comboios;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

/**
 * Shows a calendar; the chosen day is returned as a java.util.Date under the extra "date".
 */
public class DatePickerActivity extends AppCompatActivity implements CalendarView.OnDateChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_picker);
        ((CalendarView) findViewById(R.id.calendar_view)).setOnDateChangeListener(this);
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // CalendarView gives a zero-based month, as Calendar.set expects, so no shift is needed;
        // the time of day stays that of the current moment.
        cal.set(year, month, dayOfMonth);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("date", cal.getTime());
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
