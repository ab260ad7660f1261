/*
 * Shows a list of rail strikes fetched from a remote API. onCreate sets up the toolbar, list and
 * ad banner, then either calls request or, with no connection, offers a retry dialog. request
 * shows a progress dialog and enqueues an asynchronous call, and a successful body is passed to
 * showStrikes. showStrikes parses the JSON array, keeps entries whose company text contains a
 * quoted CP, and builds one row map per entry for StrikeAdapter. A failed call or an empty result
 * reveals the feedback view instead, and the static fillMaps list is shared by every instance of
 * the activity.
 */
package pt.privotor.comboios;

import adapters.StrikeAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ComboiosApi;
import network.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Network;

public class StrikeActivity extends AppCompatActivity
{
    Context context;
    RelativeLayout strikeLayout;
    ProgressDialog progressDialog;
    ActionBar actionBar;
    ListView list;
    /**
     * Static, so it outlives any single activity instance. showStrikes clears it before refilling
     * it, and the adapter receives this same list object.
     */
    private static List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strike);

        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //show back button
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.drawer_strike));

        list = (ListView) findViewById(R.id.list);

        strikeLayout = (RelativeLayout) findViewById(R.id.greve_layout);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // request runs only from here or from the retry dialog's positive button.
        if (Network.haveNetworkConnection(this))
            request();
        else
            showInternetAlert();
    }

    /**
     * Fetches the strike list from the server and hands its JSON text to showStrikes.
     */
    private void request()
    {
        // Indeterminate and cancelable. It must be assigned before the call is enqueued, because
        // onFailure and showStrikes both dismiss it through this field.
        progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.popup_searching), true, true);

        ComboiosApi service = RetrofitClient.getRetrofitInstance().create(ComboiosApi.class);
        // enqueue returns at once. The result arrives later in one of the two callbacks below,
        // which both update views of this activity.
        service.getStrikes().enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try
                {
                    // A non-success status code skips this block and falls through to the shared
                    // failure path below.
                    if (response.isSuccessful())
                    {
                        // string() reads the whole body into memory. An IOException here is
                        // printed and also ends in the failure path.
                        showStrikes(response.body().string());
                        return;
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                // Routes both a bad status and an unreadable body to the same UI as a network
                // error. onFailure never reads t, so passing null is harmless.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                if (!isDestroyed())
                    progressDialog.dismiss();
                ((TextView) findViewById(R.id.msg)).setText(R.string.unavailable_strikes);
                findViewById(R.id.feedback).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * "Sim" retries request without checking connectivity again. "Não" closes the activity.
     */
    private void showInternetAlert()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Internet");
        builder.setMessage("Não estás conectado à internet.\nVoltar a tentar?");
        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                request();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Não", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                finish();
            }
        });

        builder.setIcon(android.R.drawable.ic_dialog_alert);

        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The toolbar's up button, enabled in onCreate, closes the screen. Every item still goes
        // on to the superclass.
        if (id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    public void showStrikes(String json)
    {
        // Cleared first so that a second call does not append duplicate rows.
        fillMaps.clear();
        try
        {
            JSONArray array = new JSONArray(json);

            for (int i = 0; i < array.length(); i++)
            {
                JSONObject object = array.getJSONObject(i);

                // A substring search that includes the double quotes. A company value such as
                // ["CP","X"] matches, while a bare CP without surrounding quotes does not.
                if (object.getString("company").indexOf("\"CP\"") != -1)
                {
                    HashMap<String, String> maps = new HashMap<String, String>();

                    // Assumes start_date begins yyyy-MM-dd, taking the year from characters 0 to
                    // 3, the month from 5 to 6 and the day from 8 to 9. A shorter string throws
                    // and lands in the catch below.
                    String mes_greve = object.getString("start_date").substring(5, 7);
                    String dia_greve = object.getString("start_date").substring(8, 10);
                    String ano_greve = object.getString("start_date").substring(0, 4);

                    String mes_greve_end = object.getString("end_date").substring(5, 7);
                    String dia_greve_end = object.getString("end_date").substring(8, 10);
                    String ano_greve_end = object.getString("end_date").substring(0, 4);

                    /* DATA DE HOJE */
                    Calendar currDate = Calendar.getInstance();
                    Calendar strikeStart = Calendar.getInstance();
                    // Calendar months are zero-based, so the month text "07" becomes 6. The time
                    // of day stays at the moment of creation.
                    strikeStart.set(Integer.parseInt(ano_greve), Integer.parseInt(mes_greve) - 1, Integer.parseInt(dia_greve));

                    // strikeStart is created after currDate and keeps its time of day, so on
                    // the start day itself it is not earlier than currDate. Only strikes that
                    // began on an earlier day take this branch.
                    if (currDate.compareTo(strikeStart) > 0) //se for depois da data de start da greve
                    {
                        //a greve prolonga-se para além da data de hoje
                        maps.put("dia", currDate.get(Calendar.DAY_OF_MONTH) + "");
                        // A strike already under way shows today's day and month instead of its
                        // start. MONTH is zero-based, so 2 becomes "3", is padded to "03" and
                        // yields "MAR".
                        maps.put("mes", "" + monthConverter(Integer.toString(currDate.get(Calendar.MONTH) + 1)));
                        // Line breaks are stripped from the description only in this branch.
                        maps.put("noticia", "" + object.getString("description").replace("\n", ""));
                        // The end date is rebuilt as dd-MM-yyyy from the same fixed positions as
                        // the start.
                        maps.put("dur", "Prolonga-se até: " + dia_greve_end + "-" + mes_greve_end + "-" + ano_greve_end);

                        fillMaps.add(maps);
                    }
                    else
                    {
                        // The day keeps its leading zero from the source text, for example "05",
                        // unlike the branch above.
                        maps.put("dia", "" + dia_greve);
                        maps.put("mes", "" + monthConverter(mes_greve));
                        maps.put("noticia", "" + object.getString("description"));
                        maps.put("dur", "Prolonga-se até: " + dia_greve_end + "-" + mes_greve_end + "-" + ano_greve_end);

                        fillMaps.add(maps);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any error, such as malformed JSON, a missing key, a short date or a non-numeric
            // part, stops the whole loop. Rows added before the error are still shown.
            e.printStackTrace();
        }

        if (fillMaps.size() == 0)
        {
            findViewById(R.id.feedback).setVisibility(View.VISIBLE);
        }
        else
        {
            // The keys map by position to view ids (dia to R.id.dia, and so on), so both arrays
            // must keep the same order and length.
            String[] from = {"dia", "mes", "noticia", "dur"};
            int[] to = {R.id.dia, R.id.mes, R.id.noticia, R.id.dur};

            StrikeAdapter simpleAdapter = new StrikeAdapter(StrikeActivity.this, fillMaps, R.layout.adapter_strikes, from, to);
            list.setAdapter(simpleAdapter);
        }

        // Once the activity is destroyed, the dialog's window is already closed.
        if (!isDestroyed())
            progressDialog.dismiss();
    }

    /**
     * Pads a one-character input with a zero and maps "01" to "12" onto three-letter month names.
     * Any other value, such as "00", "13" or "1 ", returns null.
     */
    public String monthConverter(String month)
    {
        String str = month;

        if (str.length() == 1)
            str = "0" + str;

        if (str.equals("01"))
            return "JAN";
        if (str.equals("02"))
            return "FEV";
        if (str.equals("03"))
            return "MAR";
        if (str.equals("04"))
            return "ABR";
        if (str.equals("05"))
            return "MAI";
        if (str.equals("06"))
            return "JUN";
        if (str.equals("07"))
            return "JUL";
        if (str.equals("08"))
            return "AGO";
        if (str.equals("09"))
            return "SET";
        if (str.equals("10"))
            return "OUT";
        if (str.equals("11"))
            return "NOV";
        if (str.equals("12"))
            return "DEZ";

        return null;
    }
}
