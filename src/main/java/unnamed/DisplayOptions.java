/*
 * An immutable pair: both fields are final and set once in the constructor.
 */
package unnamed;

/**
 * A size in pixels: the size an image is shown at.
 */
public final class DisplayOptions
{
    public final int width;
    public final int height;

    public DisplayOptions(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
