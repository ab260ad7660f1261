/*
 * Drives the search and history tabs of MainActivity under Robolectric: the empty history, the
 * order in which searches are listed, handing a search back to the form, and clearing. Each test
 * starts with fresh preferences, so the history begins empty.
 */
package pt.privotor.comboios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import models.SearchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    /**
     * Built once per test, since JUnit creates a new instance of the class for each test method.
     */
    private MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private View search(int id) {
        return activity.searchFrag.getView().findViewById(id);
    }

    private View history(int id) {
        return activity.historyFrag.getView().findViewById(id);
    }

    /**
     * Checks only the given type, runs the search, then unchecks it, so the next search stores
     * just its own type; idling the looper lets posted work finish.
     */
    private void searchFor(String from, String to, int type) {
        ((TextView) search(R.id.tv_from)).setText(from);
        ((TextView) search(R.id.tv_to)).setText(to);
        ((CheckBox) search(type)).setChecked(true);
        search(R.id.btn_search).performClick();
        ((CheckBox) search(type)).setChecked(false);
        MainLooper.idle();
    }

    @Test
    public void emptyHistoryShowsFeedback() {
        assertEquals(View.VISIBLE, history(R.id.feedback).getVisibility());
        assertEquals(0, ((ListView) history(R.id.lv_history)).getAdapter().getCount());
    }

    @Test
    public void searchesAreListedNewestFirstAndHandedBack() {
        searchFor("Lisboa - Oriente", "Coimbra-B", R.id.ck_alfa);
        searchFor("Faro", "Tunes", R.id.ck_regional);
        ((TextView) search(R.id.tv_from)).setText("");
        ((ViewPager) activity.findViewById(R.id.vpPager)).setCurrentItem(1);

        ListView list = (ListView) history(R.id.lv_history);
        assertEquals(View.GONE, history(R.id.feedback).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Faro was searched last and Historic.add inserts at the front, so it heads the list.
        assertEquals("Faro", ((SearchItem) list.getAdapter().getItem(0)).getFrom());
        assertEquals("Lisboa - Oriente", ((SearchItem) list.getAdapter().getItem(1)).getFrom());

        // Row 1 is the older search; the departure field was emptied above, so finding it filled
        // again shows the item was handed back.
        list.performItemClick(null, 1, 1);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vpPager)).getCurrentItem());
        assertEquals("Lisboa - Oriente", ((TextView) search(R.id.tv_from)).getText().toString());
        assertEquals("Coimbra-B", ((TextView) search(R.id.tv_to)).getText().toString());
        assertTrue(((CheckBox) search(R.id.ck_alfa)).isChecked());
        // Because searchFor unchecks its box, only the alfa box may come back checked.
        for (int type : new int[]{R.id.ck_urbanos, R.id.ck_regional, R.id.ck_intercidades, R.id.ck_internacional}) {
            assertEquals(false, ((CheckBox) search(type)).isChecked());
        }
    }

    @Test
    public void clearingEmptiesTheHistoryForGood() {
        searchFor("Faro", "Tunes", R.id.ck_regional);
        ((ViewPager) activity.findViewById(R.id.vpPager)).setCurrentItem(1);
        MainLooper.idle();
        Toolbar toolbar = activity.findViewById(R.id.my_awesome_toolbar);
        // The toolbar menu must offer the clear action once the history tab is shown, under its
        // Portuguese title.
        assertEquals("Limpar histórico", toolbar.getMenu().findItem(R.id.action_clear_hist).getTitle());
        shadowOf(activity).clickMenuItem(R.id.action_clear_hist);
        MainLooper.idle();
        assertEquals(0, ((ListView) history(R.id.lv_history)).getAdapter().getCount());
        assertEquals(View.VISIBLE, history(R.id.feedback).getVisibility());

        // A new activity reads the history from preferences again, which persist within the test,
        // so an empty list here shows the clearing was stored too.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ((ListView) history(R.id.lv_history)).getAdapter().getCount());
        assertEquals(View.VISIBLE, history(R.id.feedback).getVisibility());
    }
}
