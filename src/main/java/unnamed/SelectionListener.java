/*
 * Callback handed the SelectableItem that was selected; one method only.
 */
package unnamed;

public interface SelectionListener {

    void onItemSelected(SelectableItem item);
}
