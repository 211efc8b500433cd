package com.app.allfurplayer.Shows;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Shows{
    private String name,StartTime,EndTime;

    public String getSName(){
        return name;
    }
    void setSName(String n) {
        name = n;
    }
    public String getSStart() {
        // These values are already epoch milliseconds once the setters strip the wrapper, so there
        // is no ×1000 here. EndTime must be set too, or this throws.
        long dv = Long.valueOf(StartTime);// its need to be in milisecond
        Date df = new java.util.Date(dv);
        // shift the time by five hours, as getSEnd does
        df.setTime(df.getTime() + 18000000);
        // 18000000 ms = 5 × 3600 × 1000.
        String DayTime = new SimpleDateFormat("EE - HH:mm").format(df);
        return DayTime + " - " + getSEnd();
    }
    void setSStart(String d) {
        // Strips the wrapper to leave the number, e.g. "/Date(1500000000000+0000)/" becomes
        // "1500000000000". Any other offset text stays in and makes getSStart throw.
        d = d.replace("/Date(","");
        d = d.replace(")/","");
        d = d.replace("+0000","");
        StartTime=d;
    }
    void setSEnd(String e) {
        e = e.replace("/Date(","");
        e = e.replace(")/","");
        e = e.replace("+0000","");
        EndTime=e;
    }
    public String getSEnd() {
        long EV = Long.valueOf(EndTime);// its need to be in milisecond
        Date EW = new java.util.Date(EV);
        // shift by five hours, as getSStart does
        EW.setTime(EW.getTime() + 18000000);
        return new SimpleDateFormat("HH:mm z").format(EW);
    }
}
