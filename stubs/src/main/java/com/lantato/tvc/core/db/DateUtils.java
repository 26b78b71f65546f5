// Stand-in for the host's date helpers: dates are written yyyy-MM-dd, in UTC.
package com.lantato.tvc.core.db;

import com.lantato.tvc.core.TVCException;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    public static Date parse(String value) throws TVCException {
        try {
            return Date.from(LocalDate.parse(value.trim()).atStartOfDay(ZoneOffset.UTC).toInstant());
        } catch (DateTimeParseException e) {
            throw new TVCException("Not a date: " + value, e);
        }
    }

    public static String format(Date date) {
        return date.toInstant().atZone(ZoneOffset.UTC).toLocalDate().toString();
    }
}
