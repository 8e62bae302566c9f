/*
 * Extends the support library's submenu builder so that any change to its items is also reported
 * to the parent menu.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.SubMenuBuilder;

public class ServiceClient extends SubMenuBuilder {
	public ServiceClient(Context mcontext, ContextSubMenu contextSubMenu, MenuItemImpl listener) {
		super(mcontext, contextSubMenu, listener);
	}

	@Override
	public void onItemsChanged(boolean flag) {
		super.onItemsChanged(flag);
		((MenuBuilder) getParentMenu()).onItemsChanged(flag);
	}
}
