/*
 * Checks the starting screen of MainActivity under Robolectric: the Portuguese title and tab
 * labels, that both tab fragments have views, and what each drawer entry starts.
 */
package pt.privotor.comboios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void startsWithBothTabs() {
        ViewPager pager = activity.findViewById(R.id.vpPager);
        assertEquals("Comboios", activity.getSupportActionBar().getTitle());
        assertEquals("Pesquisa", pager.getAdapter().getPageTitle(0));
        assertEquals("Histórico", pager.getAdapter().getPageTitle(1));
        assertNotNull(activity.searchFrag.getView().findViewById(R.id.btn_search));
        assertNotNull(activity.historyFrag.getView().findViewById(R.id.lv_history));
    }

    @Test
    public void drawerEntriesOpenStrikesAndMail() {
        ListView drawer = activity.findViewById(R.id.left_drawer_lv);

        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // caused by the click just before it.
        drawer.performItemClick(null, 0, 0);
        assertEquals(StrikeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        drawer.performItemClick(null, 1, 1);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail intent carries only the scheme and no address; its subject is the app name and
        // the problem label joined by a dash.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Comboios - Reportar problema", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The third entry starts nothing, so no intent is left to take.
        drawer.performItemClick(null, 2, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
