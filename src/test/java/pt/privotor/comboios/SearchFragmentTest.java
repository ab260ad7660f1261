/*
 * Robolectric tests drive the search screen through the views of MainActivity's search fragment:
 * picking stations and a date in their picker activities, swapping stations, the messages for
 * missing stations, the schedules search with its extras and its history entry, and keeping the
 * stations across recreation. JUnit makes a new instance for each test, so each test gets its own
 * freshly set-up activity from the field initialisers. Results from the picker activities are
 * handed back by hand with receiveResult, because the started activities are only recorded, not
 * run.
 */
package pt.privotor.comboios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * setup() takes the activity through create, start and resume, so the search and history
     * fragments have views before any test reads them.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * Looks the id up in the search fragment's view rather than the activity's, and relies on the
     * generic findViewById to cast to TextView.
     */
    private TextView field(int id) {
        return activity.searchFrag.getView().findViewById(id);
    }

    private void click(int id) {
        activity.searchFrag.getView().findViewById(id).performClick();
        // The looper is idled after each click so that anything the click posted has run before
        // the caller asserts.
        MainLooper.idle();
    }

    /** Taps a field, filters the picker with the text and takes its first station. */
    private void pickStation(int layout, String filter) {
        click(layout);
        // Taking the recorded intent removes it from the list. The same intent is passed to
        // receiveResult below, so the result goes back against the request that started the
        // picker.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchStationActivity.class.getName(), intent.getComponent().getClassName());
        SearchStationActivity picker = Robolectric.buildActivity(SearchStationActivity.class, intent).setup().get();
        ((EditText) picker.findViewById(R.id.et_search)).setText(filter);
        ListView stations = picker.findViewById(R.id.lv_stations);
        // A null view at position 0 selects the first row that is left after filtering.
        stations.performItemClick(null, 0, 0);
        // The picker's result code and data are delivered to MainActivity as an activity result,
        // as the system would do when the picker finishes.
        shadowOf(activity).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        MainLooper.idle();
    }

    @Test
    public void stationPickerFiltersAndFillsBothFields() {
        // Built without an intent, so the picker is tested on its own, apart from the main screen.
        SearchStationActivity picker = Robolectric.buildActivity(SearchStationActivity.class).setup().get();
        EditText filter = picker.findViewById(R.id.et_search);
        ListView stations = picker.findViewById(R.id.lv_stations);
        // The unfiltered count, used below to check that clearing the filter brings every station
        // back.
        int all = stations.getAdapter().getCount();

        // The lower-case "orien" matches only "Lisboa - Oriente", so matching ignores case and
        // looks inside the name.
        filter.setText("orien");
        assertEquals(1, stations.getAdapter().getCount());
        assertEquals("Lisboa - Oriente", stations.getAdapter().getItem(0));
        filter.setText("");
        assertEquals(all, stations.getAdapter().getCount());

        pickStation(R.id.from_layout, "orien");
        // "coimbra" gives "Coimbra-B" as its first row.
        pickStation(R.id.to_layout, "coimbra");
        assertEquals("Lisboa - Oriente", field(R.id.tv_from).getText().toString());
        assertEquals("Coimbra-B", field(R.id.tv_to).getText().toString());
    }

    @Test
    public void swapExchangesStations() {
        field(R.id.tv_from).setText("Faro");
        field(R.id.tv_to).setText("Tunes");
        // A second click must restore the original order, so the swap is an exchange and not a
        // one-way copy.
        click(R.id.btn_switch);
        assertEquals("Tunes", field(R.id.tv_from).getText().toString());
        assertEquals("Faro", field(R.id.tv_to).getText().toString());
        click(R.id.btn_switch);
        assertEquals("Faro", field(R.id.tv_from).getText().toString());
        assertEquals("Tunes", field(R.id.tv_to).getText().toString());
    }

    @Test
    public void pickedDateIsShownAndSent() {
        // The year comes from the clock, so the expected texts below are built from it rather than
        // fixed.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        click(R.id.datepicker_layout);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, intent).setup().get();
        // The calendar listener is called directly instead of tapping a day. The month is
        // Calendar.MARCH, which is zero-based (2).
        picker.onSelectedDayChange((CalendarView) picker.findViewById(R.id.calendar_view), year, Calendar.MARCH, 5);
        // Choosing a day finishes the picker at once, with no confirm step.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        MainLooper.idle();
        // Shown as day/month/year with a one-based, unpadded month: day 5 and MARCH give "5/3/"
        // followed by the year.
        assertEquals("5/3/" + year, field(R.id.tv_data).getText().toString());

        field(R.id.tv_from).setText("Faro");
        field(R.id.tv_to).setText("Tunes");
        click(R.id.btn_search);
        Intent search = shadowOf(activity).getNextStartedActivity();
        // The search intent carries the same one-based month (3), not Calendar's 2.
        assertEquals(5, search.getIntExtra("day", 0));
        assertEquals(3, search.getIntExtra("month", 0));
        assertEquals(year, search.getIntExtra("year", 0));
    }

    @Test
    public void missingStationsAreToldApart() {
        // With both fields empty. Each combination of missing stations has its own message.
        click(R.id.btn_search);
        assertEquals(activity.getString(R.string.search_nothing), ShadowToast.getTextOfLatestToast());
        field(R.id.tv_from).setText("Faro");
        click(R.id.btn_search);
        assertEquals(activity.getString(R.string.search_no_dest), ShadowToast.getTextOfLatestToast());
        field(R.id.tv_from).setText("");
        field(R.id.tv_to).setText("Tunes");
        click(R.id.btn_search);
        assertEquals(activity.getString(R.string.search_no_origin), ShadowToast.getTextOfLatestToast());
        // None of the three rejected searches started an activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchOpensSchedulesAndIsStored() {
        field(R.id.tv_from).setText("Lisboa - Santa Apolónia");
        field(R.id.tv_to).setText("Porto - Campanhã");
        // Ticking only the Intercidades box, which must give the "I" extra as true and every other
        // type as false.
        click(R.id.ck_intercidades);
        click(R.id.btn_search);

        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchedulesActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Lisboa - Santa Apolónia", search.getStringExtra("departure"));
        assertEquals("Porto - Campanhã", search.getStringExtra("arrival"));
        // No date was picked, so the date extras are 0. The -1 default means a 0 proves that they
        // were sent.
        assertEquals(0, search.getIntExtra("day", -1));
        assertEquals(0, search.getIntExtra("month", -1));
        assertEquals(0, search.getIntExtra("year", -1));
        assertTrue(search.getBooleanExtra("I", false));
        for (String type : new String[]{"U", "R", "INT", "A"}) {
            // The default is true, so an absent extra fails. The type is the assert message, which
            // names the failing flag.
            assertEquals(type, false, search.getBooleanExtra(type, true));
        }

        // The same search adds one entry to the history fragment's list, with the destination as
        // its "to".
        ListView history = activity.historyFrag.getView().findViewById(R.id.lv_history);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("Porto - Campanhã", ((models.SearchItem) history.getAdapter().getItem(0)).getTo());
    }

    @Test
    public void stationsSurviveRecreation() {
        field(R.id.tv_from).setText("Faro");
        field(R.id.tv_to).setText("Tunes");
        // recreate() destroys the activity and builds a new one. The texts were set directly,
        // without the pickers, so they must come through the saved state.
        Activity recreated = controller.recreate().get();
        TextView from = ((MainActivity) recreated).searchFrag.getView().findViewById(R.id.tv_from);
        TextView to = ((MainActivity) recreated).searchFrag.getView().findViewById(R.id.tv_to);
        assertEquals("Faro", from.getText().toString());
        assertEquals("Tunes", to.getText().toString());
    }
}
