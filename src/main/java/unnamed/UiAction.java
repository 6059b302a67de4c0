/*
 * Runs one of two steps on ScoreBaseActivity, chosen by kind.
 */
package unnamed;

/**
 * ScoreBaseActivity's UI steps. 0: an empty download address opens the account page; 1: close
 * the loading dialog.
 */
public final class UiAction implements Runnable
{
    public final ScoreBaseActivity activity;
    public final int kind;

    public UiAction(ScoreBaseActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        if (kind == 0)
        {
            activity.onAccountCenter();
        }
        else if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
        {
            activity.loadingDialog.dismiss();
        }
    }
}
