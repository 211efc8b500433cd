/*
 * Feeds the convention list to a list view, one row per Conventions item. Each row shows the name,
 * the date range and the location, plus web and Twitter icons that open a browser. Each row's
 * thumbnail comes from an in-memory LRU cache keyed by the numeric convention id; on a miss it is
 * fetched through a Volley queue owned by the adapter and cached when it arrives. Rows are
 * recycled through a ViewHolder kept in the view's tag, and stop() ends the queue's threads when
 * the screen goes away.
 */
package com.app.allfurplayer.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.app.allfurplayer.Config;
import com.app.allfurplayer.Conventions.Conventions;
import com.app.allfurplayer.R;

import java.util.List;

public class ConsAdapter extends BaseAdapter {

    public static final String IMAGE_BASEURL = Config.CONVENTION_IMAGE_URL;
    private Context context;
    private List<Conventions> conList;
    private LayoutInflater inflater = null;
    /**
     * Keyed by Integer.parseInt of the id, so every id must be a decimal integer or getView
     * throws.
     */
    private LruCache<Integer, Bitmap> imageCache;
    private RequestQueue queue;


    public ConsAdapter(Context con, List<Conventions> Cons) {
        context = con;
        conList = Cons;
        inflater = LayoutInflater.from(con);
        // maxMemory is turned into kilobytes and an eighth of it is taken. For example, a 256 MB
        // heap gives 262144 / 8 = 32768.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8; // 8th of app mem
        imageCache = new LruCache<Integer, Bitmap>(cacheSize);
        // Each adapter builds its own queue with worker threads, and that queue is what stop()
        // shuts down.
        queue = Volley.newRequestQueue(context);
    }

    /** Stops the image queue's threads; the screen calls this when it is destroyed. */
    public void stop() {
        queue.stop();
    }

    @Override
    public int getCount() {
        return conList.size();
    }

    @Override
    public Object getItem(int position) {
        return conList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Conventions conventions = conList.get(position);
        ViewHolder holder;

        // Only a fresh inflation looks up the text views. A recycled row reuses the holder from
        // its tag, so both branches must leave the same fields set.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_convention_template, parent, false);
            holder = new ViewHolder();
            holder._title = convertView.findViewById(R.id.tvtitle);
            holder._desc = convertView.findViewById(R.id.tvdesc);
            holder._location = convertView.findViewById(R.id.tvplateform);
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }

        holder._title.setText(conventions.getCName());
        // Both getters format from Unix seconds, so a non-numeric date or end throws while the row
        // is bound.
        holder._desc.setText(conventions.getCDate() + " - " + conventions.getend());
        holder._location.setText(conventions.getCLocation());

        Bitmap bitmap = imageCache.get(Integer.parseInt(conventions.getCId()));
        // The image view is looked up on every bind, not only at inflation, so this holder field
        // is rewritten each time.
        holder._conImage = convertView.findViewById(R.id.conImage);
        // The image view names the convention that it shows, so a download that lands after the
        // row was recycled for another convention leaves it alone.
        holder._conImage.setTag(conventions.getCId());
        final ImageView web = convertView.findViewById(R.id.imageView2);
        final ImageView twitter = convertView.findViewById(R.id.twitter);
        // Both branches must set the visibility, because a recycled row may still carry the
        // previous item's state. INVISIBLE keeps the icon's space so the row layout does not
        // shift.
        if(conventions.getCURL().equals("No URL"))
        {web.setVisibility(View.INVISIBLE);}
        else {
            web.setVisibility(View.VISIBLE);
        }
        if(conventions.getTwitter().equals("No URL"))
        {twitter.setVisibility(View.INVISIBLE);}
        else {
            twitter.setVisibility(View.VISIBLE);
        }
        // The listeners are replaced on every bind and capture this row's convention, so a
        // recycled view never opens the previous item's link.
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(conventions.getCURL().equals("No URL"))
                {Toast.makeText(context.getApplicationContext(),"Sorry but we do not have any extra data on this convention at this time", Toast.LENGTH_LONG).show();}
                else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(conventions.getCURL()));
                    context.startActivity(intent);
                }
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(conventions.getTwitter().equals("No URL"))
                {Toast.makeText(context.getApplicationContext(),"Sorry but we do not have any extra data on this convention at this time", Toast.LENGTH_LONG).show();}
                else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // The stored handle is appended to the Twitter site base to form the profile
                    // address.
                    intent.setData(Uri.parse("http://twitter.com/" + conventions.getTwitter()));
                    context.startActivity(intent);
                }
            }
        });
        if (bitmap != null) {
            holder._conImage.setImageBitmap(bitmap);
        } else {
            // Clearing the image first stops a recycled row from showing the previous convention's
            // picture while the download runs.
            holder._conImage.setImageDrawable(null);
            String imageUrl = IMAGE_BASEURL + conventions.getCImage();
            // Volley scales the response to fit within 90 by 90 pixels and decodes it as
            // ARGB_8888.
            ImageRequest imgReq = new ImageRequest(imageUrl,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                           // Compares against the tag set above. If the row has since been rebound
                           // to another id, the bitmap is cached but not shown.
                           if (conventions.getCId().equals(holder._conImage.getTag())) {
                               holder._conImage.setImageBitmap(response);
                           }
                           // The bitmap is cached even when it is not shown, so the next bind for
                           // this id hits the cache. Two binds before a response arrives can each
                           // queue a request.
                           imageCache.put(Integer.parseInt(conventions.getCId()), response);

                        }
                    }, 90, 90, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged. The view stays blank and nothing is cached, so the
                    // next bind for this row tries the download again.
                    Log.d("error", String.valueOf(error.getMessage()));
                }
            });
            queue.add(imgReq);
        }
        return convertView;
    }

    /**
     * Holds a row's views so the text views are found only once, when the row is inflated.
     */
    public class ViewHolder {
        TextView _title, _desc, _location;
        ImageView _conImage;
    }

}
