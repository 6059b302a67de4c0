package unnamed;

/**
 * The screen an OutputRecorder works for (its screen field); every BaseActivity is one.
 */
public interface RecordHolder
{
}
