/*
 * Shows the saved search history and lets the user reuse or clear it. onAttach links the fragment
 * to its host. onCreateView builds the list and the ad banner, then calls reload, which reads the
 * history from storage and swaps it into the adapter. Tapping a row hands that entry to the host
 * through SearchComunicator, and the clear menu action wipes the stored history and reloads.
 */
package fragments;

import adapters.HistoryAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;

import interfaces.SearchComunicator;

import models.Historic;

import pt.privotor.comboios.MainActivity;
import pt.privotor.comboios.R;

public class HistoryFragment extends Fragment {

     private HistoryAdapter adapter;
     LinearLayout feedback;
     private ListView lv_history;

     SearchComunicator comunicator;
     /**
      * Set in onCreateView and read by reload and by the clear action, so both need the view to
      * have been created first.
      */
     private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Get the item that was selected
        int id = item.getItemId();

        if (id == R.id.action_clear_hist) {

            SharedPreferences pref = context.getSharedPreferences("comboios", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = pref.edit();
            // Putting null removes the "history" key from the "comboios" preferences, which is the
            // key the search screen writes its JSON to.
            ed.putString("history",null);
            ed.apply();

            reload();

        }

        // Returns true for every item, including ones this method does not handle.
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        // After the super call, this instance is stored in the host's historyFrag field, which
        // requires the host to be MainActivity.
        super.onAttach(activity);
        ((MainActivity)activity).historyFrag = this;

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            comunicator = (SearchComunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        context = getActivity();
        View view = inflater.inflate(R.layout.history, null);

        feedback = (LinearLayout) view.findViewById(R.id.feedback);
        lv_history = (ListView) view.findViewById(R.id.lv_history);
        adapter = new HistoryAdapter(getActivity(), 0);

        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        // The animation wrapper is given the list view before it is installed, so that rows fade
        // in as they appear.
        animationAdapter.setAbsListView(lv_history);
        lv_history.setAdapter(animationAdapter);

        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Runs after adapter and feedback are assigned above, since reload uses both.
        reload();

        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                comunicator.setSearch(adapter.getItem(i));
            }
        });

        return view;
    }

    public void reload() {
        Historic h = Historic.fromJson(context);
        // A null Historic and an empty list both show the feedback view instead of rows.
        if (h!=null) {
            adapter.clear();
            adapter.addAll(h.getHistoric());
            adapter.notifyDataSetChanged();
            if (h.getHistoric().size()==0) {
                feedback.setVisibility(View.VISIBLE);
            } else {
                feedback.setVisibility(View.GONE);
            }
        } else {
            feedback.setVisibility(View.VISIBLE);
        }
    }
}
