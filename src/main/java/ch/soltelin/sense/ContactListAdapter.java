/*
 * Adapts a list of SyncContact objects for a sticky-header list that is sorted and grouped by the
 * first letter of a name chosen by sort type. The sort type is persisted in private shared
 * preferences, read in the constructor and written on every setSortType. Each call to
 * notifyDataSetChanged rebuilds the category-filtered copy when a filter is set, then sorts the
 * visible list in place. getView, getHeaderView and getHeaderId all derive their text from
 * getSortName, so they stay consistent with the sort.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ContactListAdapter extends BaseAdapter implements StickyListHeadersAdapter
{
	private List<SyncContact> contacts;
	private List<SyncContact> filteredContacts = new ArrayList<SyncContact>();
	private LayoutInflater inflater;
	private SortType sortType = SortType.DISPLAYNAME;
	private String filterCategory;
	private Context context;

	public enum SortType
	{
		FIRSTNAME, LASTNAME, DISPLAYNAME;

		/**
		 * Maps each sort type to the string stored in preferences; fromPreferenceValue reverses
		 * the mapping.
		 */
		public static String toPreferenceValue(SortType sortType)
		{
			switch (sortType) {
			case DISPLAYNAME:
				return "displayname";
			case LASTNAME:
				return "lastname";
			case FIRSTNAME:
				return "firstname";
			}
			return "";
		}

		/**
		 * Any unknown, empty or null string falls back to DISPLAYNAME, so a missing preference
		 * yields display-name sorting.
		 */
		public static SortType fromPreferenceValue(String sortTypeString)
		{
			if ("firstname".equals(sortTypeString)) {
				return FIRSTNAME;
			}
			else if ("lastname".equals(sortTypeString)) {
				return LASTNAME;
			}
			return DISPLAYNAME; // Default
		}

	}
	public ContactListAdapter(Context context, List<SyncContact> contactList)
	{
		this.inflater = LayoutInflater.from(context);
		this.contacts = contactList;
		// context must be set before setSortType below, which writes the preference through it.
		// That call also sorts the list via notifyDataSetChanged.
		this.context = context;
		
		String sortType = context.getSharedPreferences("SHARED_PREF_CONTACT", Context.MODE_PRIVATE).getString("SHARED_PREF_KEY_SORT_TYPE", "");
		setSortType(SortType.fromPreferenceValue(sortType));
	}

	/**
	 * Only swaps the reference; filtering and sorting happen on the next notifyDataSetChanged.
	 */
	public void setContacts(List<SyncContact> contactList)
	{
		this.contacts = contactList;
	}

	@Override
	public int getCount()
	{
		return getVisibleContacts().size();
	}

	@Override
	public Object getItem(int position)
	{
		return getVisibleContacts().get(position);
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

		String str = getSortName(getVisibleContacts().get(position));
		if (StringUtils.isEmpty(str)) {
			holder.nameView.setText(context.getString(ContactResources.Strings.contact_label_untitled_contact));
		}
		else {
			holder.nameView.setText(str);
		}
		return view;
	}

	/**
	 * For LASTNAME, last name Doe and first name Jane give "Doe Jane"; with no last name the
	 * result is just "Jane", without a leading space. If both parts are empty the company is used,
	 * which may itself be null or empty.
	 */
	private String getSortName(SyncContact contact)
    {
		String firstPart = null;
		String secondPart = null;
		switch (sortType) {
		case DISPLAYNAME:
			return contact.getDisplayName();
		case LASTNAME:
			firstPart = contact.getLastName();
			secondPart = contact.getFirstName();
			break;
		case FIRSTNAME:
			firstPart = contact.getFirstName();
			secondPart = contact.getLastName();
			break;
		}
		// Missing name parts count as empty so they are not rendered as "null"
		String first = firstPart == null ? "" : firstPart;
		String second = secondPart == null ? "" : secondPart;
		String sortName = first + (StringUtils.isNotEmpty(firstPart) ? " " + second : second);
		if (StringUtils.isEmpty(sortName)) {
			sortName = contact.getCompany();
		}
		return sortName;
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

		String sortName = getSortName(getVisibleContacts().get(position));
		String headerText = "";
		if (StringUtils.isEmpty(sortName)) {
		    headerText = context.getString(ContactResources.Strings.contact_label_untitled_contacts);
		}
		else {
		    // The header shows the upper-cased first character, so "de Vries" gives "D".
		    headerText = "" + sortName.toUpperCase().subSequence(0, 1).charAt(0);
		}
		holder.headerView.setText(headerText);
		view.setFocusable(true);

		return view;
	}

	@Override
	public long getHeaderId(int position)
	{
		// The header id is the upper-cased first char as a number, so "Doe" and "davis" both give
		// 68 and share a header. Contacts with no sort name all share id 0.
		String sortName = getSortName(getVisibleContacts().get(position));
        if (StringUtils.isEmpty(sortName)) {
            return 0;
        }
		return sortName.toUpperCase().subSequence(0, 1).charAt(0);
	}

	class SectionViewHolder
	{
		TextView headerView;
	}

	class ContactViewHolder
	{
		TextView nameView;
	}

	public void setSortType(SortType sortType)
	{
	    this.sortType = sortType;
	    SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF_CONTACT", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString("SHARED_PREF_KEY_SORT_TYPE", SortType.toPreferenceValue(sortType));
	    editor.commit();
	    notifyDataSetChanged();
	}

	public void setCategoryFilter(String category)
	{
		this.filterCategory = category;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged()
	{
		// The filter keeps only contacts whose category equals filterCategory exactly; contacts
		// with a null category never match.
		if (this.filterCategory != null) {
			filteredContacts.clear();
			filteredContacts = new ArrayList<SyncContact>();
			for (SyncContact contact : contacts) {
				if (filterCategory.equals(contact.getCategory())) {
					filteredContacts.add(contact);
				}
			}
		}
		
		// Sorting acts on the list itself, so without a filter the list given to the constructor
		// or setContacts is reordered.
		Collections.sort(getVisibleContacts(), new Comparator<Object>() {
		    @Override
		    public int compare(Object o1, Object o2) {
		        return compareContacts((SyncContact)o1, (SyncContact)o2);
		    }
		    @SuppressWarnings("ConstantConditions")
		    public int compareContacts(SyncContact c1, SyncContact c2) {
		        String s1 = getSortName(c1);
		        String s2 = getSortName(c2);
                // The reference check returns 0 when both names are null. Otherwise null names
                // sort before all others, and the rest compare ignoring case.
                if (s1 == s2) {
                    return 0;
                }
                if (s1 == null) {
                    return -1;
                }
                if (s2 == null) {
                    return 1;
                }
                return s1.compareToIgnoreCase(s2);
            }
		});
		super.notifyDataSetChanged();
	}

	private List<SyncContact> getVisibleContacts()
	{
		return filterCategory == null ? contacts : filteredContacts;
	}
}
