/*
 * Feeds the show schedule to a list view, one row per Shows item. Each row shows the name and a
 * start-to-end time line built by getSStart. Rows are recycled through a ViewHolder stored in the
 * view's tag, and stop() ends the Volley queue's threads when the screen is destroyed.
 */
package com.app.allfurplayer.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.allfurplayer.R;
import com.app.allfurplayer.Shows.Shows;

import java.util.List;

public class ShowsAdapter extends BaseAdapter {

    private Context context;
    private List<Shows> showList;
    private LayoutInflater inflater = null;
    private RequestQueue queue;


    public ShowsAdapter(Context con, List<Shows> Shows) {
        context = con;
        showList = Shows;
        inflater = LayoutInflater.from(con);
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8; // 8th of app mem
        queue = Volley.newRequestQueue(context);
    }

    /** Stops the queue's threads; the screen calls this when it is destroyed. */
    public void stop() {
        queue.stop();
    }

    @Override
    public int getCount() {

        // The list is read on every call, so the list passed to the constructor must not be null.
        return showList.size();
    }

    @Override
    public Object getItem(int position) {
        return showList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Shows shows = showList.get(position);
        ViewHolder holder;

        // Only a fresh inflation looks up the views. A recycled row reuses the holder from its
        // tag, so both branches must leave the same fields set.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_shows_template, parent, false);
            holder = new ViewHolder();
            holder._title = convertView.findViewById(R.id.tvtitle);
            holder._desc = convertView.findViewById(R.id.tvdesc);
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }

        holder._title.setText(shows.getSName());
        // getSStart returns the weekday, the start time and the end time with its zone, each
        // shifted by five hours. A malformed start or end value throws here while the row is
        // bound.
        holder._desc.setText(shows.getSStart());
        return convertView;
    }
    public class ViewHolder {
        TextView _title, _desc;
    }

}
