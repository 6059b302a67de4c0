/*
 * Only sets the inherited space field; SpaceDecoration computes the offsets.
 */
package unnamed;

/**
 * SpaceDecoration with its gap given at construction.
 */
public class SpaceItemDecoration extends SpaceDecoration
{
    public SpaceItemDecoration(int space)
    {
        this.space = space;
    }
}
