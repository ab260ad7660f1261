/*
 * Fills a dialog without a title with one train's details, taking the station names from the
 * result and the rest from the train at the given position of its data list.
 */
package pt.privotor.comboios;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import models.Schedule;
import models.ScheduleResult;

import org.apache.commons.lang3.StringUtils;

/**
 * The details of one train of a search: stations, times, duration, type and price.
 */
public class DetailsDialog extends Dialog {

    public DetailsDialog(Context context, ScheduleResult scheduleResult, int position) {
        super(context);
        // Must come before setContentView, as Android refuses window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_details);

        // The position must be a valid index into getData, or get throws.
        Schedule schedule = scheduleResult.getData().get(position);
        ((TextView) findViewById(R.id.from)).setText(scheduleResult.getDepartStationName());
        ((TextView) findViewById(R.id.to)).setText(scheduleResult.getArrivalStationName());
        ((TextView) findViewById(R.id.tv_depart)).setText(schedule.getDepartTime());
        ((TextView) findViewById(R.id.tv_arrive)).setText(schedule.getArrivalTime());
        ((TextView) findViewById(R.id.tv_dur)).setText(context.getString(R.string.adapter_dur) + ": " + schedule.getDuration());
        ((TextView) findViewById(R.id.tv_type)).setText(context.getString(R.string.details_type) + ": " + schedule.getType());
        // A null or empty price shows the unknown text; in the tests an empty price becomes
        // "Preço: Desconhecido".
        String price = StringUtils.isEmpty(schedule.getPrice()) ? context.getString(R.string.details_ukn) : schedule.getPrice();
        ((TextView) findViewById(R.id.tv_price)).setText(context.getString(R.string.details_price) + ": " + price);
    }
}
