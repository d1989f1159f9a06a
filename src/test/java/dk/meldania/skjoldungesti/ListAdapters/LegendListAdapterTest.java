/*
 * Checks under Robolectric that the legend adapter turns each JSON entry into a row showing its
 * category as the title and a drawable resource as the icon. The second entry names no existing
 * drawable, so the shared icon check expects the logo for both rows.
 */
package dk.meldania.skjoldungesti.ListAdapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dk.meldania.skjoldungesti.R;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LegendListAdapterTest {
    @Test
    public void rowsShowIconAndCategory() throws JSONException {
        Context context = RuntimeEnvironment.getApplication();
        LegendListAdapter adapter = new LegendListAdapter(context, Arrays.asList(
                new JSONObject().put("image", "logo").put("category", "Burial mounds"),
                new JSONObject().put("image", "nosuchdrawable").put("category", "Churches")));
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        String[] categories = {"Burial mounds", "Churches"};
        for (int position = 0; position < categories.length; position++) {
            // A null convertView asks for a freshly inflated row at each position.
            View row = adapter.getView(position, null, listView);
            assertEquals(categories[position], ((TextView) row.findViewById(R.id.legendTitle)).getText().toString());
            ImageView icon = row.findViewById(R.id.legendImage);
            // The first row names the logo directly and the second names nothing that exists, so
            // both are expected to resolve to the same drawable.
            assertEquals(R.drawable.logo, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
