/*
 * Adds nothing to ApiTask: the constructor passes kind, app and listener straight through.
 */
package unnamed;

/**
 * Context of a plug-in screen's server call: device info and the signed-in user's headers.
 */
public class RequestContext extends ApiTask
{
    public RequestContext(int kind, Object app, Object listener)
    {
        super(kind, app, listener);
    }
}
