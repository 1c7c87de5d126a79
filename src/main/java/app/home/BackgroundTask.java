/*
 * Runnable that carries a kind code and up to three untyped objects, and on run casts them by kind
 * to do one of six unrelated jobs. The jobs are: closing a dialog and showing a message on a
 * HomeFragment, passing an intent to a handler, starting an emoji metadata load on a given
 * executor, forwarding to a OneSignal helper, forwarding permission results to
 * PermissionsActivity, and scheduling a transport event. The first constructor leaves callback
 * null. The second fixes kind 5 and stores the callback, which only the default branch calls.
 * Objects of the wrong type for a branch make run throw ClassCastException.
 */
package app.home;

import android.app.Dialog;
import android.content.Intent;

import androidx.emoji2.text.q_2;

import com.onesignal.core.activities.PermissionsActivity;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import app.dialog.MessageDialog;
import app.session.SessionContext;

public final class BackgroundTask implements Runnable {
  /**
   * Values 0 to 4 pick their own case; every other value, including 5, takes the default branch.
   */
  public final int kind;
  public final Object target;
  public final Object payload;
  public final Object extra;
  /**
   * Null unless the scheduling constructor was used.
   */
  public final A2.m_2 callback;

  public BackgroundTask(Object target, Object payload, Object extra, int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
    this.extra = extra;
    this.callback = null;
  }

  public BackgroundTask(s1.a_2 scheduler, n1.i_2 transportContext, A2.m_2 callback, n1.h event) {
    this.kind = 5;
    target = scheduler;
    payload = transportContext;
    extra = event;
    this.callback = callback;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        final var fragment = (HomeFragment) target;
        final var dialog = (Dialog) ((SessionContext) payload).dialog;
        if (dialog.isShowing()) {
          dialog.dismiss();
        }
        // For kind 0, extra must hold the message String.
        new MessageDialog(fragment.context).showMessage("Info",
            (String) extra);
        break;
      }

      case 1: {
        final var intent = (Intent) payload;
        final var completion = (U1.i_2) extra;
        final var handler = (R2.g_2) target;
        try {
          handler.b(intent);
        } finally {
          // Completion is signalled with null even if handler.b throws, so anything waiting on it
          // is released.
          completion.a(null);
        }
        break;
      }

      case 2: {
        final var loader = (K1.b_2) target;
        final var callback = (com.bumptech.glide.c_2) payload;
        final var threadPoolExecutor = (ThreadPoolExecutor) extra;
        try {
          final var config = android.support.v4.media.session.a_2.g(loader.i);
          // The thrown exception is caught below and reported through the callback like any other
          // failure.
          if (config == null) {
            throw new RuntimeException(
                "EmojiCompat font provider not available on this device.");
          }
          final var metadataLoader = (q_2) (androidx.emoji2.text.i_2) config.b;
          // The executor is assigned while holding the loader's lock field k, so it cannot be
          // swapped while another thread holds that lock.
          synchronized (metadataLoader.k) {
            metadataLoader.m = threadPoolExecutor;
          }

          ((androidx.emoji2.text.i_2) config.b).a(
              new androidx.emoji2.text.k_2(callback, threadPoolExecutor));
        } catch (Throwable exception) {
          // Any failure, including a missing config, is reported through callback.m, and the
          // executor is shut down because no load will run on it.
          callback.m(exception);
          threadPoolExecutor.shutdown();
        }
        break;
      }

      case 3: {
        final var task = (Runnable) payload;
        final var applicationService =
            (com.onesignal.core.internal.application.impl.a_2) extra;
        com.onesignal.core.internal.application.impl.a_2.a(
            (com.onesignal.core.internal.application.impl.a_2) target,
            task,
            applicationService);
        break;
      }

      case 4: {
        final var requestedPermissions = (String[]) payload;
        final var grantResults = (int[]) extra;
        PermissionsActivity.a((PermissionsActivity) target,
            requestedPermissions,
            grantResults);
        break;
      }

      default: {
        final var transportContext = (n1.i_2) payload;
        final var transportName = transportContext.a;
        final var event = (n1.h) extra;
        final var scheduler = (s1.a_2) target;
        final Logger logger = s1.a_2.f;
        // Failures during lookup or scheduling are only logged; the callback is not called on this
        // path.
        try {
          final var backend =
              scheduler.c
                  .a(transportName);
          // An unregistered backend is logged and reported, and the event is not scheduled.
          if (backend == null) {
            // For a transport named "x", the message reads "Transport backend 'x' is not
            // registered".
            final var message = "Transport backend '" + transportName + "' is not registered";
            logger.warning(message);
            callback.a(new IllegalArgumentException(message));
          } else {
            // The backend transforms the event first, and the resulting event is wrapped in an
            // R2.m_2 task with kind 1 and handed to the scheduler's e.
            final var decorated = ((l1.d_2) backend)
                .a(event);
            final var guard = scheduler.e;
            final var task =
                new R2.m_2(scheduler,
                    transportContext,
                    decorated,
                    1);
            ((u1.h) guard).q(task);
          }
        } catch (Exception error) {
          logger.warning("Error scheduling event "
              + error.getMessage());
        }
      }
    }
  }
}
