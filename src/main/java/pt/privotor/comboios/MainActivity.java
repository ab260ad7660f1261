/*
 * Hosts two pager tabs, search and history, plus a side drawer that opens the strike screen or an
 * email draft. It relays between the tabs: the history tab hands a saved search to setSearch,
 * which fills the search form and switches to it, and reload asks the history tab to refresh. Both
 * relays use fragment fields that the fragments set themselves, so they work only once those
 * fragments have attached.
 */
package pt.privotor.comboios;

import adapters.DrawerAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fragments.HistoryFragment;
import fragments.SearchFragment;

import interfaces.HistoricComunicator;
import interfaces.SearchComunicator;

import models.SearchItem;

/**
 * The start: the Search and History tabs, and the side drawer.
 */
public class MainActivity extends AppCompatActivity implements SearchComunicator, HistoricComunicator {

    /**
     * Set by the fragments themselves in onAttach.
     */
    public SearchFragment searchFrag;
    public HistoryFragment historyFrag;

    private ViewPager vpPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon on the toolbar; syncState makes the icon match whether
        // the drawer is open.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        vpPager = (ViewPager) findViewById(R.id.vpPager);
        // With this behaviour only the visible tab reaches the resumed state; the other stays
        // started.
        vpPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the search tab and any other position the history tab; the pager
                // calls this only when it has no fragment for that page yet.
                return position == 0 ? new SearchFragment() : new HistoryFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_search : R.string.tab_hist);
            }
        });

        ListView drawerList = (ListView) findViewById(R.id.left_drawer_lv);
        drawerList.setAdapter(new DrawerAdapter(this, 0));
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            // The third entry is shown as unavailable and has no action.
            if (position == 0) {
                startActivity(new Intent(this, StrikeActivity.class));
            } else if (position == 1) {
                // ACTION_SENDTO with a bare mailto: leaves the recipient empty and limits the
                // choice to mail apps; the subject joins the app name and the problem label with a
                // dash.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - " + getString(R.string.drawer_problem));
                startActivity(email);
            }
        });
    }

    @Override
    public void setSearch(SearchItem item) {
        searchFrag.setSearch(item);
        // Switches to the search tab after filling it, so the user sees the chosen search.
        vpPager.setCurrentItem(0);
    }

    @Override
    public void reload() {
        historyFrag.reload();
    }
}
