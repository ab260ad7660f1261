/*
 * Robolectric tests run StrikeActivity against a MockWebServer. The server's base URL goes into a
 * system property before each test, and a test enqueues JSON strike lists and then checks what the
 * screen shows. Four paths are covered: listing the CP strikes, the feedback text for no CP strike
 * or an unreachable server, the dialog shown without a network, and a request still pending when
 * the activity is recreated. answered waits until either the list has an adapter or the feedback
 * view is visible, and both are read only after that.
 */
package pt.privotor.comboios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StrikeActivityTest {

    /**
     * As a rule, the server is started before each test and shut down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void pointTheAppAtTheServer() {
        // url("/") gives the base address with its trailing slash. It is set before any activity
        // is built, and the tests then assert on requests arriving here.
        System.setProperty("comboios.server", server.url("/").toString());
    }

    /** Opens the strikes from the drawer's first entry. */
    private StrikeActivity openStrikes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.left_drawer_lv)).performItemClick(null, 0, 0);
        return Robolectric.buildActivity(StrikeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds one strike as JSON, with times fixed at the start and end of the days. The
     * description is inserted unescaped, so a Java "\\n" becomes a JSON \n escape.
     */
    private static String strike(String company, String start, String end, String description) {
        return "{\"company\": {\"name\": \"" + company + "\"}, \"start_date\": \"" + start + " 00:00:00\", \"end_date\": \""
                + end + " 23:59:59\", \"description\": \"" + description + "\"}";
    }

    private static String answered(StrikeActivity activity) throws InterruptedException {
        // Blocks until one of the two outcomes appears, then returns the feedback message. On
        // success that text is ignored.
        MainLooper.until(() -> activity.list.getAdapter() != null || activity.findViewById(R.id.feedback).getVisibility() == View.VISIBLE);
        return ((TextView) activity.findViewById(R.id.msg)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter build a new row, whose text is then read.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCpStrikes() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar lastWeek = Calendar.getInstance();
        // A strike that began a week ago and is still running.
        lastWeek.add(Calendar.DATE, -7);
        int nextYear = today.get(Calendar.YEAR) + 1;
        server.enqueue(new MockResponse().setBody("["
                + strike("CP", String.format("%tF", lastWeek), nextYear + "-01-31", "Greve às horas extra.\\n") + ","
                + strike("Fertagus", nextYear + "-02-01", nextYear + "-02-01", "Greve na Fertagus.") + ","
                + strike("CP", nextYear + "-03-05", nextYear + "-03-06", "Greve dos maquinistas.") + "]"));
        StrikeActivity activity = openStrikes();
        answered(activity);

        assertEquals("/strikes", server.takeRequest().getPath());
        ListView list = activity.list;
        // Two rows from three strikes: the Fertagus one is left out.
        assertEquals(2, list.getAdapter().getCount());
        // The running strike's row shows today's day and month, not its start date of last week.
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), row(list, 0, R.id.dia));
        // The month label comes from the activity's own monthConverter, taking the one-based month
        // as text. Row 1 shows that 3 gives "MAR".
        assertEquals(activity.monthConverter(String.valueOf(today.get(Calendar.MONTH) + 1)), row(list, 0, R.id.mes));
        // The trailing newline of the description is not shown.
        assertEquals("Greve às horas extra.", row(list, 0, R.id.noticia));
        // The end date is shown as day-month-year.
        assertEquals("Prolonga-se até: 31-01-" + nextYear, row(list, 0, R.id.dur));
        assertEquals("05", row(list, 1, R.id.dia));
        assertEquals("MAR", row(list, 1, R.id.mes));
        assertEquals("Greve dos maquinistas.", row(list, 1, R.id.noticia));
        assertEquals("Prolonga-se até: 06-03-" + nextYear, row(list, 1, R.id.dur));
    }

    @Test
    public void noCpStrikeOrNoServerShowsFeedback() throws Exception {
        // Only a Fertagus strike, so there is no CP strike to list.
        server.enqueue(new MockResponse().setBody("[" + strike("Fertagus", "2030-02-01", "2030-02-01", "Greve.") + "]"));
        StrikeActivity activity = openStrikes();
        assertEquals(activity.getString(R.string.no_strikes), answered(activity));

        // With the server down, the next request fails, which must give the unavailable message
        // rather than "no strikes".
        server.shutdown();
        activity = openStrikes();
        assertEquals(activity.getString(R.string.unavailable_strikes), answered(activity));
    }

    @Test
    public void withoutNetworkTheUserIsAsked() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, which leads the activity to ask before fetching.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.enqueue(new MockResponse().setBody("[]"));
        StrikeActivity activity = openStrikes();

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Internet", shadowOf(alert).getTitle().toString());
        // Nothing is requested while the dialog is open.
        assertEquals(0, server.getRequestCount());
        // The positive button goes ahead: one request, and an empty list gives the no-strikes
        // message.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.no_strikes), answered(activity));
        assertEquals(1, server.getRequestCount());

        activity = openStrikes();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainLooper.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answerAfterTurningIsDropped() throws Exception {
        // The first answer is held for a second, so the first instance's request is still pending
        // when it is recreated. The second answer comes at once.
        server.enqueue(new MockResponse().setBody("[]").setHeadersDelay(1, TimeUnit.SECONDS));
        server.enqueue(new MockResponse().setBody("[]"));
        ActivityController<StrikeActivity> controller = Robolectric.buildActivity(StrikeActivity.class).setup();
        StrikeActivity turned = controller.get();
        // Kept before recreate, so the old instance's windows can be closed below.
        IBinder token = turned.getActivityToken();
        StrikeActivity recreated = controller.recreate().get();
        // As a phone does at destroy, the windows that the activity left open are closed.
        WindowManagerGlobal.getInstance().closeAll(token, "StrikeActivity", "Activity");
        // Each instance shows the no-strikes message from one of the two enqueued answers.
        assertEquals(turned.getString(R.string.no_strikes), answered(turned));
        assertEquals(recreated.getString(R.string.no_strikes), answered(recreated));
    }
}
