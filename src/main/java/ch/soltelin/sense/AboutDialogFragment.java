/*
 * Shows an about dialog titled with the app's label and a version line built from values passed as
 * fragment arguments. newInstance stores the name and code in a Bundle, and onCreate reads them
 * back into fields. onCreateDialog then formats them into the inflated view and builds an
 * AlertDialog with a single OK button.
 */
package ch.soltelin.sense;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class AboutDialogFragment extends BaseDialogFragment
	{
	private String versionName;
	private int versionCode;

	/**
	 * The values travel as arguments, not fields, so they can be restored when the system
	 * recreates the fragment; onCreate rereads them from getArguments().
	 */
	public static AboutDialogFragment newInstance(String versionName, int versionCode)
		{
		AboutDialogFragment instance = new AboutDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("VERSION_NAME", versionName);
		bundle.putInt("VERSION_CODE", versionCode);
		instance.setArguments(bundle);
		return instance;
		}

	@Override
	public void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		// Retrieve dialog content
		versionName = getArguments().getString("VERSION_NAME");
		// -1 is the default when the key is missing and is also the sentinel for "no code", which
		// onCreateDialog leaves out.
		versionCode = getArguments().getInt("VERSION_CODE", -1);
		}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
		{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.sense_dialog_about, null);

		// Extract the version name and code
		StringBuilder version = new StringBuilder();
		if (!StringUtils.isBlank(versionName))
			{
			version.append(" ").append(versionName);
			}
		if (versionCode != -1)
			{
			version.append(" (").append(versionCode).append(")");
			}
		TextView versionView = (TextView) dialogView.findViewById(R.id.sense_version);
		versionView.setText(version.toString());

		builder.setView(dialogView)
						.setTitle(getAppLabel())
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
							{
							// The OK listener does nothing because the AlertDialog dismisses
							// itself after a button click.
							@Override
							public void onClick(DialogInterface dialog, int which)
								{
								}
							});
		// Create the AlertDialog object and return it
		return builder.create();
		}

	/**
	 * The label comes from this package's own ApplicationInfo, and a lookup failure is rethrown as
	 * an unchecked IllegalStateException.
	 */
	private CharSequence getAppLabel()
		{
		try
			{
			return getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), 0)
							.loadLabel(getActivity().getPackageManager());
			}
		catch (PackageManager.NameNotFoundException e)
			{
			throw new IllegalStateException(e);
			}
		}
	}
