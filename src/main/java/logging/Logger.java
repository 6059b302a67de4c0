package logging;

/**
 * The log of a class (getLogger names it by the class's simple name).
 */
public final class Logger
{
    public Logger(String tag)
    {
    }

    public static Logger getLogger(Class<?> type)
    {
        return new Logger(type.getSimpleName());
    }
}
