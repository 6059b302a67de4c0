/*
 * Gives DialogActivity subclasses three empty hook methods; any of them can be called on such an
 * activity, and a subclass that does not override one gets a no-op.
 */
package unnamed;

/**
 * Second layer of the activity base: loading, session and URL hooks that ScoreBaseActivity
 * overrides.
 */
public abstract class HookActivity extends DialogActivity
{
    public void hideLoading()
    {
    }

    public void verifySession()
    {
    }

    public void handleUrl(String url)
    {
    }
}
