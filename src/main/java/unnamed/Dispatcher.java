/*
 * An ApiTask with no additions; its arguments go straight to ApiTask.
 */
package unnamed;

public class Dispatcher extends ApiTask
{
    public Dispatcher(int kind, Object app, Object listener)
    {
        super(kind, app, listener);
    }
}
