/*
 * Formats a duration given in whole seconds as a clock string, padding each part to at least two
 * digits through getZerofill.
 */
package com.welsatec.mitofun.util;

public class DateUtil {
    public static String calcDuration(int videoDuration){
        String duration = "00:00";
        if (videoDuration >= 60) {
            // One hour or more gives HH:MM:SS, e.g. 3725 gives hour 1, minute (3725 - 3600) / 60 =
            // 2, second 5, so "01:02:05"; 60 to 3599 gives MM:SS, e.g. 125 gives "02:05".
            if(videoDuration >= (60 * 60) ){
                int hour = videoDuration/60/60;
                int minute = (videoDuration - (hour*60*60))/60;
                int second = videoDuration - (hour * 60 * 60) - (minute * 60);
                String strHour = DateUtil.getZerofill(hour);
                String strMinute = DateUtil.getZerofill(minute);
                String strSecond = DateUtil.getZerofill(second);
                duration = strHour + ":" + strMinute + ":" + strSecond;
            }else{
                int minute = videoDuration/60;
                int second = videoDuration - (minute*60);
                String strMinute = DateUtil.getZerofill(minute);
                String strSecond = DateUtil.getZerofill(second);
                duration =  strMinute + ":" + strSecond;
            }
        }else{
            // Under a minute the minutes part is fixed at "00", e.g. 45 gives "00:45".
            duration = "00:" + DateUtil.getZerofill(videoDuration);
        }
        return duration;
    }

    /**
     * Pads only values below 10, so 7 becomes "07" while 100 stays "100".
     */
    private static String getZerofill(int number){
        if ( number < 10 ) {
            return "0" + number;
        } else {
            return "" + number;
        }
    }

}
