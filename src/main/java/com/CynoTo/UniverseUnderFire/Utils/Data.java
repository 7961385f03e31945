/*
 * Turns a count of seconds into an H:M:S string, each part padded to at least two digits; 100
 * hours or more just print more digits.
 */
package com.CynoTo.UniverseUnderFire.Utils;

public class Data {

    //Преобразование времени из числового вида в читабельное
    public static final String time2string(int counter_sec) {
        //Формат времени H:M:S
        String h = "00";
        String m = "00";
        String s = "00";

        if (counter_sec >= 3600) {
            int res = counter_sec / 3600;

            h = (res >= 10) ? res + "" : "0" + res;
        }

        // Minutes are the remainder within the current hour, so 3725 seconds gives 125 / 60 = 2,
        // and the whole result is 01:02:05.
        if (counter_sec >= 3600) {
            int res = (counter_sec % 3600) / 60;

            m = (res >= 10) ? res + "" : "0" + res;
        } else {
            if (counter_sec >= 60) {
                int res = counter_sec / 60;

                m = (res >= 10) ? res + "" : "0" + res;
            }
        }

        if (counter_sec < 60) {
            s = (counter_sec >= 10) ? counter_sec + "" : "0" + counter_sec;
        } else if (counter_sec < 3600) {
            int res = counter_sec % 60;

            s = (res >= 10) ? res + "" : "0" + res;
        } else {
            int res = (counter_sec % 3600) % 60;

            s = (res >= 10) ? res + "" : "0" + res;
        }

        return h + ":" + m + ":" + s;
    }
}
