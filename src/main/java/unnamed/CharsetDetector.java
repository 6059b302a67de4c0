/*
 * Reads at most one sample into memory and runs every check on that buffer; each later stage is
 * tried only when the earlier ones fail, and a guess is accepted only if the sample decodes with
 * no errors.
 */
package unnamed;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * Guesses the text encoding of a file from its first 64 KB: a byte order mark, then strict UTF-8,
 * then the universal detector, then strict GBK. The charset's name, or null when it cannot tell.
 */
public final class CharsetDetector
{
    public static final int SAMPLE_SIZE = 64 * 1024;

    public static String detect(File file)
    {
        byte[] sample = new byte[SAMPLE_SIZE];
        int length = 0;
        InputStream in = null;
        try
        {
            in = new FileInputStream(file);
            int n;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // file ends.
            while (length < sample.length && (n = in.read(sample, length, sample.length - length)) != -1)
            {
                length += n;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // An unreadable or missing file gives null, the same answer as one whose charset
            // cannot be told.
            return null;
        }
        finally
        {
            Closer.closeQuietly(in);
        }
        // A file shorter than the buffer was read whole; one of exactly 64 KB or more is treated
        // as cut off.
        boolean whole = length < sample.length;
        if (length >= 3 && (sample[0] & 0xFF) == 0xEF && (sample[1] & 0xFF) == 0xBB && (sample[2] & 0xFF) == 0xBF)
        {
            return "UTF-8";
        }
        if (length >= 2 && (sample[0] & 0xFF) == 0xFF && (sample[1] & 0xFF) == 0xFE)
        {
            return "UTF-16LE";
        }
        if (length >= 2 && (sample[0] & 0xFF) == 0xFE && (sample[1] & 0xFF) == 0xFF)
        {
            return "UTF-16BE";
        }
        // An empty file decodes as UTF-8 and so returns "UTF-8".
        if (decodes(sample, length, whole, "UTF-8"))
        {
            return "UTF-8";
        }
        UniversalDetector detector = new UniversalDetector(null);
        detector.handleData(sample, 0, length);
        detector.dataEnd();
        String name = detector.getDetectedCharset();
        // The detector's name is checked against the JVM before decodes passes it to
        // Charset.forName.
        if (name != null && Charset.isSupported(name) && decodes(sample, length, whole, name))
        {
            return name;
        }
        if (decodes(sample, length, whole, "GBK"))
        {
            return "GBK";
        }
        return null;
    }

    public static String detectCharset(File file)
    {
        return detect(file);
    }

    /**
     * True when the bytes are valid text in the charset; a sequence cut at the end of a partial
     * sample is allowed.
     */
    static boolean decodes(byte[] bytes, int length, boolean whole, String charsetName)
    {
        CharsetDecoder decoder = Charset.forName(charsetName).newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT);
        ByteBuffer in = ByteBuffer.wrap(bytes, 0, length);
        // Room for one char per input byte, plus slack.
        CharBuffer out = CharBuffer.allocate(length + 16);
        CoderResult result = decoder.decode(in, out, whole);
        if (result.isError())
        {
            return false;
        }
        // For a whole file, flushing must finish and no bytes may be left over, so a truncated
        // final sequence fails; for a partial sample, the leftover bytes of a sequence cut at 64
        // KB are allowed.
        return !whole || decoder.flush(out).isUnderflow() && !in.hasRemaining();
    }
}
