/*
 * Holds one permission name, fixed when the object is built.
 */
package unnamed;

public final class PermissionItem
{
    public final String name;

    public PermissionItem(String name)
    {
        this.name = name;
    }
}
