/*
 * Parses a birthday string and works out an age in whole years from it.
 */
package com.solvovik.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Reads a birthday such as "1990-05-03"; null when it is not a date.
     */
    public static Date parseDateAge(String birthday) {
        if (birthday == null) {
            return null;
        }
        try {
            // The string is trimmed first; a failed parse gives null instead of an exception.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Full years from the birthday to today.
     */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            // A null birthday, as parseDateAge returns for bad input, is refused here.
            throw new IllegalArgumentException("no birthday");
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int bornMonth = born.get(Calendar.MONTH);
        // Takes one year off when this year's birthday is still ahead; e.g. born on the 3rd of a
        // month and today the 2nd of that month, the year difference drops by one.
        if (nowMonth < bornMonth
                || (nowMonth == bornMonth && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
