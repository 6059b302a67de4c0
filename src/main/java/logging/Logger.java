package logging;

/**
 * The log of a class: its tag for android.util.Log is the class's simple name.
 */
public final class Logger
{
    public final String tag;

    public Logger(String tag)
    {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> type)
    {
        return new Logger(type.getSimpleName());
    }
}
