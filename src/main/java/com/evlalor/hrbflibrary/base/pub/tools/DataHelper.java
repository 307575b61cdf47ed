/*
 * Parses a date string with a pattern chosen by the caller and returns the time as seconds since
 * the epoch.
 */
package com.evlalor.hrbflibrary.base.pub.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataHelper {

    /**
     *
     * 获取string的Long
     * @param srcDate
     * @param format
     * @return
     */
    public static long stringToLong(String srcDate, String format){
        SimpleDateFormat sdf =new SimpleDateFormat(format);
        Date date = null;
        long timeInt = -1;
        try {
            // For text that does not match the pattern, parse throws ParseException and -1 is
            // returned. Otherwise the milliseconds are divided by 1000 with truncation, so 1500 ms
            // gives 1.
            date = sdf.parse(srcDate);
            //获得秒
            timeInt = date.getTime()/1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInt;
    }
}
