package unnamed;

/**
 * Base of the workers' owner (RecordCleaner): the application, read as app and as context.
 */
public abstract class DatabaseHolder
{
    public final Object app;
    public final Object context;

    public DatabaseHolder(Object context)
    {
        this.app = context;
        this.context = context;
    }
}
