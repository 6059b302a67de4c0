/*
 * An ApiTask that also carries a one-shot flag, which ConfigRunnable reads and sets under this
 * object's lock.
 */
package unnamed;

public class ConfigTask extends ApiTask
{
    /**
     * Set once the start has gone on past the permissions, so it goes on only once.
     */
    public boolean continued = false;

    public ConfigTask(int kind, Object app, Object listener)
    {
        super(kind, app, listener);
    }
}
