/*
 * Stores the single constructor argument in both app and context, so the two fields always refer
 * to the same object.
 */
package unnamed;

/**
 * Base of the workers' owner (OutputRecorder): the application, read as app and as context.
 */
public abstract class AppHolder
{
    public final Object app;
    public final Object context;

    public AppHolder(Object context)
    {
        this.app = context;
        this.context = context;
    }
}
