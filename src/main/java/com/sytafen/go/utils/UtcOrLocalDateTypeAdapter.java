/*
 * Converts Date to and from JSON text for Gson. Output is always formatted in UTC with a literal
 * Z, while input picks between a zoned and a local pattern by the shape of the string. A new
 * SimpleDateFormat is built on each call, so no formatter instance is shared between calls.
 */
package com.sytafen.go.utils;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gson adapter for Date: writes ISO-8601 in UTC ("2020-01-31T10:00:00Z"); reads a date that has
 * a zone ("Z" or "+0100"/"+01:00") in that zone and a date without a zone as local time.
 */
public class UtcOrLocalDateTypeAdapter extends TypeAdapter<Date> {

    private static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String ZONED_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";
    private static final String LOCAL_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(UTC_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        out.value(format.format(value));
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        try {
            // Example: "2020-01-31T10:00:00Z" becomes "2020-01-31T10:00:00+00:00" and
            // "2020-01-31T11:00:00+0100" becomes "2020-01-31T11:00:00+01:00", both parsed with the
            // XXX pattern; text with neither form falls through to the local pattern in the
            // default zone.
            if (text.endsWith("Z") || text.matches(".*T.*[+-]\\d{2}:?\\d{2}$")) {
                String zoned = text.endsWith("Z") ? text.substring(0, text.length() - 1) + "+00:00"
                        : text.replaceAll("([+-]\\d{2})(\\d{2})$", "$1:$2");
                return new SimpleDateFormat(ZONED_FORMAT, Locale.US).parse(zoned);
            }
            return new SimpleDateFormat(LOCAL_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            // Unparseable text surfaces as Gson's own exception, with the text in the message and
            // the parse error as cause.
            throw new JsonParseException("Unparseable date: " + text, e);
        }
    }
}
