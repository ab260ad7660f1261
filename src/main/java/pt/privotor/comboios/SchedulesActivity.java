/*
 * Shows train schedules between two stations for one date. onCreate restores or reads the route,
 * date, hour and five train-type flags, builds the list, then calls requestSchedule and opens a
 * progress dialog. requestSchedule sends the query through the Retrofit service. Its callback
 * either hands the body to getResults, which fills the adapter and keeps scheduleResult for the
 * item-click details dialog, or falls back to one automatic retry, an internet alert, or the
 * unavailable message. A day of 0 means today, and then the current clock time is sent as well.
 */
package pt.privotor.comboios;

import adapters.ScheduleAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;

import java.util.Calendar;
import java.util.List;

import models.Schedule;
import models.ScheduleResult;

import network.ComboiosApi;
import network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Network;

public class SchedulesActivity extends AppCompatActivity {

    ListView lv_schedule;
    private ProgressDialog progressDialog;
    ScheduleAdapter adapter;

    private String departure, arrival;
    private Context context;
    private int day, month, year, hour;

    /**
     * Allows a single automatic re-request per activity instance; both callbacks clear it before
     * retrying, so a second failure shows the feedback message instead of looping.
     */
    private boolean retry =true;
    /**
     * Last successful body, possibly null; the item-click listener reads it to build the details
     * dialog.
     */
    private ScheduleResult scheduleResult;


    /**
     * Train-type filters sent with the query; saved state stores them under lowercase keys, while
     * the launching intent supplies them under uppercase keys.
     */
    private boolean urbanos;
    private boolean regional;
    private boolean internacional;
    private boolean intercidades;
    private boolean alfa;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedules);

        lv_schedule = (ListView) findViewById(R.id.lv_schedule);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        context = this;

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Saved state wins over the intent, so a recreated activity repeats the same search; these
        // keys must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            departure = savedInstanceState.getString("departure");
            arrival = savedInstanceState.getString("arrival");
            day =  savedInstanceState.getInt("day");
            month =  savedInstanceState.getInt("month");
            year =  savedInstanceState.getInt("year");
            hour =  savedInstanceState.getInt("hour");

            urbanos = savedInstanceState.getBoolean("u");
            regional = savedInstanceState.getBoolean("r");
            internacional = savedInstanceState.getBoolean("int");
            intercidades = savedInstanceState.getBoolean("i");
            alfa = savedInstanceState.getBoolean("a");

        } else {

            // The launching intent must carry extras, since getExtras() is used directly; a
            // missing int or boolean extra reads as 0 or false.
            departure = getIntent().getExtras().getString("departure");
            arrival = getIntent().getExtras().getString("arrival");
            day = getIntent().getExtras().getInt("day");
            month = getIntent().getExtras().getInt("month");
            year = getIntent().getExtras().getInt("year");
            hour = getIntent().getExtras().getInt("hour");

            urbanos = getIntent().getExtras().getBoolean("U");
            regional = getIntent().getExtras().getBoolean("R");
            internacional = getIntent().getExtras().getBoolean("INT");
            intercidades = getIntent().getExtras().getBoolean("I");
            alfa = getIntent().getExtras().getBoolean("A");

        }

        adapter = new ScheduleAdapter(this, 0);

        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);

        animationAdapter.setAbsListView(lv_schedule);
        // One empty View serves as both header and footer, adding a blank row at each end; the
        // header shifts every data row down by one.
        View footerView = new View(this);
        lv_schedule.addHeaderView(footerView);
        lv_schedule.addFooterView(footerView);
        // The fade-in wrapper becomes the list's adapter, while items are still set on the inner
        // ScheduleAdapter.
        lv_schedule.setAdapter(animationAdapter);




        lv_schedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                List<Schedule> list_schedule = scheduleResult.getData();
                // skip the header view
                position=position-1;
                // With the header at row 0, tapping the first schedule gives position 1, which
                // becomes index 0 of the data; a null entry there opens nothing.
                if(list_schedule.get(position)==null){
                    return;
                }

                // The dialog receives the whole result plus the index, so it sees the station
                // names that getResults set on the result.
                DetailsDialog detailsDialog = new DetailsDialog(context, scheduleResult, position);
                detailsDialog.show();
            }
        });

        getSupportActionBar().setTitle(departure +" \u2192 "+ arrival);

        String time;

        // day 0 marks a search for today: the time filter becomes the current clock time, e.g.
        // 9:05 gives 09h05; any other day sends an empty time.
        if (day == 0) {
            time= getCurrentTime();

        } else {
            time="";
        }

        // The call only enqueues; callbacks are posted to the main thread, so they run after
        // onCreate returns and find progressDialog already assigned.
        requestSchedule(departure, arrival, getNormalizedDate(day, month, year, hour), true, time);

        // The dialog is cancelable, and FLAG_NOT_TOUCH_MODAL passes touches outside it on to the
        // activity window behind.
        progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.popup_searching) , true, true);
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must stay the lowercase ones read back in onCreate.
        outState.putString("departure", departure);
        outState.putString("arrival", arrival);
        outState.putInt("day", day);
        outState.putInt("month", month);
        outState.putInt("year", year);
        outState.putInt("hour", hour);

        outState.putBoolean("u", urbanos);
        outState.putBoolean("r", regional);
        outState.putBoolean("int", internacional);
        outState.putBoolean("i", intercidades);
        outState.putBoolean("a", alfa);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a zero-padded 24-hour time with an h separator: 14:07 gives 14h07, 8:30 gives 08h30.
     */
    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();

        int hours = c.get(Calendar.HOUR_OF_DAY) ;
        int minutes = c.get(Calendar.MINUTE);

        String h;

        if (hours < 10) {
            h = "0" + hours;
        } else {
            h = "" + hours;
        }

        String m;

        if (minutes < 10) {
            m = "0" + minutes;
        } else {
            m = "" + minutes;
        }

        return h + "h" + m;
    }

    /**
     * Returns the date in the format yyyy-mm-dd
     */
    private String getNormalizedDate(int day, int month, int year, int hour) {

        // day 0 ignores every argument and uses today's date from the device clock.
        if (day == 0) {

            int dia, mes, ano, hora;
            String diaString, mesString;

            Calendar c = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so 1 is added; January yields 01.
            mes = c.get(Calendar.MONTH) + 1;

            if (mes <= 9) {
                mesString = "0" + mes;
            } else {
                mesString = Integer.toString(mes);
            }

            dia = c.get(Calendar.DATE);

            if (dia <= 9) {
                diaString = "0" + dia;
            } else {
                diaString = Integer.toString(dia);
            }

            ano = c.get(Calendar.YEAR);
            hora = c.get(Calendar.HOUR_OF_DAY);

            return ano + "-" + mesString + "-" + diaString;

        } else {

            // Here month is padded as given, so the caller must pass it 1-based; month 7 and day 3
            // end in -07-03.
            String dayString, monthString;

            if (month <= 9) {
                monthString = "0" + month;
            } else {
                monthString = Integer.toString(month);
            }

            if (day <= 9) {
                dayString = "0" + day;
            } else {
                dayString = Integer.toString(day);
            }

            return year + "-" + monthString + "-" + dayString;



        }

    }


    /**
     * Builds the query from the route, date, time, the fixed client value android and the five
     * type flags, then enqueues it. The callbacks choose between showing results, retrying once,
     * asking about connectivity, or showing the unavailable message.
     */
    private void requestSchedule(final String departure, final String arrival, final String date, final boolean enableFallback, final String time) {

        ComboiosApi service = RetrofitClient.getRetrofitInstance().create(ComboiosApi.class);
        Call<ScheduleResult> call = service.getSchedules(departure, arrival, date, time,"android", urbanos,regional,internacional,intercidades,alfa);

        call.enqueue(new Callback<ScheduleResult>() {
            @Override
            public void onResponse(Call<ScheduleResult> call, Response<ScheduleResult> response) {
                // This runs for every HTTP response, so the progress dialog closes even when a
                // retry follows.
                dismissDialog();
                if(response.isSuccessful()) {
                    getResults(response.body());

                }
                else{
                    // A 503 goes straight to the unavailable message, with no retry and no
                    // connectivity check.
                    if(response.code()==503){

                        dismissDialog();
                        View feedbackLayout = ((Activity)context).findViewById(R.id.feedback);
                        TextView feedbackText =  (TextView) feedbackLayout.findViewById(R.id.msg);
                        feedbackText.setText(getResources().getString(R.string.unavailable_results));
                        feedbackLayout.setVisibility(View.VISIBLE);

                        return;
                    }
                   // For other error codes: with no connection the user is asked whether to try
                   // again; otherwise the one retry is spent before the message is shown.
                   if(Network.haveNetworkConnection(context)==false){
                       dismissDialog();
                       showInternetAlert(departure, arrival, date, enableFallback, time);
                   }else{
                       if(retry){
                           retry=false;
                           // The retry reuses the same date and time and passes false for
                           // enableFallback.
                           requestSchedule(departure, arrival, date, false,time);
                       }else{

                           dismissDialog();
                           View feedbackLayout = ((Activity)context).findViewById(R.id.feedback);
                           TextView feedbackText =  (TextView) feedbackLayout.findViewById(R.id.msg);
                           feedbackText.setText(getResources().getString(R.string.unavailable_results));
                           feedbackLayout.setVisibility(View.VISIBLE);
                       }

                    }
                }
            }

            @Override
            public void onFailure(Call<ScheduleResult> call, Throwable t) {
                // Transport failures follow the same order as error responses, but the progress
                // dialog stays open during the retry because nothing dismisses it first.
                if(Network.haveNetworkConnection(context)==false){
                    dismissDialog();
                    showInternetAlert(departure, arrival, date, enableFallback, time);
                }else{
                    if(retry){
                        retry=false;
                        requestSchedule(departure, arrival, date, false,time);
                    }else{

                       dismissDialog();
                        View feedbackLayout = ((Activity)context).findViewById(R.id.feedback);
                        TextView feedbackText =  (TextView) feedbackLayout.findViewById(R.id.msg);
                        feedbackText.setText(getResources().getString(R.string.unavailable_results));
                        feedbackLayout.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

    }

    /**
     * Yes repeats the identical request and No closes the activity. The retry flag is not reset
     * here, so after an earlier retry the next failure goes straight to the message.
     */
    private void showInternetAlert(final String departure, final String arrival, final String date, final boolean enableFallback, final String time){
        new AlertDialog.Builder(this)
                .setTitle("Internet")
                .setMessage(R.string.no_internet_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestSchedule(departure, arrival, date, enableFallback,time);
                        dialog.dismiss();

                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SchedulesActivity.this.finish();

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * Dismisses only when the activity is neither finishing nor destroyed and the dialog exists and
     * is showing.
     */
    private void dismissDialog() {
        // Callbacks can arrive after the user has left the screen, when the dialog's window may
        // already be gone.
        if (!(isFinishing() || isDestroyed())) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * The body is stored even when null, so a later item click reads that null. Station names come
     * from this activity's route and are set on the result before the adapter renders it.
     */
    private void getResults(ScheduleResult result) {
        this.scheduleResult = result;

        if(result != null) {
            result.setDepartStationName(departure);
            result.setArrivalStationName(arrival);



            adapter.setItems(result);
        }

        // When the adapter holds no rows, for instance after a null body, the feedback layout is
        // shown with whatever message text it already has.
        if(adapter.getCount() == 0) {
            findViewById(R.id.feedback).setVisibility(View.VISIBLE);
        }
    }
}
