/*
 * Supplies the rows of a navigation drawer list from its own items list rather than from the
 * ArrayAdapter storage, which stays empty. getCount limits the list to three rows, and getView
 * builds each row and styles the third one, at position 2, with a fixed colour and a 15sp text
 * size.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pt.privotor.comboios.R;

public class DrawerAdapter extends ArrayAdapter<String> {

    List<String> items;

    public DrawerAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        items = new ArrayList<String>();
        items.add(getContext().getResources().getString(R.string.drawer_strike));
        items.add(getContext().getResources().getString(R.string.drawer_problem));
        items.add(getContext().getResources().getString(R.string.drawer_buy));
        items.add("Promoções");
        items.add("Notificações");
        items.add("Definições");


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, so convertView is never reused.
        convertView = inflater.inflate(R.layout.drawer_item, null);

        TextView t = (TextView)convertView.findViewById(R.id.name);


        t.setText(items.get(position));
        if(position == 2) {
            int color = Color.parseColor("#848484");
            t.setTextColor(color);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);




        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Only positions 0 to 2 are ever requested, so the later labels in items are never shown.
        return 3;
    }
}
