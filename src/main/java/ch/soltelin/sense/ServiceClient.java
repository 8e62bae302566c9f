package ch.soltelin.sense;

import android.content.Context;

public class ServiceClient extends BaseService {
	public ServiceClient(Context mcontext, ContextSubMenu contextSubMenu, ServiceListener listener) {
		super(mcontext, contextSubMenu, listener);
	}

	@Override
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		((ServiceInterface) getService()).setEnabled(flag);
	}
}
