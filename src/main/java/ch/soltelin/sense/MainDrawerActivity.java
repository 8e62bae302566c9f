/*
 * Base activity for screens with a navigation drawer that lists the apps and web apps offered by
 * WorkspaceCoreService. onCreate takes the service from the application object, registers
 * menuRefresher as a components listener, shows the current menu and requests web apps, so the
 * menu is rebuilt when results arrive. If the application has no service on resume, the activity
 * starts and binds it, retries once after a delay and finally relaunches the app. Menu items carry
 * ready-made intents, and the item matching this activity's "application-ref" meta-data is
 * checked.
 */
package ch.soltelin.sense;

import android.support.v7.app.ActionBar;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.TextView;

import ch.soltelin.sense.android.application.SenseWorkspaceApplication;
import ch.soltelin.sense.android.workspace.core.activity.SettingsActivity;
import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the main container of the sense main page with the
 * menu and options for Sense.
 *
 */
public abstract class MainDrawerActivity extends ToolbarActivity
	{
	private Logger log = LoggerFactory.getLogger(MainDrawerActivity.class);
	/**
	 * Taken from the application object in onCreate and onResume, or from the binder when the
	 * fallback bind connects.
	 */
	private WorkspaceCoreService service;
	private NavigationView navigationView;
	private DrawerLayout drawerLayout;
	/**
	 * Set by a successful bind and by onServiceConnected, and cleared on disconnect and after
	 * unbinding in onDestroy.
	 */
	private boolean serviceBound = false;
	/**
	 * A single instance is kept so that onDestroy can remove the same listener object that was
	 * registered.
	 */
	private WorkspaceCoreService.ComponentsChangeListener menuRefresher;
	private ServiceConnection serviceConnection = new ServiceConnection()
		{
		@Override
		public void onServiceConnected(ComponentName name, IBinder iBinder)
			{
			log.trace("Service Connected");
			WorkspaceCoreService.LocalBinder binder = (WorkspaceCoreService.LocalBinder) iBinder;
			service = binder.getService();
			serviceBound = true;
			// After the fallback bind, work waits until the service reports ready. A valid session
			// re-registers the menu listener and reloads web apps; otherwise the activity closes.
			service.setReadyListener(() ->
				{
				if (service.isSessionValid())
					{
					log.debug("Loading web apps after resume");
					service.addComponentsListener(menuRefresher);
					service.queryWebApps();
					}
				else
					{
					finish();
					}
				});
			}

		@Override
		public void onServiceDisconnected(ComponentName name)
			{
			serviceBound = false;
			}
		};

	public int getLayoutId()
		{
		return R.layout.sense_main_activity;
		}

	@Override
	protected void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);

		setContentView(getLayoutId());
		setToolbar((Toolbar) findViewById(R.id.sense_toolbar));
		assert getSupportActionBar() != null;

		// Created before any service call, so registration in onCreate and removal in onDestroy
		// use the same object.
		menuRefresher = () -> rebuildDrawerMenu();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeAsUpIndicator(R.drawable.sense_ic_menu_dashboard);
		actionBar.setDisplayHomeAsUpEnabled(true);

		drawerLayout = findViewById(R.id.drawer_layout);
		assert drawerLayout != null;

		navigationView = findViewById(R.id.navigation_view);
		assert navigationView != null;

		navigationView.setNavigationItemSelectedListener(menuItem ->
			{
			drawerLayout.closeDrawers();
			// Clears the checked state on the menu's top-level items before marking the selection;
			// the drawer closes first, and the item's stored intent starts without an animation.
			for (int i = 0; i < navigationView.getMenu().size(); i++)
				{
				navigationView.getMenu().getItem(i).setChecked(false);
				}
			menuItem.setChecked(true);
			startActivity(menuItem.getIntent());
			overridePendingTransition(0, 0);
			return true;
			});
		navigationView.getHeaderView(0).findViewById(R.id.sense_settings_icon).setOnClickListener(view ->
			{
			Intent settingsIntent = new Intent(MainDrawerActivity.this, SettingsActivity.class);
			// REORDER_TO_FRONT brings an existing settings activity forward instead of stacking
			// another copy.
			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(settingsIntent);
			overridePendingTransition(0, 0);
			});

		// Callers can ask for the drawer to be open when the screen starts.
		if (getIntent().getBooleanExtra("OPEN_DRAWER_AT_LAUNCH", false))
			{
			drawerLayout.openDrawer(GravityCompat.START);
			}

		try
			{
			service = ((SenseWorkspaceApplication) getApplication()).getWorkspaceCoreService();
			}
		catch (SenseException e)
			{
			// Without the service no menu or header can be built, so the activity closes before
			// using service.
			log.error("Invalid state, closing activity", e);
			finish();
			return;
			}
		// The listener is registered before the query so its result rebuilds the menu.
		// rebuildDrawerMenu first shows what is already known.
		service.addComponentsListener(menuRefresher);
		rebuildDrawerMenu();
		service.queryWebApps();
		updateUserHeader();
		}

	private void updateUserHeader()
		{
		String username;
		String domain;
		// Prefers the session's username and domain. Otherwise the service username is split at
		// the first '@', so "user@corp" gives "user" and "corp", and a name without '@' gets no
		// domain.
		SessionContext sessionContext = service.getServerInfo();
		if (StringUtils.isNotBlank(sessionContext.getUsername()))
			{
			username = sessionContext.getUsername();
			domain = sessionContext.getDomainName();
			}
		else
			{
			String serviceUserName = service.getUserName();
			if (StringUtils.contains(serviceUserName, "@"))
				{
				username = StringUtils.substringBefore(serviceUserName, "@");
				domain = StringUtils.substringAfter(serviceUserName, "@");
				}
			else
				{
				username = serviceUserName;
				domain = null;
				}
			}
		((TextView) navigationView.getHeaderView(0).findViewById(R.id.sense_username)).setText(username);
		// A blank domain hides the view; a non-blank one sets it visible explicitly, so the view
		// also reappears if it was hidden before.
		if (StringUtils.isNotBlank(domain))
			{
			TextView domainView = (TextView) navigationView.getHeaderView(0).findViewById(R.id.sense_domain_name);
			domainView.setText(domain);
			domainView.setVisibility(View.VISIBLE);
			}
		else
			{
			navigationView.getHeaderView(0).findViewById(R.id.sense_domain_name).setVisibility(View.GONE);
			}
		}

	@Override
	protected void onResume()
		{
		super.onResume();
		// Rereads the service from the application; the menu is rebuilt only when the service is
		// available there.
		try
			{
			service = ((SenseWorkspaceApplication) getApplication()).getWorkspaceCoreService();
			}
		catch (SenseException e)
			{
			log.error("SENSE is not yet start, starting workspace core again", e);
			try
				{
				// The fallback path returns right away, and the menu then comes from the ready
				// listener set in onServiceConnected.
				startService(WorkspaceCoreService.createServiceIntent(this));
				serviceBound = bindService(WorkspaceCoreService.createServiceIntent(this), serviceConnection, 0);
				}
			catch (IllegalStateException i)
				{
				// An IllegalStateException while starting the service leads to one delayed retry.
				log.error("Android OS does not detect our app as foreground (Android P issue). Trying fallback method", i);
				restartWithDelay();
				}
			return;
			}
		rebuildDrawerMenu();
		}

	private void restartWithDelay()
		{
		Handler handler = new Handler();
		// The retry runs once after 500 ms. If it also throws, the app relaunches from its launch
		// intent in a fresh task and this activity finishes.
		handler.postDelayed(() ->
				{
				try
					{
					startService(WorkspaceCoreService.createServiceIntent(this));
					serviceBound = bindService(WorkspaceCoreService.createServiceIntent(this), serviceConnection, 0);
					}
				catch (Exception e)
					{
					log.error("Cannot restore android activity. Starting LoginActivity", e);
					Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(launchIntent);
					finish();
					}
				}, 500);
		}

	@Override
	protected void onDestroy()
		{
		super.onDestroy();
		if (service != null)
			{
			// Removing the listener keeps the service from rebuilding the menu of a destroyed
			// activity.
			service.removeComponentsListener(menuRefresher);
			}
		// serviceBound is true once a bind from the resume path succeeded, so unbinding is skipped
		// otherwise.
		if (serviceBound)
			{
			unbindService(serviceConnection);
			serviceBound = false;
			}
		}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
		{
		switch (item.getItemId())
			{
			case android.R.id.home:
				drawerLayout.openDrawer(GravityCompat.START);
				return true;
			}
		return super.onOptionsItemSelected(item);
		}

	protected void lockDrawer()
		{
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}

	protected void refreshMenu()
		{
		rebuildDrawerMenu();
		service.queryWebApps();
		}

	protected void openDrawer()
		{
		drawerLayout.openDrawer(GravityCompat.START);
		}

	/**
	 * Opens or closes the drawer.
	 */
	protected void setDrawerOpen(boolean open)
		{
		if (open)
			{
			drawerLayout.openDrawer(GravityCompat.START);
			}
		else
			{
			drawerLayout.closeDrawer(GravityCompat.START);
			}
		}

	/**
	 * Rebuilds from scratch on every call. The apps section in group 0 always appears, even when
	 * empty, while the web apps section in group 1 is added only when the service has some.
	 */
	private void rebuildDrawerMenu()
		{
		Menu menu = navigationView.getMenu();
		menu.clear();
		String applicationRef = getApplicationRef();
		SubMenu appsMenu = menu.addSubMenu(0, 0, 0, buildMenuTitle(getString(R.string.sense_core_title_apps)));
		for (AppInfo appInfo : service.getAvailableComponents())
			{
			MenuItem item = appsMenu.add(appInfo.getName());
			item.setIcon(appInfo.getIcon());
			item.setIntent(service.createComponentIntent(appInfo));
			// StringUtils.equals treats two nulls as equal, so with no "application-ref" any item
			// with a null reference is checked.
			item.setChecked(StringUtils.equals(applicationRef, appInfo.getApplicationRef()));
			}
		List<AppInfo> webApps = service.getWebAppComponents();
		if (!webApps.isEmpty())
			{
			SubMenu webAppMenu = menu.addSubMenu(1, 0, 0, buildMenuTitle(getString(R.string.sense_core_title_webApps)));
			for (AppInfo appInfo : webApps)
				{
				MenuItem item = webAppMenu.add(appInfo.getName());
				item.setIcon(appInfo.getIcon());
				item.setIntent(service.createComponentIntent(appInfo));
				item.setChecked(StringUtils.equals(applicationRef, appInfo.getApplicationRef()));
				}
			}
		}

	private SpannableString buildMenuTitle(String title)
		{
		SpannableString spannableString = new SpannableString(title);
		TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, R.style.sense_drawer_group_textview);
		// The span covers the whole title, so the group header uses the drawer group text style.
		spannableString.setSpan(textAppearanceSpan, 0, spannableString.length(), 0);
		return spannableString;
		}

	/**
	 * Reads "application-ref" from this activity's manifest meta-data, and returns null when there
	 * is no meta-data, the key is missing or the lookup fails.
	 */
	public String getApplicationRef()
		{
		try
			{
			ActivityInfo ai = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null)
				{
				return ai.metaData.getString("application-ref");
				}
			}
		catch (PackageManager.NameNotFoundException e)
			{
			log.error("Error while loading application-ref", e);
			}
		return null;
		}

	public boolean hasValidSession()
		{
		// Returns false until a service is available.
		return (service != null && service.isSessionValid());
		}
	}
