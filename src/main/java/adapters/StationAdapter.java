/*
 * Lists station names and narrows them as the user types. The constructor keeps the complete list
 * and loads it into the adapter. filter rebuilds the shown rows from that complete list each time,
 * so both narrowing and widening work, and getView binds the names through a cached ViewHolder.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import pt.privotor.comboios.R;

public class StationAdapter extends ArrayAdapter<String> {

    /**
     * Holds the full, unfiltered list. filter reads it but never changes it, while clear and
     * addAll change only the rows shown.
     */
    private List<String> stations;



    public StationAdapter(Context context, int textViewResourceId, List<String> stations) {
        super(context, textViewResourceId);
        this.stations = stations;
        addAll(stations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final ViewHolder holder;

        if (convertView == null) {
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.adapter_stationlist, null);



            holder = new ViewHolder();
            holder.station = (TextView) convertView.findViewById(R.id.station);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.station.setText(getItem(position));

        return convertView;
    }

    /**
     * Rebuilds the shown rows from the full list by case- and accent-insensitive substring match.
     * An empty string matches every station and restores the whole list.
     */
    public void filter(String charText) {
        // Splitting letters into a base plus combining marks and then dropping the marks turns the
        // query into plain letters. As a result, both 'evora' and 'Évora' match the stripped
        // station name 'Evora'.
        charText = Normalizer.normalize(charText,Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        List<String> filteredStations = new ArrayList<>();

        for(String station: stations) {
            if (StringUtils.containsIgnoreCase(StringUtils.stripAccents(station),charText) ) {
                filteredStations.add(station);
            }
        }

        clear();
        addAll(filteredStations);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView station;

    }
}
