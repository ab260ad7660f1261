/*
 * Starts MainActivity and walks its views, writing to standard output the action bar title, each
 * tab title, every text of the search form and each drawer entry.
 */
package pt.privotor.comboios;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints what its first screen shows. Not run by the test
 * suite: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        ViewPager pager = activity.findViewById(R.id.vpPager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("Tab: " + pager.getAdapter().getPageTitle(i));
        }
        printTexts(activity.searchFrag.getView());
        ListView drawer = activity.findViewById(R.id.left_drawer_lv);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Asking the adapter for a new row with no recycled view gives the entry's text
            // without depending on what the drawer has laid out.
            TextView row = drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.name);
            System.out.println("Drawer: " + row.getText());
        }
    }

    /**
     * Recurses depth-first through view groups; buttons and input fields are TextViews too, so
     * they are printed as well.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text prints the hint in brackets instead, so blank input fields still show
            // what they ask for.
            System.out.println("Search form: " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
