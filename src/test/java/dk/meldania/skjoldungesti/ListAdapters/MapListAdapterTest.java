/*
 * Checks under Robolectric how the map list adapter fills rows from placemark JSON. Distances are
 * measured from the device's last known GPS location. setUp fakes a fix and builds the adapter
 * over two placemarks due north of it, one far and one near. The tests cover the text fields, a
 * dash when location is off, the logo standing in for an unknown image file, and the refilling of
 * a recycled row.
 */
package dk.meldania.skjoldungesti.ListAdapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dk.meldania.skjoldungesti.R;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapListAdapterTest {
    private LocationManager locationManager;
    private ListView listView;
    private MapListAdapter adapter;

    /**
     * Every placemark shares longitude 12.0 with the faked fix, so its distance depends only on
     * latitude, and its description is derived from the title.
     */
    static JSONObject placemark(String title, String imageFile, double latitude) throws JSONException {
        return new JSONObject().put("title", title).put("description", "About " + title)
                .put("imageFile", imageFile).put("latitude", latitude).put("longitude", 12.0);
    }

    @Before
    public void setUp() throws JSONException {
        Context context = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(55.6);
        device.setLongitude(12.0);
        // The fix is registered before any row is requested, so the distance text can be measured
        // from it.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, device);
        // 0.1 and 0.001 degrees of latitude north of the device: about 11.1 km and 111 m.
        adapter = new MapListAdapter(context, Arrays.asList(
                placemark("Lejre", "logo", 55.7), placemark("Hall", "nosuchdrawable", 55.601)));
        listView = new ListView(context);
        listView.setAdapter(adapter);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTitleDescriptionAndDistance() {
        View far = adapter.getView(0, null, listView);
        View near = adapter.getView(1, null, listView);
        assertEquals("Lejre", text(far, R.id.placemarkTitle));
        assertEquals("About Lejre", text(far, R.id.placemarkDescription));
        // A tenth of a degree of latitude, about 11.1 km, is expected in kilometres with one
        // decimal, while 0.001 degrees, about 111 m, is expected in whole metres.
        assertEquals("11.1 km", text(far, R.id.placemarkDistance));
        assertEquals("Hall", text(near, R.id.placemarkTitle));
        assertEquals("111 m", text(near, R.id.placemarkDistance));
    }

    @Test
    public void noEnabledProviderShowsDash() {
        // With location disabled, the stored fix should not be used and the distance falls back to
        // a dash.
        shadowOf(locationManager).setLocationEnabled(false);
        assertEquals("-", text(adapter.getView(0, null, listView), R.id.placemarkDistance));
    }

    @Test
    public void unknownImageFileShowsLogo() {
        ImageView image = adapter.getView(1, null, listView).findViewById(R.id.placemarkImage);
        assertEquals(R.drawable.logo, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recycledRowShowsNewPlacemark() {
        View row = adapter.getView(0, null, listView);
        // Passing the first row back as convertView expects the same view to be reused, with the
        // second placemark's title and distance written over it.
        assertSame(row, adapter.getView(1, row, listView));
        assertEquals("Hall", text(row, R.id.placemarkTitle));
        assertEquals("111 m", text(row, R.id.placemarkDistance));
    }
}
