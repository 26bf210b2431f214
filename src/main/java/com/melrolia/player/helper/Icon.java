/*
 * Resolves app and activity icons at the launcher's large-icon density. Whenever a package's
 * resources or a non-zero icon id can't be obtained, it falls back to the system default app icon.
 * The package-name, ApplicationInfo and ActivityInfo overloads each get the package's Resources
 * through PackageManager and pass a non-zero icon id to the Resources overload, which does the
 * density lookup. The ResolveInfo overload delegates to the ActivityInfo one through its
 * activityInfo.
 */
package com.melrolia.player.helper;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class Icon {
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static Drawable getFullResDefaultActivityIcon(Context context) {
		// Uses the system's own resources, so this icon does not depend on any installed package.
		return getFullResIcon(context, Resources.getSystem(),
				android.R.mipmap.sym_def_app_icon);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	public static Drawable getFullResIcon(Context context, Resources resources, int iconId) {
		Drawable d = null;
		try {
			ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks for the density used for large launcher icons, so the drawable is a
			// higher-resolution variant than the device's normal density would give.
			int iconDpi = activityManager.getLauncherLargeIconDensity();
			// A missing resource leaves d null and falls through to the default icon below. On
			// platforms without these methods, NoSuchMethodError switches to the plain getDrawable
			// lookup instead.
			d = resources.getDrawableForDensity(iconId, iconDpi);
		} catch (Resources.NotFoundException e) {
		} catch (NoSuchMethodError e) {
			//legacy

			d = resources.getDrawable(iconId);
		}

		// Covers both a missing resource and a lookup that returned no drawable.
		if (d == null) {
			d = getFullResDefaultActivityIcon(context);
		}

		return d;
	}

	public static Drawable getFullResIcon(Context context, String packageName, int iconId) {
		Resources resources;
		try {
			resources = context.getPackageManager().getResourcesForApplication(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package leaves resources null, which leads to the default icon, as an
			// icon id of 0 does.
			resources = null;
		}
		if (resources != null) {
			if (iconId != 0) {
				return getFullResIcon(context, resources, iconId);
			}
		}
		return getFullResDefaultActivityIcon(context);
	}

	public static Drawable getFullResIcon(Context context, ResolveInfo info) {
		return getFullResIcon(context, info.activityInfo);
	}

	public static Drawable getFullResIcon(Context context, ApplicationInfo info, int iconRes) {
		Resources resources;
		try {
			PackageManager packageManager = context.getPackageManager();
			resources = packageManager.getResourcesForApplication(info);
		} catch (PackageManager.NameNotFoundException e) {
			resources = null;
		}
		if (resources != null) {
			int iconId = iconRes;
			if (iconId != 0) {
				return getFullResIcon(context, resources, iconId);
			}
		}
		return getFullResDefaultActivityIcon(context);
	}

	public static Drawable getFullResIcon(Context context, ActivityInfo info) {
		Resources resources;
		try {
			PackageManager packageManager = context.getPackageManager();
			resources = packageManager.getResourcesForApplication(info.applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
			resources = null;
		}
		if (resources != null) {
			// getIconResource gives the activity's own icon, or the application's icon when the
			// activity sets none. 0 means neither is set.
			int iconId = info.getIconResource();
			if (iconId != 0) {
				return getFullResIcon(context, resources, iconId);
			}
		}
		return getFullResDefaultActivityIcon(context);
	}

	/**
	 * Gives the same result as the ActivityInfo overload for the resolved activity.
	 */
	private static Drawable getAppIcon(Context context, ResolveInfo info) {
		return getFullResIcon(context, info.activityInfo);
	}
}
