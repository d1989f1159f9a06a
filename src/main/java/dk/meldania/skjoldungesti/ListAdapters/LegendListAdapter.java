/*
 * Shows each JSON object of a list as a row holding a drawable, chosen by the object's "image"
 * name, and a title taken from its "category". Rows are recycled: the child views are found once
 * when a row is inflated and are then reused through a ViewHolder kept in the row's tag. When no
 * drawable has that name, the logo is shown instead.
 */
package dk.meldania.skjoldungesti.ListAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.meldania.skjoldungesti.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LegendListAdapter extends ArrayAdapter<JSONObject> {
    private final Context context;
    private final List<JSONObject> values;

    public LegendListAdapter(Context context, List<JSONObject> values) {
        super(context, R.layout.placemark_list_item, values);
        this.context = context;
        this.values = values;
    }

    /**
     * Caches a row's child views so that findViewById runs only once for each inflated row, not on
     * every bind.
     */
    static class ViewHolder {
        TextView titleView;
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // A null convertView means there is no recycled row to reuse, so a new one is inflated and
        // its holder attached; a reused row brings its holder back through getTag.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.legend_list_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = rowView.findViewById(R.id.legendImage);
            holder.titleView = rowView.findViewById(R.id.legendTitle);
            rowView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) rowView.getTag();
        }

        JSONObject placemark = this.values.get(position);

        try {
            // Resolves "drawable/<name>" inside this app's package. For example, "image":"sword"
            // finds R.drawable.sword. The lookup returns 0 when no such resource exists.
            int id = getContext().getResources().getIdentifier("drawable/"+placemark.getString("image"), null, getContext().getPackageName());
            if(id != 0){
                holder.imageView.setImageResource(id);
            } else {
                holder.imageView.setImageResource(R.drawable.logo);
            }

            holder.titleView.setText(placemark.getString("category"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rowView;
    }
}
