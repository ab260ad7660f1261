package models;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history, stored as JSON under "history" in the "comboios" preferences.
 */
public class Historic {

    private List<SearchItem> historic = new ArrayList<>();

    /**
     * Reads the stored history, or returns an empty one when nothing is stored.
     */
    public static Historic fromJson(Context context) {
        String json = context.getSharedPreferences("comboios", Context.MODE_PRIVATE).getString("history", null);
        if (json == null) {
            return new Historic();
        }
        return new Gson().fromJson(json, Historic.class);
    }

    /**
     * Puts the newest search first.
     */
    public void add(String from, String to, boolean U, boolean R, boolean INT, boolean I, boolean A) {
        historic.add(0, new SearchItem(from, to, U, R, INT, I, A));
    }

    public List<SearchItem> getHistoric() {
        return historic;
    }

    public String getJson() {
        return new Gson().toJson(this);
    }
}
