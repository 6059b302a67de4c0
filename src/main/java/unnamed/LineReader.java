/*
 * Wraps a Reader with its own 8192-char buffer: readLine takes chars from it and refills through
 * fill when it runs dry. lineStart remembers whether the previous read ended a line, so wholeLine
 * is true only for a read that both began and ended one.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

/**
 * Reads text line by line, each line with its terminator ("\n", "\r\n" or "\r"), so that writing
 * the lines back gives the text unchanged. A line longer than MAX_LINE comes in pieces;
 * wholeLine tells whether the last read was a complete line.
 */
public final class LineReader implements Closeable
{
    public static final int MAX_LINE = 8192;

    public final Reader in;
    public boolean wholeLine = false;
    private final char[] buffer = new char[8192];
    private int position = 0;
    private int limit = 0;
    private boolean lineStart = true;

    public LineReader(Reader in)
    {
        this.in = in;
    }

    /**
     * The next line with its terminator, or null at the end of the text.
     */
    public String readLine() throws IOException
    {
        StringBuilder sb = new StringBuilder();
        boolean ended = false;
        // The loop stops at MAX_LINE chars. For example, a 20000-char line ending in "\n" comes
        // back as pieces of 8192, 8192 and 3617 chars, the last with the terminator, and wholeLine
        // is false for all three, since the first lacks an end and the others lack a start.
        while (sb.length() < MAX_LINE)
        {
            if (position >= limit && !fill())
            {
                // At end of input, leftover text without a terminator still counts as an ended
                // line; if nothing was read, the method reports the end of the text.
                ended = sb.length() > 0;
                break;
            }
            char c = buffer[position++];
            sb.append(c);
            if (c == '\n')
            {
                ended = true;
                break;
            }
            if (c == '\r')
            {
                // A "\r" at the buffer's end forces a refill to look ahead one char, so a "\r\n"
                // split across two reads stays together in one line.
                if (position < limit || fill())
                {
                    if (buffer[position] == '\n')
                    {
                        sb.append(buffer[position++]);
                    }
                }
                ended = true;
                break;
            }
        }
        if (sb.length() == 0)
        {
            wholeLine = false;
            return null;
        }
        wholeLine = lineStart && ended;
        // The next read starts a line only if this one ended one.
        lineStart = ended;
        return sb.toString();
    }

    private boolean fill() throws IOException
    {
        // A result of 0 or -1 chars is treated as end of input; only a successful read resets
        // position and limit to the new data.
        int n = in.read(buffer, 0, buffer.length);
        if (n <= 0)
        {
            return false;
        }
        position = 0;
        limit = n;
        return true;
    }

    @Override
    public void close() throws IOException
    {
        in.close();
    }
}
