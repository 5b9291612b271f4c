/*
 * Relaunches the app after its own package is replaced, but only when a timestamp marker in
 * private preferences was set shortly before; the marker is consumed first, then the launch runs
 * on the IO dispatcher.
 */
package com.a2i.forwarder.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class UpdateRelaunchReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("gotmsg_update_relaunch", Context.MODE_PRIVATE);
            long relaunchAt = sharedPreferences.getLong("relaunch_after_replace_at", 0L);
            if (relaunchAt != 0L) {
                // commit is synchronous and reports success, so the marker is gone before any
                // launch and a failed removal skips the relaunch.
                boolean markerRemoved = sharedPreferences.edit().remove("relaunch_after_replace_at").commit();
                // A clock set backwards gives a negative value, which the range check rejects; a
                // marker from ten minutes ago gives 600000, which passes.
                long elapsed = System.currentTimeMillis() - relaunchAt;
                // Relaunch only if the marker was set within the last 15 minutes
                if (markerRemoved && 0L <= elapsed && elapsed < 900001L) {
                    // goAsync keeps the broadcast alive past onReceive; the pending result goes to
                    // the relaunch on the IO dispatcher.
                    PendingResult pendingResult = goAsync();
                    Dispatchers.getIO().dispatch(EmptyCoroutineContext.INSTANCE, () -> {
                        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        // A package with no launcher activity yields null, so nothing starts.
                        if (launch != null) {
                            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        // Runs on both paths so the held broadcast always completes.
                        pendingResult.finish();
                    });
                }
            }
        }
    }
}
