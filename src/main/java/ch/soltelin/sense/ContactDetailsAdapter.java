/*
 * Turns one PimContact into a flat list of labelled rows for a sticky-header list. The constructor
 * builds the rows once and tags each with a section text and a numeric type (1 phone, 2 email, 3
 * address, 4 category, 5 notes). getHeaderId returns that type, so consecutive rows with the same
 * type share one header. getView fills the value and label, hiding the label when a row has none,
 * and getHeaderView shows the row's section text.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ContactDetailsAdapter
    extends BaseAdapter
    implements StickyListHeadersAdapter
{
    private LinkedList<ContactItem> items;
	private LayoutInflater inflater;
	private Context context;

	public ContactDetailsAdapter(final Context context, final PimContact contact)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		populateItems(contact);
	}

	/**
	 * Adds a row only for non-empty fields, in the fixed order phones, emails, addresses,
	 * category, notes, so rows with equal types are adjacent and each section appears once. For a
	 * contact with only a work phone and one email, the list is [work phone (type 1), email (type
	 * 2)]: two rows under two headers. No reference to the contact is kept, so later changes to it
	 * are not shown.
	 */
	private void populateItems(PimContact contact)
	{
		items = new LinkedList<ContactItem>();
		if (StringUtils.isNotEmpty(contact.getMobilePhone())) {
		    items.add(new ContactItem(context.getText(ContactResources.Strings.contact_section_phone), 
		            contact.getMobilePhone(), context.getText(ContactResources.Strings.contact_key_mobile), 1));
		}
		if (StringUtils.isNotEmpty(contact.getWorkPhone())) {
            items.add(new ContactItem(context.getText(ContactResources.Strings.contact_section_phone), 
                    contact.getWorkPhone(), context.getText(ContactResources.Strings.contact_key_work), 1));
        }
		if (StringUtils.isNotEmpty(contact.getHomePhone())) {
            items.add(new ContactItem(context.getText(ContactResources.Strings.contact_section_phone), 
                    contact.getHomePhone(), context.getText(ContactResources.Strings.contact_key_home), 1));
        }
        if (StringUtils.isNotEmpty(contact.getWorkFax())) {
            items.add(new ContactItem(context.getText(ContactResources.Strings.contact_section_phone), 
                    contact.getWorkFax(), context.getText(ContactResources.Strings.contact_key_fax), 1));
        }
        if (StringUtils.isNotEmpty(contact.getEmail())) {
            items.add(new ContactItem(context.getText(ContactResources.Strings.contact_section_email), 
                    contact.getEmail(), context.getText(ContactResources.Strings.contact_key_email1), 2));
        }
        if (StringUtils.isNotEmpty(contact.getEmail2())) {
            items.add(new ContactItem(context.getText(ContactResources.Strings.contact_section_email), 
                    contact.getEmail2(), context.getText(ContactResources.Strings.contact_key_email2), 2));
        }
        if (StringUtils.isNotEmpty(contact.getEmail3())) {
            items.add(new ContactItem(context.getText(ContactResources.Strings.contact_section_email), 
                    contact.getEmail3(), context.getText(ContactResources.Strings.contact_key_email3), 2));
        }
        if (StringUtils.isNotEmpty(contact.getWorkAddress())) {
            items.add(new ContactItem(context.getText(ContactResources.Strings.contact_section_address), 
                    contact.getWorkAddress(), context.getText(ContactResources.Strings.contact_key_work), 3));
        }
        if (StringUtils.isNotEmpty(contact.getHomeAddress())) {
            items.add(new ContactItem(context.getText(ContactResources.Strings.contact_section_address), 
                    contact.getHomeAddress(), context.getText(ContactResources.Strings.contact_key_home), 3));
        }
        // Category and notes are trimmed and get no label, which makes getView hide the key view
        // for them.
        if (StringUtils.isNotEmpty(contact.getCategory())) {
            items.add(new ContactItem(context.getText(ContactResources.Strings.contact_section_category), 
                    contact.getCategory().trim(), null, 4));
        }
        if (StringUtils.isNotEmpty(contact.getNotes())) {
            items.add(new ContactItem(context.getText(ContactResources.Strings.contact_section_notes), 
                    contact.getNotes().trim() , null, 5));
        }
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Position doubles as the id; items are only built in the constructor, so positions stay
		// stable.
		return position;
	}
	
	/**
	 * Typed alternative to getItem for callers that need the ContactItem without a cast.
	 */
	public ContactItem getItemAt(int position)
	{
	    return items.get(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View view = null;
		ItemViewHolder holder;
		// Reuses a recycled row view with its cached holder, so findViewById runs only when a view
		// is first inflated.
		if (convertView == null) {
			holder = new ItemViewHolder();
			view = inflater.inflate(ContactResources.Layouts.contact_details_item, parent, false);
			holder.valueView = (TextView) view.findViewById(ContactResources.Ids.value);
			holder.keyView = (TextView) view.findViewById(ContactResources.Ids.key);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.valueView.setText(items.get(position).value);
        // The key view is reset in both branches because a recycled view may still carry the
        // previous row's label and visibility.
        if (items.get(position).label == null) {
		    holder.keyView.setText("");
			holder.keyView.setVisibility(View.GONE);
		}
	    else {
			holder.keyView.setText(items.get(position).label);
            holder.keyView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) 
	{

	    // With no items, a hidden placeholder view is returned instead of indexing into the empty
	    // list.
	    if (items.isEmpty()) {
            View view = new View(context);
            view.setVisibility(View.GONE);
            return view;
	    }
	    
		View view = null;
		SectionViewHolder holder;
		if (convertView == null) {
			holder = new SectionViewHolder();
			view = inflater.inflate(ContactResources.Layouts.contact_details_section, parent, false);
			holder.sectionView = (TextView) view.findViewById(ContactResources.Ids.section_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SectionViewHolder) convertView.getTag();
		}

		String headerText = "" + items.get(position).section;
		holder.sectionView.setText(headerText);
		view.setFocusable(true);

		return view;
	}

	@Override
	public long getHeaderId(int position) 
	{
	    // Returns 0 for an empty list, a value no section type uses.
	    if (items.isEmpty()) {
	        return 0;
	    }
	    
		return items.get(position).type;
	}

	class SectionViewHolder
	{
		TextView sectionView;
	}

	class ItemViewHolder
	{
		TextView valueView;
        TextView keyView;
	}

	/**
	 * Row model: section is the header text, label is the key shown beside the value (null hides
	 * it), and type is the section number used as the header id. Note that the constructor takes
	 * value before label.
	 */
	public class ContactItem
	{
		public CharSequence section;
		public CharSequence label;
		public CharSequence value;
		long type;

		public ContactItem(CharSequence section, CharSequence value, CharSequence label, int type)
		{
			this.section = section;
			this.label = label;
			this.value = value;
			this.type = type;
		}
	}

}
