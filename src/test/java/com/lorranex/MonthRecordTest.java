/*
 * Tests MonthRecord. Its list puts one header row per game above that game's date and digit rows.
 * An unknown user id gets the server's msg in a Snackbar.
 */
package com.lorranex;

import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranex.application.MyApp;
import com.lorranex.model.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class MonthRecordTest extends Flow {

    @Test
    public void listsAHeaderThenTheRowsOfEachGame() throws Exception {
        login("vikram@example.com", "secret2");
        // Logging in first stores the user whose id the month record request sends.
        MonthRecord record = Robolectric.buildActivity(MonthRecord.class).setup().get();
        RecyclerView list = record.findViewById(R.id.last_month_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // A tall layout lets every row become a child view, so that all of them can be read.
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(String.join(" ", Start.texts(list.getChildAt(i))));
        // Games appear in the order they first occur in the results, each header followed by its
        // own dates.
        assertEquals("[Morning, 2026-12-14 3, 2026-12-15 5, Evening, 2026-12-14 8, 2026-12-15 1, Night, 2026-12-15 7]", rows.toString());
    }

    @Test
    public void unknownUserGetsSnackbarWithServerMsg() throws Exception {
        UserData user = new UserData();
        // This id is unknown to the server and is written straight to prefs, with no login.
        user.userId = "999";
        MyApp.writeUserData(user);
        MonthRecord record = Robolectric.buildActivity(MonthRecord.class).setup().get();
        await(() -> record.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Unknown user.", ((TextView) record.findViewById(com.google.android.material.R.id.snackbar_text)).getText());
    }
}
