/*
 * Shows contacts in a sticky-header list split into two sections by origin. Directory contacts go
 * under a from-directory header with id 1, and the rest under a from-server header with id 0. Rows
 * show only the display name, and the list is shown in the order given, with no sorting or
 * filtering.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ContactSourceAdapter extends BaseAdapter implements StickyListHeadersAdapter
{

	private List<SyncContact> contacts;
	private LayoutInflater inflater;
	private Context context;

	public ContactSourceAdapter(Context context, List<SyncContact> contactList)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.contacts = contactList;
	}

	@Override
	public int getCount()
	{
		return contacts.size();
	}

	@Override
	public Object getItem(int position)
	{
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		ContactViewHolder holder;
		// Recycled row views keep their holder in the tag, so the view lookup runs only on first
		// inflation.
		if (convertView == null) {
			holder = new ContactViewHolder();
			view = inflater.inflate(ContactResources.Layouts.contact_listview_item, parent, false);
			holder.nameView = (TextView) view.findViewById(ContactResources.Ids.displayName);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (ContactViewHolder) convertView.getTag();
		}
		// The display name is set as is, with no fallback text when it is empty.
		holder.nameView.setText(contacts.get(position).getDisplayName());
		return view;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		SectionViewHolder holder;
		if (convertView == null) {
			holder = new SectionViewHolder();
			view = inflater.inflate(ContactResources.Layouts.contact_listview_section, parent, false);
			holder.headerView = (TextView) view.findViewById(ContactResources.Ids.header_name);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (SectionViewHolder) convertView.getTag();
		}

		// The header text and getHeaderId test the same flag, so each header matches its id.
		if (contacts.get(position).isFromDirectory()) {
			holder.headerView.setText(context.getString(ContactResources.Strings.contact_label_fromDirectory));
		}
		else {
			holder.headerView.setText(context.getString(ContactResources.Strings.contact_label_fromServer));
		}
		view.setFocusable(true);

		return view;
	}

	@Override
	public long getHeaderId(int position)
	{
		// Because the adapter does no sorting, the caller's list order decides whether directory
		// and server contacts each form one run.
		if (contacts.get(position).isFromDirectory()) {
			return 1;
		}
		return 0;
	}

	class SectionViewHolder
	{
		TextView headerView;
	}

	class ContactViewHolder
	{
		TextView nameView;
	}

}
