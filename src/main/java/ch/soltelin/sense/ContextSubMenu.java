package ch.soltelin.sense;

import android.content.Context;
import android.view.SubMenu;

public class ContextSubMenu extends ServiceInterface {


    public ContextSubMenu(Context context) {
        super(context);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        ServiceListener listener = (ServiceListener) addItem(groupId, itemId, order, title);
        ServiceClient serviceClient = new ServiceClient(getContext(), this, listener);
        listener.setClient(serviceClient);
        return serviceClient;
    }
}
