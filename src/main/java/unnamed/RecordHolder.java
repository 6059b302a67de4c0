package unnamed;

/**
 * The screen a RecordCleaner works for (its settings field); every BaseActivity is one.
 */
public interface RecordHolder
{
}
