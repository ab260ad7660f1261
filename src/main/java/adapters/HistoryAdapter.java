/*
 * Shows each stored SearchItem as a list row with its departure and arrival station, reusing
 * recycled rows through a ViewHolder kept in the row's tag.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import models.SearchItem;

import pt.privotor.comboios.R;

public class HistoryAdapter extends ArrayAdapter<SearchItem> {

    public HistoryAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            // The context must be an Activity, since its layout inflater is reached through a
            // cast; rows are inflated without a parent.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.adapter_historic, null);

            holder = new ViewHolder();
            holder.from = (TextView) convertView.findViewById(R.id.from);
            holder.to = (TextView) convertView.findViewById(R.id.to);

            // Storing the holder lets a recycled row skip the findViewById lookups when it is
            // bound again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.from.setText(getItem(position).getFrom());
        holder.to.setText(getItem(position).getTo());

        return convertView;
    }

    static class ViewHolder {
        TextView from, to;
    }
}
