/*
 * Turns parallel per-trip arrays into list rows. Each row shows the trip number, start and end
 * times and addresses, top and average speed, the trip duration split into hours, minutes and
 * seconds, and a distance estimated from average speed and duration. The row count comes from
 * min_trip, and every other array is read at the same position. A new view is inflated for each
 * row.
 */
package com.brivono.speedometer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Date;

public class CustomAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    int[] min_trip;
    int[] max_trip;
    int[] max_speed;
    int[] avg_speed;
    Date[] min_date1;
    Date[] max_date2;
    String[] min_time;
    String[] min_add;
    String[] max_time;
    String[] max_add;
    /**
     * Scratch values overwritten by every getView call, so they only ever hold the last row drawn.
     */
    double minutes_difference;
    double seconds_difference;
    double hours_difference;
    long time_difference;
     public CustomAdapter(Context applicationContext,int[] min_trip,int[] max_trip, String[] min_time,String[] max_time, String[] min_add,String[] max_add,int[] max_speed,int[] avg_speed,Date[] min_date1,Date[] max_date2) {
        this.context=applicationContext;
        this.min_trip = min_trip;
        this.min_time = min_time;
        this.min_add = min_add;
        this.max_trip=max_trip;
        this.max_time = max_time;
        this.max_add = max_add;
        this.max_speed=max_speed;
        this.avg_speed=avg_speed;
        this.min_date1=min_date1;
        this.max_date2=max_date2;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        // Rows follow min_trip's length; any other array shorter than it throws
        // ArrayIndexOutOfBoundsException when that row is drawn.
        return min_trip.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    int h,m,s;
    double km,km1,kmfinal;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The view passed in for reuse is ignored; a new row is inflated on every call with no
        // parent.
        view = inflater.inflate(R.layout.activity_list_view, null);
        TextView trip = view.findViewById(R.id.textView);
        TextView start_time = view.findViewById(R.id.textView5);
        TextView start_add = view.findViewById(R.id.textView4);
        TextView maxspeed = view.findViewById(R.id.textViewmaxspeed);
        TextView avgspeed = view.findViewById(R.id.textViewavgspeed);
        TextView end_time = view.findViewById(R.id.textView101);
        TextView end_add = view.findViewById(R.id.textView102);
        TextView minutes = view.findViewById(R.id.textViewdist);
        TextView seconds = view.findViewById(R.id.textViewduration);
        TextView hours = view.findViewById(R.id.textViewhou);
        TextView distance = view.findViewById(R.id.textViewdd);


       // abs makes the order of the two dates irrelevant. The divisions are long integer
       // divisions, truncated before the modulo: 3,725,000 ms gives 1 hour, 2 minutes and 5
       // seconds, and hours wrap at 24.
       time_difference= Math.abs(max_date2[i].getTime()-min_date1[i].getTime());
       minutes_difference = (time_difference / (1000 * 60)) % 60;
       seconds_difference = (time_difference / (1000)) % 60;
       hours_difference = Math.abs((time_difference / (1000L * 60 * 60  ))% 24 );
       h=(int)hours_difference;
       m=(int)minutes_difference;
       s=(int)seconds_difference;
       // distance estimated from the average speed (km/h) and the hours, minutes and seconds of the trip
       km=(avg_speed[i]*(hours_difference*60+minutes_difference))/60;
       km1=Math.abs((avg_speed[i]*seconds_difference)/3600);
       kmfinal=km+km1;

        trip.setText(String.valueOf(min_trip[i]));
        start_time.setText(min_time[i]);
        start_add.setText(min_add[i]);
        maxspeed.setText(String.valueOf(max_speed[i]));
        avgspeed.setText(String.valueOf(avg_speed[i]));
        end_time.setText(max_time[i]);
        end_add.setText(max_add[i]);
        hours.setText(String.valueOf(h));
        minutes.setText(String.valueOf(m));
        seconds.setText(String.valueOf(s));
        distance.setText(String.format("%.2f",kmfinal));

        return view;
    }

}
