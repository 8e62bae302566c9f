/*
 * Orders AppInfo entries for a menu, first by a fixed rank of known application references and
 * then alphabetically by name within the same rank. The raw Comparator casts both arguments to
 * AppInfo, so any other type throws ClassCastException.
 */
package ch.soltelin.sense;

import java.util.Comparator;

public class AppMenuComparator implements Comparator
	{
	@Override
	public int compare(Object o1, Object o2)
		{
		return compareApps((AppInfo) o1, (AppInfo) o2);
		}

	public int compareApps(AppInfo info1, AppInfo info2)
		{
		int order1 = groupOrder(info1.getApplicationRef());
		int order2 = groupOrder(info2.getApplicationRef());
		if (order1 == order2)
			{
			return info1.getName().compareTo(info2.getName());
			}
		else
			{
			// Ranks run from 0 to 9, so the subtraction cannot overflow. For example, "pim-tasks"
			// (3) against "change-password" (7) gives -4, which puts tasks first.
			return order1 - order2;
			}
		}

	private int groupOrder(String applicationName)
		{
		if ("pim-mails".equals(applicationName))
			{
			return 0;
			}
		else if ("pim-calendars".equals(applicationName))
			{
			return 1;
			}
		else if ("pim-contacts".equals(applicationName))
			{
			return 2;
			}
		else if ("pim-tasks".equals(applicationName))
			{
			return 3;
			}
		else if ("sense-desk-document".equals(applicationName))
			{
			return 4;
			}
		else if ("ios-web-browser".equals(applicationName))
			{
			return 5;
			}
		else if ("sense-desk-camera".equals(applicationName))
			{
			return 6;
			}
		else if ("change-password".equals(applicationName))
			{
			return 7;
			}
		else if ("manage-fingerprint".equals(applicationName))
			{
			return 8;
			}
		else
			{
			// Any unlisted or null reference falls into the last group, where it is sorted by name
			// with the others.
			return 9;
			}
		}
	}
