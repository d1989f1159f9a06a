/*
 * Binds each placemark JSON object to a list row with its image (from "imageFile"), its title, its
 * description and its distance from the device's last known location. Rows are recycled through a
 * ViewHolder kept in the view tag, so child views are looked up only when a row is first inflated.
 * The location is requested again from LocationManager for every row that is bound. Distances
 * under 1000 m are shown as whole metres and larger ones as kilometres with at most one decimal.
 * When no location is available, "-" is shown.
 */
package dk.meldania.skjoldungesti.ListAdapters;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.meldania.skjoldungesti.R;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MapListAdapter extends ArrayAdapter<JSONObject> {
    private final Context context;
    private final List<JSONObject> values;

    public MapListAdapter(Context context, List<JSONObject> values) {
        super(context, R.layout.placemark_list_item, values);
        this.context = context;
        this.values = values;
    }

    /**
     * Holds the four child views of a row so that rebinding a recycled row does not search the
     * view tree again.
     */
    static class ViewHolder {
        TextView titleView;
        TextView distanceView;
        TextView descriptionView;
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // Inflates and wires a holder only when there is no recycled row; a reused row brings its
        // holder back through getTag.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.placemark_list_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = rowView.findViewById(R.id.placemarkImage);
            holder.titleView = rowView.findViewById(R.id.placemarkTitle);
            holder.distanceView = rowView.findViewById(R.id.placemarkDistance);
            holder.descriptionView = rowView.findViewById(R.id.placemarkDescription);
            rowView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) rowView.getTag();
        }

        JSONObject placemark = this.values.get(position);

        try {
            // getIdentifier returns 0 for an unknown drawable name, and that case falls back to
            // the logo.
            int id = getContext().getResources().getIdentifier("drawable/"+placemark.getString("imageFile"), null, getContext().getPackageName());
            if(id != 0){
                holder.imageView.setImageResource(id);
            } else {
                holder.imageView.setImageResource(R.drawable.logo);
            }

            holder.titleView.setText(placemark.getString("title"));
            //Location
            LocationManager locationManager = (LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE);
            // An empty Criteria sets no requirements, and the true flag limits the choice to
            // enabled providers, so provider is null when none is enabled.
            Criteria criteria = new Criteria();
            String provider = locationManager.getBestProvider(criteria, true);
            // No enabled provider means no known location
            Location lastKnownLocation = provider != null ? locationManager.getLastKnownLocation(provider) : null;

            //Pinlocation
            Location pointLocation = new Location(placemark.getString("title"));
            // Only latitude and longitude are set here, and those are what distanceTo measures.
            // The title serves only as the provider label.
            pointLocation.setLatitude(placemark.getDouble("latitude"));
            pointLocation.setLongitude(placemark.getDouble("longitude"));

            if(lastKnownLocation != null) {
                // The result is in metres.
                float distance = lastKnownLocation.distanceTo(pointLocation);
                // Example: 1534.7 m gives 1.5347, which "#.#" formats as "1.5 km". 2000 m gives "2
                // km" because the pattern drops a trailing zero.
                if (distance >= 1000) {
                    DecimalFormat decimalFormat = new DecimalFormat("#.#");
                    holder.distanceView.setText(decimalFormat.format(distance / 1000) + " km");
                } else {
                    // The cast truncates toward zero, so 999.9 m is shown as "999 m".
                    holder.distanceView.setText((int) distance + " m");
                }
            } else {
                holder.distanceView.setText("-");
            }
            holder.descriptionView.setText(placemark.getString("description"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rowView;
    }
}
