/*
 * Decides the priority, the loader and the active state for each task spec.
 */
package unnamed;

public interface TaskHandler
{
    public static final SimpleTaskHandler DEFAULT = new SimpleTaskHandler(8);

    int getPriority(TaskSpec spec);

    TaskLoader createLoader(TaskSpec spec);

    boolean isActive(TaskSpec spec);
}
