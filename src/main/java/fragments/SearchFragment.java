/*
 * Builds the train search form: origin and destination stations, an optional date and five
 * train-type checkboxes. The station and date pickers are separate activities started for a
 * result, and onActivityResult routes their replies by request code into the text views and the
 * date field. onSearchClick checks that both stations are set, starts SchedulesActivity with the
 * form values as extras, then appends the search to the stored history and asks the host to
 * refresh it. setSearch works the other way, filling the form from a saved entry.
 */
package fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import interfaces.HistoricComunicator;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import models.Historic;
import models.SearchItem;

import org.apache.commons.lang3.StringUtils;

import pt.privotor.comboios.DatePickerActivity;
import pt.privotor.comboios.MainActivity;
import pt.privotor.comboios.R;
import pt.privotor.comboios.SchedulesActivity;
import pt.privotor.comboios.SearchStationActivity;

public class SearchFragment extends Fragment {


    /**
     * These request codes tell onActivityResult which picker is replying, so each must be
     * distinct.
     */
    private static final int FROM_REQUEST_CODE = 1;
    private static final int TO_REQUEST_CODE = 2;
    private static final int DATE_PICKER = 3;

    TextView tv_fromStation;
    TextView tv_toStation;
    TextView tv_date;

    CheckBox checkbox_U;
    CheckBox checkbox_R;
    CheckBox checkbox_INT;
    CheckBox checkbox_I;
    CheckBox checkbox_A;

    Context context;
    /**
     * Holds the picked date, set only by the date picker result; null means no date was chosen.
     */
    Date date;

    HistoricComunicator comunicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because onCreate runs after onAttach; context is used for
        // toasts, intents and preferences.
        context = getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The cast requires the host to implement HistoricComunicator. Further down, this
            // instance is also stored in MainActivity.searchFrag, so the host must be MainActivity
            // as well.
            comunicator = (HistoricComunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
        ((MainActivity)activity).searchFrag = this;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the two station texts are written to the bundle and restored in onCreateView.
        outState.putString("to_station", tv_toStation.getText().toString());
        outState.putString("from_station",tv_fromStation.getText().toString());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.search, container, false);
        // inject must run before the restore below, which writes into the views it looks up.
        inject(view);

        //Load ADS
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        if (savedInstanceState!=null) {
            tv_toStation.setText(savedInstanceState.getString("to_station"));
            tv_fromStation.setText(savedInstanceState.getString("from_station"));
        }
        return view;
    }

    public void inject(View view) {
        tv_fromStation = (TextView) view.findViewById(R.id.tv_from);
        tv_toStation = (TextView) view.findViewById(R.id.tv_to);
        tv_date = (TextView) view.findViewById(R.id.tv_data);

        view.findViewById(R.id.from_layout).setOnClickListener(v -> onFromClicked());
        view.findViewById(R.id.datepicker_layout).setOnClickListener(v -> onDatePickerClick());
        view.findViewById(R.id.btn_search).setOnClickListener(v -> onSearchClick());
        view.findViewById(R.id.to_layout).setOnClickListener(v -> onToClicked());
        view.findViewById(R.id.btn_switch).setOnClickListener(v -> onSwitchClicked((ImageView) v));

        checkbox_U = (CheckBox)view.findViewById(R.id.ck_urbanos);
        checkbox_R = (CheckBox)view.findViewById(R.id.ck_regional);
        // checkbox_I is bound to the intercidades box and checkbox_INT to the internacional box.
        checkbox_I = (CheckBox)view.findViewById(R.id.ck_intercidades);
        checkbox_INT = (CheckBox)view.findViewById(R.id.ck_internacional);
        checkbox_A = (CheckBox)view.findViewById(R.id.ck_alfa);



    }


    public void onDatePickerClick() {

        startActivityForResult(new Intent(context, DatePickerActivity.class),DATE_PICKER);
    }


    public void onSearchClick() {

        // Cases are checked in order: origin missing with a destination set, destination missing
        // with an origin set, then either present, which by this point means both are, and finally
        // both empty.
        if ((StringUtils.isEmpty(tv_fromStation.getText().toString()))&&(!StringUtils.isEmpty(tv_toStation.getText().toString()))){
            Toast.makeText(context,getResources().getString(R.string.search_no_origin),Toast.LENGTH_LONG).show();
        } else if (!StringUtils.isEmpty(tv_fromStation.getText().toString())&&(StringUtils.isEmpty(tv_toStation.getText().toString()))) {
            Toast.makeText(context,getResources().getString(R.string.search_no_dest),Toast.LENGTH_LONG).show();
        } else if (!StringUtils.isEmpty(tv_fromStation.getText().toString())||!StringUtils.isEmpty(tv_toStation.getText().toString())){

            // With no chosen date, day, month and year are all sent as 0.
            int day=0;
            int month=0;
            int year=0;
            if (date!=null) {
                Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                cal.setTime(date);
                day = cal.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH counts from 0, so January (0) is sent as 1.
                month = cal.get(Calendar.MONTH)+1;
                year = cal.get(Calendar.YEAR);
            }




            Intent intent = new Intent(getActivity(), SchedulesActivity.class);
            intent.putExtra("departure", tv_fromStation.getText().toString());
            intent.putExtra("arrival", tv_toStation.getText().toString());
            intent.putExtra("day", day);
            intent.putExtra("month", month);
            intent.putExtra("year", year);
            intent.putExtra("U",checkbox_U.isChecked());
            intent.putExtra("R",checkbox_R.isChecked());
            intent.putExtra("INT",checkbox_INT.isChecked());
            intent.putExtra("I",checkbox_I.isChecked());
            intent.putExtra("A",checkbox_A.isChecked());


            startActivity(intent);



            // The history entry is saved after the schedules screen is started, using the same
            // station texts and flags sent in the intent.
            Historic h = Historic.fromJson(getActivity());

            h.add(tv_fromStation.getText().toString(),tv_toStation.getText().toString(),checkbox_U.isChecked(),checkbox_R.isChecked(),checkbox_INT.isChecked(),checkbox_I.isChecked(),checkbox_A.isChecked());
            saveHistoric(h);


        } else {
            Toast.makeText(context,getResources().getString(R.string.search_nothing),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Overwrites both stations and all five checkboxes but leaves the date as it is.
     */
    public void setSearch(SearchItem item) {
        tv_fromStation.setText(item.getFrom());
        tv_toStation.setText(item.getTo());

        checkbox_U.setChecked(item.getU());
        checkbox_R.setChecked(item.getR());
        checkbox_INT.setChecked(item.getINT());
        checkbox_I.setChecked(item.getI());
        checkbox_A.setChecked(item.getA());
    }

    public void saveHistoric(Historic h) {
        SharedPreferences pref = context.getSharedPreferences("comboios", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        // Stores the whole history as JSON under the "history" key of the "comboios" preferences,
        // the key the history screen clears. apply writes it asynchronously, and
        // comunicator.reload then asks the host to refresh.
        ed.putString("history",h.getJson());
        ed.apply();
        comunicator.reload();
    }

    public void onFromClicked() {
        Intent intent = new Intent(context, SearchStationActivity.class);
        startActivityForResult(intent, FROM_REQUEST_CODE);
    }

    public void onToClicked() {
        Intent intent = new Intent(context, SearchStationActivity.class);
        startActivityForResult(intent, TO_REQUEST_CODE);
    }

    public void onSwitchClicked(ImageView view) {
        // aux holds the old origin so that the two texts can be swapped.
        String aux  = tv_fromStation.getText().toString();
        tv_fromStation.setText(tv_toStation.getText().toString());
        tv_toStation.setText(aux);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim);
        view.startAnimation(animation);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case FROM_REQUEST_CODE:
                // A null data intent leaves the origin unchanged.
                if (data==null) {
                    return;
                }

                tv_fromStation.setText(data.getStringExtra("station"));
                break;

            case TO_REQUEST_CODE:
                if (data==null) {
                    return;
                }
                tv_toStation.setText(data.getStringExtra("station"));
                break;
            case DATE_PICKER:
                // A missing intent or missing extras leave the date unchanged; otherwise the
                // "date" extra is expected to be a Date.
                if ((data==null) || (data.getExtras()==null)) {
                    return;
                }
                Date date = (Date) data.getExtras().get("date");
                Log.d("FRED",date.toString());
                Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                cal.setTime(date);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH)+1;
                int year = cal.get(Calendar.YEAR);

                // Shown as day/month/year without zero padding; for example, day 5 of Calendar
                // month 2 shows as 5/3 followed by the year.
                tv_date.setText(day + "/" + month + "/" + year);
                // The local date shadows the field, so this.date is needed to keep the value for
                // onSearchClick.
                this.date = date;
                break;



        }
    }
}
