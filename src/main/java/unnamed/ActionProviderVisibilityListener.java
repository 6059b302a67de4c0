/*
 * Passes an action provider's visibility changes on to the item callback of whatever item
 * menuItemHolder holds. Until a holder is assigned, changes are dropped. The MenuBuilder argument
 * is accepted but not kept.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderVisibilityListener implements ActionProvider.VisibilityListener {
    public ItemHolder menuItemHolder;

    public final ActionProvider actionProvider;

    public ActionProviderVisibilityListener(MenuBuilder menuBuilder, ActionProvider actionProvider) {
        super();
        this.actionProvider = actionProvider;
    }

    @Override  // android.view.ActionProvider$VisibilityListener
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        ItemHolder itemHolder = this.menuItemHolder;
        if (itemHolder != null) {
            MenuItemImpl menuItem = (MenuItemImpl) itemHolder.item;
            menuItem.callback.onItemVisibleChanged(menuItem);
        }
    }
}
