/*
 * getLogger returns a new Logger with no methods, whatever class it is given.
 */
package logging;

/**
 * The log of a class; nothing is written to it.
 */
public final class Logger
{
    public static Logger getLogger(Class<?> type)
    {
        return new Logger();
    }
}
