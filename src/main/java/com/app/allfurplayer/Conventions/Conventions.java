/*
 * Holds one convention record. The setters are package-private, so only ConventionJSONParser fills
 * in the text fields, while the adapter reads them and may attach a downloaded bitmap. Start and
 * end dates are kept as Unix-second strings and are formatted as day, short month and year on
 * every read.
 */
package com.app.allfurplayer.Conventions;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Conventions{
    private String name,date,end,image,location,id,url,twitter;
    private Bitmap bitmap;

    public String getCId(){
        return id;
    }
    void setCId(String i) {
        id = i;
    }
    public String getCName(){
        return name;
    }
    void setCName(String n) {
        name = n;
    }
    public String getCDate() {
        // Seconds are multiplied by 1000 because Date takes milliseconds, so 1000 seconds becomes
        // 1000000 ms. The result is formatted in the device's default zone and locale, and a null
        // or non-numeric string throws here.
        long dv = Long.valueOf(date)*1000;// its need to be in milisecond
        Date df = new java.util.Date(dv);
        return new SimpleDateFormat("dd MMM yyyy").format(df);
    }
    void setend(String e) {
        end = e;
    }
    public String getend() {
        long dv = Long.valueOf(end)*1000;// its need to be in milisecond
        Date df = new java.util.Date(dv);
        return new SimpleDateFormat("dd MMM yyyy").format(df);
    }
    void setCDate(String d) {
        date=d;
    }
    public String getCLocation(){
        return location;
    }
    void setCLocation(String l) {
        location = l;
    }
    public String getCImage(){
        return image;
    }
    void setCImage(String i) {
        image = i;
    }
    public String getTwitter(){
        return twitter;
    }
    void setTwitter(String t) {
        // A blank handle becomes the "No URL" marker that ConsAdapter checks to hide the Twitter
        // icon. The url field gets no such substitution.
        if (!t.isEmpty())
        {twitter = t;}
        else
        {twitter = "No URL" ;}
    }
    public String getCURL(){
        return url;
    }
    void setCURL(String u) {
        url = u;
    }
    public Bitmap getCBitmap(){
        return bitmap;
    }
    public void setCBitmap(Bitmap b){
        bitmap=b;
    }
}
