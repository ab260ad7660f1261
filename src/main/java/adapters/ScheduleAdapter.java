/*
 * Shows a list of Schedule rows taken from a ScheduleResult. setItems appends the result's data to
 * the adapter and refreshes it. getView reuses row views through a ViewHolder kept in each view's
 * tag, then copies the departure, arrival, type, price and duration strings into it.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import models.Schedule;
import models.ScheduleResult;

import pt.privotor.comboios.R;

public class ScheduleAdapter extends ArrayAdapter<Schedule> {

    private ScheduleResult mScheduleResult;

    public ScheduleAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    /**
     * This appends rather than replaces, so earlier rows stay unless the caller clears the adapter
     * first. A null or empty data list adds nothing but still triggers a refresh.
     */
    public void setItems(ScheduleResult scheduleResult) {
        this.mScheduleResult = scheduleResult;
        if ((scheduleResult.getData()!=null)&&(!scheduleResult.getData().isEmpty())) {
            addAll(scheduleResult.getData());
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolder holder;

        if (convertView == null) {
            // The adapter's context must be an Activity, or this cast throws ClassCastException.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.adapter_schedule, null);

            holder = new ViewHolder();
            holder.departuredate = (TextView) convertView.findViewById(R.id.departureDate);
            holder.arrivaldate = (TextView) convertView.findViewById(R.id.arrivalDate);
            holder.type = (TextView) convertView.findViewById(R.id.txt_type);
            holder.price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.dur = (TextView) convertView.findViewById(R.id.txt_dur);
            holder.more = (ImageView) convertView.findViewById(R.id.more);

            // The holder is stored in the tag so that a recycled view skips the findViewById
            // lookups in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }



        holder.departuredate.setText(getItem(position).getDepartTime());
        holder.arrivaldate.setText(getItem(position).getArrivalTime());
        holder.type.setText(getItem(position).getType());
        holder.price.setText(getItem(position).getPrice());
        holder.dur.setText(getItem(position).getDuration());

        return convertView;
    }

    static class ViewHolder {
        TextView departuredate, arrivaldate;
        ImageView more;
        TextView type;
        TextView price;
        TextView dur;

    }
}
