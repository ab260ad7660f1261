/*
 * Binds a list of string maps to rows through SimpleAdapter; getView only delegates, and the data
 * list is also kept in fillMap.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

public class StrikeAdapter extends SimpleAdapter {

    private List<HashMap<String,String>> fillMap;
    private int[] colors = new int[] { 0x30FFFFFF, 0x30808080 };


    public StrikeAdapter(Context context, List<? extends HashMap<String, String>> data, int resource,
                         String[] from, int[] to) {
        super(context, data, resource, from, to);

        // The raw List cast stores the wildcard-typed list under a concrete type; it is the same
        // list, not a copy.
        this.fillMap = (List<HashMap<String,String>>) (List) data;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

}
