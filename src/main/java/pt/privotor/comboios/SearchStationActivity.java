/*
 * Lets the user pick a station name. The list is filled from the stations array resource, and a
 * search field placed inside the toolbar filters it on every edit. Tapping a row returns that name
 * to the caller under the extra station with result code 40, then finishes. initActionBar must run
 * before the text watcher is attached, since it is what assigns the search field.
 */
package pt.privotor.comboios;

import adapters.StationAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Arrays;
import java.util.List;

public class SearchStationActivity extends AppCompatActivity {

    ListView lv_stations;

    private EditText et_search;

    StationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_station);

        lv_stations = (ListView) findViewById(R.id.lv_stations);

        initActionBar();

        // Arrays.asList gives a fixed-size list backed by the resource array; filtering is left to
        // the adapter.
        final List<String> stations = Arrays.asList(getResources().getStringArray(R.array.stations_array_new));
        adapter = new StationAdapter(this, 0, stations);
        lv_stations.setAdapter(adapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit passes the whole current text, not just the changed span.
                adapter.filter(s.toString());
            }
        });

        lv_stations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent returnIntent = new Intent();
                // The name comes from the adapter rather than the stations list, so the tapped row
                // maps through the adapter's current contents; with no header here, position needs
                // no offset.
                returnIntent.putExtra("station", adapter.getItem(position));
                // Callers must test for result code 40, not RESULT_OK.
                setResult(40, returnIntent);
                finish();
            }
        });

        lv_stations.setOnScrollListener(new ListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state hides the keyboard, so it does not cover the list
                // while browsing.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        getActionBar();

        // The view is inflated with no parent and added to the toolbar by hand, so the search
        // field sits inside the toolbar next to the up arrow.
        View v = getLayoutInflater().inflate(R.layout.actionbar_search, null);
        et_search = (EditText) v.findViewById(R.id.et_search);

        toolbar.addView(v);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
