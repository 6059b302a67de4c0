/*
 * Static string checks, UTF-8 decoding and date formatting used across the app; no method keeps
 * state.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CommonUtils
{
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    /**
     * True when any of the texts is null or empty.
     */
    public static boolean isEmpty(String... texts)
    {
        // Only a null array counts here; a single null String argument arrives as the one-element
        // array {null} and is caught by the loop. With no arguments at all the loop runs zero
        // times and the result is false.
        if (texts == null)
        {
            return true;
        }
        for (String text : texts)
        {
            if (text == null || text.length() == 0)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotEmpty(String text)
    {
        return !isEmpty(text);
    }

    /**
     * True when every character of text is a Chinese (Han) character.
     */
    public static boolean isChinese(String text)
    {
        if (isEmpty(text))
        {
            return false;
        }
        // Walks by code point, so a Han character outside the Basic Multilingual Plane counts
        // once; a Han string followed by one Latin letter gives false.
        for (int i = 0; i < text.length(); )
        {
            int cp = text.codePointAt(i);
            if (Character.UnicodeScript.of(cp) != Character.UnicodeScript.HAN)
            {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }

    public static boolean isBlank(String text)
    {
        // trim strips only characters up to U+0020, so a string of full-width spaces (U+3000) is
        // not blank.
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotBlank(String text)
    {
        return !isBlank(text);
    }

    public static boolean isAnyBlank(String... texts)
    {
        for (String text : texts)
        {
            if (isBlank(text))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean hasText(String text)
    {
        return isNotBlank(text);
    }

    public static boolean hasAllText(String... texts)
    {
        return !isAnyBlank(texts);
    }

    public static String newString(byte[] bytes)
    {
        return new String(bytes, DEFAULT_CHARSET);
    }

    public static String formatTime(Date date)
    {
        return formatDate("yyyy-MM-dd HH:mm:ss", date);
    }

    public static String formatDate(String pattern, Date date)
    {
        // Each call makes its own formatter, so none is shared between threads; Locale.ENGLISH
        // keeps the digits ASCII.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }
}
