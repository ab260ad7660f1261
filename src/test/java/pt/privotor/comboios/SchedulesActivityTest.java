/*
 * Runs SchedulesActivity against a MockWebServer whose queued answers decide each case. Each test
 * points RetrofitClient at that server, opens the activity with the extras the search form sends,
 * and lets the main looper run until an answer or feedback shows. It then checks the request sent,
 * the rows listed, the details dialog, the failure messages and retries, and the no-network
 * prompt. It also checks what happens when the activity is recreated or left before the answer
 * arrives.
 */
package pt.privotor.comboios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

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
public class SchedulesActivityTest {

    /**
     * Two trains; the second has an empty price, which the details dialog shows as unknown.
     */
    private static final String TRAINS = "{\"data\": ["
            + "{\"departTime\": \"06:00\", \"arrivalTime\": \"08:48\", \"type\": \"Alfa Pendular\", \"price\": \"32,02 €\", \"duration\": \"2h48\"},"
            + "{\"departTime\": \"07:30\", \"arrivalTime\": \"11:10\", \"type\": \"Intercidades\", \"price\": \"\", \"duration\": \"3h40\"}]}";

    /**
     * As a rule, the server starts before each test and shuts down after it, on a new port each
     * time.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private ActivityController<SchedulesActivity> controller;

    @Before
    public void pointTheAppAtTheServer() {
        // The address changes with every test, and RetrofitClient rebuilds its Retrofit whenever
        // the property differs from its current base URL.
        System.setProperty("comboios.server", server.url("/").toString());
    }

    /** Opens the results as the search form does, for 5 March 2027 or, with day 0, for now. */
    private SchedulesActivity search(int day, String... types) {
        // Month 3 with day 5 is sent as the date 2027-03-05, so the month extra counts from one;
        // each type name given, such as "A", becomes a true extra.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("departure", "Lisboa - Santa Apolónia")
                .putExtra("arrival", "Porto - Campanhã").putExtra("day", day).putExtra("month", 3).putExtra("year", 2027);
        for (String type : types) {
            intent.putExtra(type, true);
        }
        // The controller is kept so tests can later recreate or destroy the activity.
        controller = Robolectric.buildActivity(SchedulesActivity.class, intent).setup();
        return controller.get();
    }

    private static ListView list(SchedulesActivity activity) {
        return activity.findViewById(R.id.lv_schedule);
    }

    /** Waits for the list or the feedback to show. */
    private static void answered(SchedulesActivity activity) throws InterruptedException {
        // The list holds a header and a footer, so more than two rows means at least one train has
        // arrived; the wait ends there, on shown feedback, or after five seconds.
        MainLooper.until(() -> list(activity).getAdapter().getCount() > 2
                || activity.findViewById(R.id.feedback).getVisibility() == View.VISIBLE);
    }

    private static String feedback(SchedulesActivity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feedback).getVisibility());
        return ((TextView) activity.findViewById(R.id.msg)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        // A new row with no recycled view gives the values the adapter binds at that position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTrainsOfTheSearch() throws Exception {
        server.enqueue(new MockResponse().setBody(TRAINS));
        SchedulesActivity activity = search(5, "A");
        answered(activity);

        HttpUrl request = server.takeRequest().getRequestUrl();
        assertEquals("/schedules", request.encodedPath());
        assertEquals("Lisboa - Santa Apolónia", request.queryParameter("departure"));
        assertEquals("Porto - Campanhã", request.queryParameter("arrival"));
        assertEquals("2027-03-05", request.queryParameter("date"));
        // A given day sends an empty time, which asks for the whole day.
        assertEquals("", request.queryParameter("time"));
        assertEquals("true", request.queryParameter("alfa"));
        for (String flag : new String[]{"urbanos", "regional", "intercidades", "internacional"}) {
            assertEquals(flag, "false", request.queryParameter(flag));
        }

        assertEquals("Lisboa - Santa Apolónia \u2192 Porto - Campanhã", activity.getSupportActionBar().getTitle());
        ListView list = list(activity);
        assertEquals(4, list.getAdapter().getCount()); // two trains between the header and the footer
        // Row 1 is the first train, 06:00, with every field shown as the server wrote it.
        assertEquals("06:00", row(list, 1, R.id.departureDate));
        assertEquals("08:48", row(list, 1, R.id.arrivalDate));
        assertEquals("Alfa Pendular", row(list, 1, R.id.txt_type));
        assertEquals("32,02 €", row(list, 1, R.id.txt_price));
        assertEquals("2h48", row(list, 1, R.id.txt_dur));
        assertEquals("07:30", row(list, 2, R.id.departureDate));
    }

    @Test
    public void searchForTodaySendsTheTimeNow() throws Exception {
        server.enqueue(new MockResponse().setBody(TRAINS));
        Calendar now = Calendar.getInstance();
        // Day 0 asks for today from now, so the date is today's and the time is the current hour
        // with its minutes in the HHhMM form.
        search(0);
        HttpUrl request = server.takeRequest().getRequestUrl();
        String time = request.queryParameter("time");
        assertEquals(String.format("%tF", now), request.queryParameter("date"));
        assertTrue(time, time.matches(String.format("%02dh\\d\\d", now.get(Calendar.HOUR_OF_DAY))));
    }

    @Test
    public void noTrainShowsNoResults() throws Exception {
        // An empty data list leaves only the header and footer, so the wait ends on the feedback.
        server.enqueue(new MockResponse().setBody("{\"data\": []}"));
        SchedulesActivity activity = search(5);
        answered(activity);
        assertEquals(activity.getString(R.string.no_results), feedback(activity));
    }

    @Test
    public void tappedTrainOpensItsDetails() throws Exception {
        server.enqueue(new MockResponse().setBody(TRAINS));
        SchedulesActivity activity = search(5);
        answered(activity);

        ListView list = list(activity);
        // Position 2 is the second train, 07:30, whose empty price appears as "Desconhecido".
        list.performItemClick(null, 2, 2);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof DetailsDialog);
        assertEquals("Lisboa - Santa Apolónia", ((TextView) details.findViewById(R.id.from)).getText().toString());
        assertEquals("Porto - Campanhã", ((TextView) details.findViewById(R.id.to)).getText().toString());
        assertEquals("07:30", ((TextView) details.findViewById(R.id.tv_depart)).getText().toString());
        assertEquals("11:10", ((TextView) details.findViewById(R.id.tv_arrive)).getText().toString());
        assertEquals("Duração: 3h40", ((TextView) details.findViewById(R.id.tv_dur)).getText().toString());
        assertEquals("Tipo: Intercidades", ((TextView) details.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("Preço: Desconhecido", ((TextView) details.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void unavailableServerIsToldAtOnce() throws Exception {
        // An HTTP error status gets no second try: the message shows after one request.
        server.enqueue(new MockResponse().setResponseCode(503));
        SchedulesActivity activity = search(5);
        answered(activity);
        assertEquals(activity.getString(R.string.unavailable_results), feedback(activity));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void unreachableServerIsAskedTwice() throws Exception {
        // Two dropped connections are queued because a failed connection is tried once more before
        // the message shows.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        SchedulesActivity activity = search(5);
        answered(activity);
        assertEquals(activity.getString(R.string.unavailable_results), feedback(activity));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void withoutNetworkTheUserIsAsked() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes Network.haveNetworkConnection false, so the failed
        // search ends in the no-internet prompt.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        SchedulesActivity activity = search(5);
        MainLooper.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.no_internet_message), shadowOf(alert).getMessage().toString());
        // The positive button searches again, which brings the second request and a new prompt.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.until(() -> server.getRequestCount() == 2 && ShadowDialog.getLatestDialog() != alert);
        assertEquals(2, server.getRequestCount());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button closes the screen, which must leave the activity finishing.
        MainLooper.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreationSearchesAgain() throws Exception {
        server.enqueue(new MockResponse().setBody(TRAINS));
        server.enqueue(new MockResponse().setBody(TRAINS));
        // Two answers are queued because the recreated activity searches again instead of reusing
        // the first result; "INT" and "I" set two type flags in the query.
        answered(search(5, "INT", "I"));
        String first = server.takeRequest().getRequestUrl().query();

        SchedulesActivity recreated = controller.recreate().get();
        answered(recreated);
        // The same query string shows the recreated activity rebuilt the search from the same
        // intent extras.
        assertEquals(first, server.takeRequest().getRequestUrl().query());
        assertEquals(4, list(recreated).getAdapter().getCount());
    }

    @Test
    public void answerAfterLeavingOrTurningIsDropped() throws Exception {
        // The one-second delay lets the user leave before the answer comes.
        server.enqueue(new MockResponse().setBody(TRAINS).setHeadersDelay(1, TimeUnit.SECONDS));
        SchedulesActivity left = search(5);
        IBinder token = left.getActivityToken();
        shadowOf(left).clickMenuItem(android.R.id.home);
        // The activity goes home and is destroyed before the answer arrives; the later wait only
        // passes if handling the late answer raises nothing.
        controller.pause().stop().destroy();
        // As a phone does at destroy, the windows that the activity left open are closed.
        WindowManagerGlobal.getInstance().closeAll(token, "SchedulesActivity", "Activity");
        answered(left);

        server.enqueue(new MockResponse().setBody(TRAINS).setHeadersDelay(1, TimeUnit.SECONDS));
        // The first, delayed answer belongs to the activity about to be recreated; the second
        // answers the new one at once.
        server.enqueue(new MockResponse().setBody(TRAINS));
        SchedulesActivity turned = search(5);
        token = turned.getActivityToken();
        SchedulesActivity recreated = controller.recreate().get();
        WindowManagerGlobal.getInstance().closeAll(token, "SchedulesActivity", "Activity");
        answered(turned);
        answered(recreated);
        // The recreated activity shows its own answer whatever happens to the late one.
        assertEquals(4, list(recreated).getAdapter().getCount());
    }
}
