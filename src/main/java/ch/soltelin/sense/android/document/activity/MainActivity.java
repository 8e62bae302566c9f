/*
 * Runs the document screen: a content container that swaps between a local file browser and a
 * remote document list, plus a drawer menu fragment when the layout provides a menu pane.
 * Fragments are built only once updateUserHeader runs. They are rebuilt from the local and remote
 * selection held here, which callers fill through the public setters. Drawer callbacks
 * (onDriveSelected, onActionSelected) route into showDriveFragment or into the fragment currently
 * shown. No instance state is saved, so that selection exists only while the activity lives.
 */
package ch.soltelin.sense.android.document.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import ch.soltelin.sense.BaseFragment;
import ch.soltelin.sense.ClientRegistry;
import ch.soltelin.sense.DocumentBrowserFragment;
import ch.soltelin.sense.DocumentFileListFragment;
import ch.soltelin.sense.DocumentTypes;
import ch.soltelin.sense.DrawerMenuFragment;
import ch.soltelin.sense.FileBrowserFragment;
import ch.soltelin.sense.ObjectData;
import ch.soltelin.sense.R;
import ch.soltelin.sense.RepositoryInfo;
import ch.soltelin.sense.RepositoryListFragment;
import ch.soltelin.sense.SandboxedFile;
import ch.soltelin.sense.SenseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends SenseActivity implements ClientRegistry.ResultHandler, DrawerMenuFragment.MenuListener,
		DocumentFileListFragment.OnRemoteFileDownloadedListener {

	private static final Logger logger = LoggerFactory.getLogger(MainActivity.class);

	/**
	 * Indicates whether the local repository was already chosen.
	 */
	private boolean repositoryChosen = false;

	/**
	 * Set by onRepositorySelected; this is separate from selectedRepository, which is the one
	 * showDriveFragment reads.
	 */
	private SandboxedFile repository = null;

	/**
	 * Indicates whether the menu view is available in the activity.
	 */
	private boolean menuPresent = false;

	/**
	 * The properties for the selected local repository
	 */
	private SandboxedFile selectedRepository = null;
	/**
	 * The list of repositories
	 */
	private List<SandboxedFile> repositoryList = null;

	/**
	 * The properties for the selected remote repository
	 */
	private RepositoryInfo remoteRepository = null;

	/**
	 * Folder passed with remoteRepository to DocumentFileListFragment.newInstance; it may stay
	 * null.
	 */
	private ObjectData remoteFolder = null;

	/**
	 * Starts as an empty list and is passed on unchanged; it becomes null in onDestroy.
	 */
	private List<ObjectData> remoteFolders = new ArrayList<ObjectData>();

	@Override
	public int getLayoutId() {
		return R.layout.document_activity_main;
	}

	@Override
	public void onResult(int requestCode, int resultCode, Intent data) {
		// nothing to do
	}

	// ----- Activity state

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The menu pane exists only in layouts that declare fragment_menu; later code branches on
		// menuPresent instead of repeating this lookup.
		if (findViewById(R.id.fragment_menu) != null) {
			menuPresent = true;
		}
	}

	@Override
	public void onDestroy() {
		// References are dropped before the base teardown so the selection state does not outlive
		// the activity.
		selectedRepository = null;
		repositoryList = null;
		remoteRepository = null;
		remoteFolder = null;
		remoteFolders = null;
		super.onDestroy();
	}

	@Override
	public void updateUserHeader() {
		logger.debug("onSenseReady");
		// Fragments are created here rather than in onCreate, so nothing is shown until the base
		// class calls this method.
		showInitialFragments();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The base implementation is skipped and the bundle emptied, so no state, including the
		// fragment manager's, is kept for recreation; fragments are built again by
		// updateUserHeader.
		outState.clear();
	}

	// ----- Drive management

	private void showInitialFragments() {
		if (menuPresent) {
			// Both fragments are created with their default arguments: the drawer menu only when
			// its pane exists, and the file browser always.
			replaceFragment(BaseFragment.instantiate(this, DrawerMenuFragment.class.getName()), R.id.fragment_menu);
		}
		replaceFragment(BaseFragment.instantiate(this, FileBrowserFragment.class.getName()), R.id.fragment_container);
	}

	@Override
	public void onRepositorySelected(SandboxedFile repository) {
		repositoryChosen = true;
		this.repository = repository;
		// Switching uses showDriveFragment, so the shown browser depends on selectedRepository and
		// repositoryList, not on the repository just stored.
		showDriveFragment(DocumentTypes.DriveType.LOCAL_DRIVE, R.id.fragment_container);
	}

	public boolean isRepositoryChosen() {
		return repositoryChosen;
	}

	public void setRepositoryChosen(boolean repositoryChosen) {
		this.repositoryChosen = repositoryChosen;
	}

	public SandboxedFile getRepository() {
		return repository;
	}

	public void setRepository(SandboxedFile repository) {
		this.repository = repository;
	}

	public boolean isMenuPresent() {
		return menuPresent;
	}

	public void selectLocalDriveInMenu() {
		if (menuPresent) {
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_menu);
			// Returns quietly if the menu pane holds no fragment yet or holds another type.
			if (fragment == null || !(fragment instanceof DrawerMenuFragment))
				return;
			final DrawerMenuFragment dmf = (DrawerMenuFragment) fragment;
			dmf.selectLocalDrive();
		}
	}

	// ----- DrawerMenuFragment.MenuListener interface

	@Override
	public void onDriveSelected(DocumentTypes.DriveType type) {

		Fragment currentDriveFragment = getContentFragment();

		switch (type) {
		case LOCAL_DRIVE:
			// Only switches when the container holds some other fragment; an empty container or
			// one already showing the local browser is left as is. The outgoing remote list has
			// its pending file open cancelled first.
			if (currentDriveFragment != null && !(currentDriveFragment instanceof FileBrowserFragment)) {
				if(currentDriveFragment instanceof DocumentFileListFragment){
					((DocumentFileListFragment)currentDriveFragment).cancelOpenFile();
				}
				showDriveFragment(type, R.id.fragment_container);
			}
			break;
		case REMOTE_DRIVE:
			// Mirror of the local case: the outgoing file browser cancels its pending open before
			// the remote list replaces it.
			if (currentDriveFragment != null && !(currentDriveFragment instanceof DocumentFileListFragment)) {
				if(currentDriveFragment instanceof FileBrowserFragment){
					((FileBrowserFragment)currentDriveFragment).cancelOpenFile();
				}
				showDriveFragment(type, R.id.fragment_container);
			}
			break;
		}
	}

	@Override
	public void onActionSelected(DocumentTypes.ApplicationType type) {
		// The upload picker is offered only while the remote document list is the content; the
		// action is ignored on any other screen.
		if (type == DocumentTypes.ApplicationType.DOCUMENT_APPLICATION && getContentFragment() instanceof DocumentFileListFragment) {
			((DocumentFileListFragment) getContentFragment()).startUploadPicker();
		}

	}

	// ----- Convenience methods

	private void replaceFragment(BaseFragment container, int fragmentId) {
		// Uses add, so a fragment already in the target container is not removed.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(fragmentId, container);
		ft.commit();
	}

	public void showDriveFragment(DocumentTypes.DriveType type, int fragmentId) {
		BaseFragment driveFragment = null;

		switch (type) {
		case LOCAL_DRIVE:
			// Both values are needed to reopen the browser on the chosen repository; if either is
			// missing, a default browser is created.
			if (selectedRepository != null && repositoryList != null) {
				driveFragment = FileBrowserFragment.newInstance(selectedRepository, repositoryList);
			} else {
				driveFragment = BaseFragment.instantiate(this, FileBrowserFragment.class.getName());
			}
			break;
		case REMOTE_DRIVE:
			// With a remote repository chosen, its document list opens at remoteFolder; without
			// one, the repository list is shown so the user can pick one.
			if (remoteRepository != null) {
				driveFragment = DocumentFileListFragment.newInstance(remoteRepository, remoteFolder, remoteFolders);
			} else {
				driveFragment = BaseFragment.instantiate(this, RepositoryListFragment.class.getName());
			}

			if (menuPresent) {
				Fragment c = getSupportFragmentManager().findFragmentById(R.id.fragment_menu);
				if (c == null || !(c instanceof DrawerMenuFragment))
					break;
				final DrawerMenuFragment dmf = (DrawerMenuFragment) c;
				dmf.updateActionsVisibility();
			}
			break;
		}

		// driveFragment stays null only when type matches neither case.
		if (driveFragment != null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(fragmentId, driveFragment);
			ft.commit();
		}
	}

	private Fragment getContentFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	// ----- Setters

	public void setSelectedRepository(SandboxedFile selectedRepository) {
		this.selectedRepository = selectedRepository;
	}

	public void setRepositoryList(List<SandboxedFile> repositoryList) {
		this.repositoryList = repositoryList;
	}

	public void setRemoteRepository(RepositoryInfo remoteRepository) {
		this.remoteRepository = remoteRepository;
	}
	
	public RepositoryInfo getRemoteRepository(){
		return remoteRepository;
	}

	public void setRemoteFolder(ObjectData remoteFolder) {
		this.remoteFolder = remoteFolder;
	}

	public void setRemoteFolders(List<ObjectData> remoteFolders) {
		this.remoteFolders = remoteFolders;
	}

	// ----- File sharing

	public void shareFile(File file) {
		// Nothing is sent when canShareText returns false. The file is passed as a file URI under
		// EXTRA_STREAM and started through the session's context rather than this activity.
		if (canShareText()) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			session.getSenseContext().startActivity(share);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();

		boolean onOptionsItemSelected = false;

		// Only the home button is handled; every other item, and home when the container is empty,
		// returns false.
		switch (id) {
		case android.R.id.home:
			if (getContentFragment() != null) {
				// The content fragment gets the first chance to handle home; the base activity is
				// consulted only if the fragment returns false.
				onOptionsItemSelected = getContentFragment().onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
				return onOptionsItemSelected;
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// On layouts without a menu pane, a searchable document browser swallows the back press
		// entirely; otherwise normal back handling runs.
		if (getContentFragment() instanceof DocumentBrowserFragment && !isMenuPresent()) {
			if (((DocumentBrowserFragment) getContentFragment()).isSearchable()) {
				return;
			}
		}
		super.onBackPressed();
	}

}
