/*
 * Shows one contact's details: a header with its name and company, a sticky-header list filled by
 * ContactDetailsAdapter, and menu actions to edit, delete or invite it. The contact is read in
 * onCreate from saved state or from the arguments under the key "CONTACT". It is then shown by
 * populateViews once the activity exists. A contact that is neither fully loaded nor from the
 * directory is fetched again in the background in single-pane mode, and then shown a second time.
 * Row clicks open mail, dialer or map apps by section, and deletion is handed to the host activity
 * through OnContactDeletedListener.
 */
package ch.soltelin.sense;

import android.support.v4.app.FragmentTransaction;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.android.pim.contact.ui.MainActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContactDetailsFragment extends ContentFragment implements AdapterView.OnItemClickListener {

  private static final Logger LOG = LoggerFactory.getLogger(ContactDetailsFragment.class);

  private SyncContact contact;
  private ContactDetailsAdapter adapter;
  private StickyListHeadersListView listView;
  private LinearLayout headerView;

  private ActivityCallbackAsyncTask loadTask;
  private OnContactDeletedListener listener;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    LOG.trace("attached");
    // The host activity must implement OnContactDeletedListener, or this cast throws
    // ClassCastException; the delete dialog later calls it.
    listener = (OnContactDeletedListener)activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state takes precedence; otherwise the creator must have set arguments holding a
    // SyncContact under "CONTACT", as the list and search fragments do.
    if (savedInstanceState != null && savedInstanceState.containsKey("CONTACT")) {
      contact = (SyncContact)savedInstanceState.getSerializable("CONTACT");
    } else {
      contact = (SyncContact)getArguments().getSerializable("CONTACT");
    }

    LOG.trace("created");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The header is not part of the returned layout; it is kept here so populateViews can add it
    // to the list and set its children: child 0 holds the name and child 1 the company.
    headerView = (LinearLayout)inflater.inflate(R.layout.contact_details_header, null);
    headerView.setFocusable(true);
    setHasOptionsMenu(true);
    LOG.trace("onCreateView");
    return inflater.inflate(R.layout.contact_fragment_details, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (loadTask != null) {
      // Stops the background load started by refreshFromServer when the view is torn down.
      loadTask.cancel(true);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    populateViews(true);
  }

  /**
   * Called with true on the first pass, which adds the header to the list, and with false after a
   * background fetch, so the header is added only once. A null contact only shows a toast and
   * leaves the list unset.
   */
  private void populateViews(boolean hideListView) {
    if (contact == null) {
      Toast.makeText(getActivity(), getString(R.string.contact_error_retrieve_contact), Toast.LENGTH_LONG).show();
      return;
    }

    listView = (StickyListHeadersListView)getListView();
    listView.setAreHeadersSticky(false);
    listView.setDrawingListUnderStickyHeader(false);
    listView.setOnItemClickListener(this);

    if (hideListView) {
      // The adapter is cleared before the header is added, so the header goes onto a list with no
      // adapter set.
      setListAdapter(null);
      listView.addHeaderView(headerView);
    }

    // A blank display name shows the untitled-contact label instead.
    if (StringUtils.isBlank(contact.getDisplayName())) {
      ((TextView)headerView.getChildAt(0)).setText(getString(R.string.contact_label_untitled_contact));
    } else {
      ((TextView)headerView.getChildAt(0)).setText(contact.getDisplayName());
    }

    // Only complete or directory contacts get the company line and a details adapter; shallow ones
    // show just the name header until they are loaded.
    if (contact.isFullyLoaded() || contact.isFromDirectory()) {
      if (StringUtils.isNotBlank(contact.getCompany())) {
        ((TextView)headerView.getChildAt(1)).setText(contact.getCompany());
      } else {
        // A blank company hides the second header child rather than showing an empty line.
        headerView.getChildAt(1).setVisibility(View.GONE);
      }
      adapter = new ContactDetailsAdapter(getActivity(), contact);
      setListAdapter(adapter);
    } else {
      // In dual-pane mode a shallow contact is not fetched here; only navigation is updated.
      if (((MainActivity)getActivity()).isDualPane()) {
        // The contact shown in dualpane mode has been loaded without details.
        setListAdapter(null);
        ((MainActivity) getActivity()).updateNavigation();
      } else {
        setListAdapter(null);
        // onFinished will call populateViews again once the full record has replaced the contact
        // field.
        refreshFromServer();
      }
    }
  }

  /**
   * The AsyncTaskCallback serves as the callback. doInBackground replaces the contact with the full record
   * looked up by its id. onFinished then repopulates the views with hideListView false and
   * refreshes navigation.
   */
  private void refreshFromServer() {
    // load the full contact details in the background
    loadTask = new ActivityCallbackAsyncTask((ToolbarActivity)getActivity(),
        new AsyncTaskCallback() {
          @Override
          public void onFinished(String message) {
            // Passing false re-fills the existing header and sets the adapter without adding the
            // header a second time.
            populateViews(false);
            ((MainActivity) getActivity()).updateNavigation();
          }

          @Override
          public void onCancelled() {}

          @Override
          public void onStart() {}

          @Override
          public String doInBackground(Object... data) {
            ContactManager contactService = ((MainActivity)getActivity()).getContactManager();
            // Replaces the shared contact field with the full record fetched by the current
            // contact's id, on the background thread.
            contact = contactService.getContact(contact.getIdVersion().getId());
            // The returned message is not used by onFinished.
            return null;
          }
        });
    loadTask.execute();
  }

  @Override
  public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
    // Full contacts not found by search get the details menu. Edit and delete are hidden in
    // dual-pane mode or while the contact is pending, and invite is hidden when the calendar
    // action isn't allowed, there is no email, or in dual-pane mode. Shallow contacts in
    // single-pane mode instead get a menu whose load item shows a progress spinner while
    // refreshFromServer runs.
    if (contact != null) {
      if (!contact.isFromSearch() && contact.isFullyLoaded()) {
        // Removes the menu item with id 0 before the details menu is added.
        menu.removeItem(0);
        inflater.inflate(R.menu.contact_ab_menu_details, menu);
        boolean isDualPane = ((MainActivity)getActivity()).isDualPane();
        if (isDualPane || contact.isPending()) {
          menu.findItem(R.id.action_edit).setVisible(false);
          menu.findItem(R.id.action_delete).setVisible(false);
        }
        // This is the same action string that openCalendarInvite sends, so the invite item is
        // offered only if the session allows it.
        boolean calendarAppAvailable = ((MainActivity)getActivity()).getSdkSession().isAllowed("ch.soltelin.sense.android.pim.calendar.action.CREATE_EVENT");
        if (!calendarAppAvailable || getEmailAddresses().isEmpty() || isDualPane) {
          menu.findItem(R.id.action_invite).setVisible(false);
        }
      } else if (!contact.isFullyLoaded() && !contact.isFromDirectory() && !((MainActivity)getActivity()).isDualPane()) {
        inflater.inflate(R.menu.sen_menu_shallow_details, menu);
        MenuItemCompat.setActionView(menu.findItem(R.id.action_load_item), R.layout.common_actionbar_indeterminate_progress);
      }
    }
    ((ToolbarActivity)getActivity()).getSupportActionBar().setTitle("");
    ((ToolbarActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ((ToolbarActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(0);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.action_delete) {
      // Only a positive answer notifies the host activity and leaves this screen; cancel does
      // nothing.
      new AlertDialog.Builder(getActivity())
        .setTitle(getActivity().getString(R.string.contact_action_delete_confirmation))
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              listener.onContactDeleted(contact);
              getFragmentManager().popBackStack();
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
      return true;
    } else if (itemId == R.id.action_edit) {
      // The editor gets the contact under the same "CONTACT" key and is added to the back stack,
      // so back returns to these details.
      ContactEditFragment contactEditFragment = new ContactEditFragment();
      Bundle args = new Bundle();
      args.putSerializable("CONTACT", contact);
      contactEditFragment.setArguments(args);
      FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
      fragmentTransaction.addToBackStack(null);
      fragmentTransaction.replace(R.id.fragment_container, contactEditFragment);
      fragmentTransaction.commit();
      return true;
    } else if (itemId == android.R.id.home) {
      getFragmentManager().popBackStack();
      return true;
    } else if (itemId == R.id.action_invite) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      final List<String> emails = getEmailAddresses();
      // One address opens the invite directly; several are offered in a picker. For example, two
      // addresses show a two-row dialog, and tapping row 1 invites the second.
      if (emails.size() == 1) {
        openCalendarInvite(emails.get(0));
      } else {
        ArrayAdapter<String> adapter =
            new ArrayAdapter<String>(getActivity(), R.layout.contact_textview_adapter_email, emails);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int position) {
            openCalendarInvite(emails.get(position));
          }
        });
        builder.show();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Collects the three email fields in order, skipping blank ones, without removing duplicates.
   * For example, a blank email and a filled email2 give a one-element list whose index 0 is
   * email2.
   */
  private List<String> getEmailAddresses() {
    List<String> addresses = new ArrayList<String>();
    if (StringUtils.isNotBlank(contact.getEmail())) {
      addresses.add(contact.getEmail());
    }
    if (StringUtils.isNotBlank(contact.getEmail2())) {
      addresses.add(contact.getEmail2());
    }
    if (StringUtils.isNotBlank(contact.getEmail3())) {
      addresses.add(contact.getEmail3());
    }
    return addresses;
  }

  private void openCalendarInvite(String email) {
    // The intent goes through the SDK session with R.id.action_invite as the request code, not
    // through startActivity.
    Intent intent = new Intent("ch.soltelin.sense.android.pim.calendar.action.CREATE_EVENT");
    intent.putExtra("ch.soltelin.sense.android.pim.calendar.EXTRA_ATTENDEE_EMAIL", email);
    ((MainActivity)getActivity()).getSdkSession().startServiceForResult(intent, R.id.action_invite);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    // A click without a view is ignored.
    if (v == null) {
      return;
    }
    // The item is found by the row id, cast to int, rather than by position, which also counts the
    // header view added in populateViews.
    ContactDetailsAdapter.ContactItem item = adapter.getItemAt((int)id);
    // Sections are matched against the localized section labels, so the adapter's section strings
    // must come from the same resources.
    if (item.section.equals(getActivity().getString(R.string.contact_section_email))) {
      Intent i = new Intent(android.content.Intent.ACTION_SENDTO);
      // The mailto address is taken from the clicked row's displayed value, and the mail app is
      // started only when SenseContext resolves at least one activity for it.
      i.setData(Uri.parse("mailto:".concat(((TextView)v.findViewById(R.id.value)).getText().toString())));
      SenseContext fileStorage = ((MainActivity)getActivity()).getFileStorage();
      List<ResolveInfo> resolvers = fileStorage.resolveSenseActivities(i, 0);
      if (!resolvers.isEmpty()) {
        fileStorage.startActivity(i);
      }
    } else if (item.section.equals(getActivity().getString(R.string.contact_section_phone)) &&
        getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
      // Dialing is offered only on devices with telephony; ACTION_DIAL opens the dialer with the
      // trimmed number and does not place the call.
      String uri = "tel:" + (((TextView)v.findViewById(R.id.value)).getText().toString().trim());
      Intent intent = new Intent(Intent.ACTION_DIAL);
      intent.setData(Uri.parse(uri));
      startActivity(intent);
    } else if (item.section.equals(getActivity().getString(R.string.contact_section_address))) {
      String address = ((TextView)v.findViewById(R.id.value)).getText().toString();
      if (StringUtils.isNotBlank(address)) {
        // The address is URL-encoded into a geo query, so for example "Main St 5" becomes
        // q=Main%20St%205. The map opens only if some installed activity can handle it, which
        // avoids ActivityNotFoundException.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(address));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(mapIntent, 0);
        if (!activities.isEmpty()) {
          startActivity(mapIntent);
        }
      }
    } 
  }

  /**
   * Implemented by the host activity, which performs the actual deletion.
   */
  public interface OnContactDeletedListener {
    public void onContactDeleted(PimContact contact);
  }
}
