/*
 * UI-thread task whose kind picks one of four jobs. It applies a fetched profile to HomeFragment,
 * reports a ShareFragment follower request, or applies a profile to ShareFragment; any other kind
 * sets up the app's notification delegate. flag carries success for the first three and the enable
 * choice for the last.
 */
package app.home;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import app.model.FollowerModel;

public final class UiActionRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final Object argument;
	public final boolean flag;

	public UiActionRunnable(int kind, Object target, Object argument, boolean flag) {
		this.kind = kind;
		this.target = target;
		this.flag = flag;
		this.argument = argument;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				final var fragment = (HomeFragment) target;
				// A failed fetch leaves the current profile and views unchanged.
				if (flag) {
					fragment.profile = (FollowerModel) argument;
					fragment.bindProfile();
				}
				break;
			}
			case 1: {
				final var fragment = (ShareFragment) target;
				final Dialog dialog = (Dialog) fragment.sessionContext.dialog;
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if (flag) {
					fragment.messageDialog.showMessage("Info",
							(fragment.followerCount / 10) + " followers requested!");
					fragment.loadProfile();
				} else {
					// On failure, argument must hold the error message String.
					fragment.messageDialog.showMessage("Info", (String) argument);
				}
				break;
			}
			case 2: {
				final var fragment = (ShareFragment) target;
				if (flag) {
					fragment.profile = (FollowerModel) argument;
					fragment.showProfile();
				}
				break;
			}
			default: {
				final var completion = (U1.i_2) argument;
				final var applicationContext = (Context) target;
				try {
					// Proceeds only when the calling uid equals the app's own uid; otherwise it
					// logs and returns, and the finally block still signals completion.
					if (Binder.getCallingUid() != applicationContext.getApplicationInfo().uid) {
						Log.e("FirebaseMessaging",
								"error configuring notification delegate for package "
										+ applicationContext.getPackageName());
						return;
					}

					Context baseContext = applicationContext.getApplicationContext();
					// Falls back to the given context when it has no application context.
					if (baseContext == null) {
						baseContext = applicationContext;
					}

					SharedPreferences.Editor edit = baseContext
							.getSharedPreferences("com.google.firebase.messaging", 0)
							.edit();
					edit.putBoolean("proxy_notification_initialized", true);
					edit.apply();
					final var manager =
							(NotificationManager) A2.k_2.i(applicationContext);
					if (this.flag) {
						B.a_2.k(manager);
					} else {
						// The delegate is cleared only when it currently names that package.
						if ("com.google.android.gms"
								.equals(manager.getNotificationDelegate())) {
							B.a_2.u(manager);
						}
					}
				} finally {
					// Completion always receives null, whether the body returned early, finished
					// or threw.
					completion.c(null);
				}
				break;
			}
		}
	}
}
