/*
 * Menu builder whose submenus are ServiceClient instances: each addSubMenu call adds a regular
 * item, creates a ServiceClient bound to this menu and that item, and attaches it as the item's
 * submenu.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.SubMenu;

public class ContextSubMenu extends MenuBuilder {


    public ContextSubMenu(Context context) {
        super(context);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        MenuItemImpl listener = (MenuItemImpl) addInternal(groupId, itemId, order, title);
        ServiceClient serviceClient = new ServiceClient(getContext(), this, listener);
        listener.setSubMenu(serviceClient);
        return serviceClient;
    }
}
