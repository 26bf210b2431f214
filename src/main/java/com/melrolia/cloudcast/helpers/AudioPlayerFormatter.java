/*
 * Formats a count of seconds as an hh:mm:ss clock string, padding each field below 10 with a
 * leading zero.
 */
package com.melrolia.cloudcast.helpers;

public class AudioPlayerFormatter {
    private static int SECONDS_IN_A_MINUTE = 60;
    private static int MINUTES_IN_AN_HOUR = 60;

    /**
     * Splits by successive division: for 3725, seconds are 3725 % 60 = 5, minutes 62 % 60 = 2 and
     * hours 62 / 60 = 1, giving 01:02:05.
     */
    public static String secondsToTimeString(int seconds) {

        int remainderSeconds = seconds % SECONDS_IN_A_MINUTE;

        int minutes = seconds / SECONDS_IN_A_MINUTE;
        int remainderMinutes = minutes % MINUTES_IN_AN_HOUR;

        // Hours are not wrapped, so 100 hours or more print with three or more digits.
        int hours = minutes / MINUTES_IN_AN_HOUR;

        String hoursString;
        if (hours < 10) {
            hoursString = "0" + hours;
        } else {
            hoursString = "" + hours;
        }

        String minutesString;
        if (remainderMinutes < 10) {
            minutesString = "0" + remainderMinutes;
        } else {
            minutesString = "" + remainderMinutes;
        }

        return hoursString + ":" + minutesString + ":" + (remainderSeconds < 10 ? ("0" + remainderSeconds) : ("" + remainderSeconds));
    }
}
