package com.a2i.forwarder;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.a2i.forwarder.core.AnalyticsReporter;
import com.a2i.forwarder.core.CarrierBalanceQuery;
import com.a2i.forwarder.core.ConnectivityMonitor;
import com.a2i.forwarder.core.Coordinator;
import com.a2i.forwarder.core.LogStore;
import com.a2i.forwarder.core.NtfySubscriber;
import com.a2i.forwarder.core.ReplyExecutor;
import com.a2i.forwarder.core.ReplySessionStore;
import com.a2i.forwarder.core.Session;
import com.a2i.forwarder.core.UpdateChecker;
import com.a2i.forwarder.service.NotifyListenerService;
import com.a2i.forwarder.store.AppRulesStore;
import com.a2i.forwarder.store.SettingsStore;

import java.lang.invoke.VarHandle;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Application singleton: creates and starts the app-wide services and holds
 * the notification listener service handle.
 */
public final class A2iApp extends Application {

    /** Process-wide coroutine scope. */
    public final CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

    public SettingsStore settings;
    public AppRulesStore appRules;
    public LogStore logStore;
    public PhoneCallMonitor phoneCallMonitor;
    public ConnectivityMonitor connectivityMonitor;
    public CarrierBalanceQuery carrierBalanceQuery;
    public UpdateChecker updateChecker;
    public AnalyticsReporter telemetry;
    public Coordinator notificationDispatcher;
    /** Handle of the notification listener service. */
    public volatile NotifyListenerService notifyListener;

    /**
     * Each getter throws instead of returning null when onCreate has not yet assigned the field.
     */
    public final AppRulesStore getAppRules() {
        AppRulesStore rules = appRules;
        if (rules == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appRules");
            throw null;
        }
        return rules;
    }

    public final CarrierBalanceQuery getCarrierBalanceQuery() {
        CarrierBalanceQuery query = carrierBalanceQuery;
        if (query == null) {
            Intrinsics.throwUninitializedPropertyAccessException("carrierBalanceQuery");
            throw null;
        }
        return query;
    }

    public final LogStore getLogStore() {
        LogStore store = logStore;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("logStore");
            throw null;
        }
        return store;
    }

    public final SettingsStore getSettings() {
        SettingsStore config = settings;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settings");
            throw null;
        }
        return config;
    }

    public final AnalyticsReporter getTelemetry() {
        AnalyticsReporter reporter = telemetry;
        if (reporter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("telemetry");
            throw null;
        }
        return reporter;
    }

    public final UpdateChecker getUpdateChecker() {
        UpdateChecker checker = updateChecker;
        if (checker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("updateChecker");
            throw null;
        }
        return checker;
    }

    /** The listener service answers replies; null while it is not connected. */
    public final ReplyExecutor getReplyExecutor() {
        return notifyListener;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first, so code run from the rest of onCreate can already reach the application
        // instance.
        instance = this;
        // Load the stored reply sessions once per process.
        // The lock and the loaded flag make loading happen once per process even if onCreate's
        // path is entered again.
        synchronized (ReplySessionStore.INSTANCE) {
            if (!ReplySessionStore.loaded) {
                ReplySessionStore.prefs = getSharedPreferences("gotmsg_reply_sessions", MODE_PRIVATE);
                Object parsed;
                try {
                    SharedPreferences prefs = ReplySessionStore.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // A missing key reads as "[]", so first launch yields no sessions rather than
                    // an error.
                    String json = prefs.getString("sessions", "[]");
                    parsed = new JSONArray(json);
                } catch (Throwable e) {
                    parsed = ResultKt.createFailure(e);
                }
                // Unparseable stored JSON is treated as an empty list, dropping every stored
                // session instead of failing startup.
                JSONArray array = (JSONArray) (parsed instanceof Result.Failure ? new JSONArray() : parsed);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.optJSONObject(i);
                    // Non-object array elements are skipped.
                    if (object != null) {
                        Object entry;
                        try {
                            String sessionId = object.getString("sessionId");
                            String pkg = object.getString("pkg");
                            String sbnKey = object.getString("sbnKey");
                            // actionSource is optional and defaults to "standard". The other five
                            // fields are required.
                            String actionSource = object.optString("actionSource", "standard");
                            int actionIndex = object.getInt("actionIndex");
                            long postedAt = object.getLong("postedAt");
                            entry = new Session(sessionId, pkg, sbnKey, actionSource, actionIndex, postedAt);
                        } catch (Throwable e) {
                            entry = ResultKt.createFailure(e);
                        }
                        // A record missing a required field, or holding one of the wrong type,
                        // becomes a Failure and is skipped alone. The remaining records still
                        // load.
                        if (entry instanceof Result.Failure) {
                            entry = null;
                        }
                        Session session = (Session) entry;
                        if (session != null) {
                            ReplySessionStore.sessions.put(session.sessionId, session);
                        }
                    }
                }
                // Marked loaded before pruning. Storage is rewritten only when pruneExpired
                // reports that something changed.
                ReplySessionStore.loaded = true;
                if (ReplySessionStore.pruneExpired()) {
                    ReplySessionStore.save();
                }
            }
        }
        CoroutineScope appScope = this.appScope;
        // All store fields are ordered before the settings reference is published. The same
        // pattern guards appRules, logStore and the other services below.
        VarHandle.storeStoreFence();
        settings = new SettingsStore(this, appScope);
        VarHandle.storeStoreFence();
        appRules = new AppRulesStore(this, appScope);
        VarHandle.storeStoreFence();
        logStore = new LogStore(this, appScope);
        AnalyticsReporter telemetry = new AnalyticsReporter();
        telemetry.app = this;
        telemetry.scope = appScope;
        telemetry.prefs = getSharedPreferences("gotmsg_telemetry", MODE_PRIVATE);
        // Telemetry connects and writes within 8 seconds and reads within 10. Updates read within
        // 30 seconds.
        telemetry.httpClient = new OkHttpClient.Builder().connectTimeout(8L, TimeUnit.SECONDS).writeTimeout(8L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        // A fresh random session id per process, so telemetry from separate launches is not
        // joined.
        telemetry.sessionId = UUID.randomUUID().toString();
        VarHandle.storeStoreFence();
        // Must be assigned before getTelemetry is called on the next line, which would throw
        // otherwise.
        this.telemetry = telemetry;
        getTelemetry().trackStartup();
        PhoneCallMonitor monitor = new PhoneCallMonitor(this);
        VarHandle.storeStoreFence();
        this.phoneCallMonitor = monitor;
        // Starts at most once, and only if READ_PHONE_STATE is granted. Without the permission the
        // monitor stays idle until started elsewhere.
        if (!monitor.started && ContextCompat.checkSelfPermission(monitor.app, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            monitor.started = true;
            // The call state is reset before the watching coroutine launches, so it begins from
            // idle.
            monitor.lastState = TelephonyManager.CALL_STATE_IDLE;
            monitor.callActive = false;
            monitor.poll();
        }
        ConnectivityMonitor connectivityMonitor = new ConnectivityMonitor(this);
        VarHandle.storeStoreFence();
        this.connectivityMonitor = connectivityMonitor;
        // The registered flag stops a second callback registration.
        if (!connectivityMonitor.registered) {
            Object systemService = connectivityMonitor.app.getSystemService(CONNECTIVITY_SERVICE);
            ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
            // If the service is unavailable, nothing is registered and registered stays false.
            if (connectivityManager != null) {
                NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
                try {
                    connectivityManager.registerNetworkCallback(request, connectivityMonitor.callback);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                connectivityMonitor.registered = true;
                // The state is refreshed right after registering, so connected does not stay at
                // its false default until the first callback.
                connectivityMonitor.refresh();
            }
        }
        CarrierBalanceQuery balanceQuery = new CarrierBalanceQuery(this);
        VarHandle.storeStoreFence();
        this.carrierBalanceQuery = balanceQuery;
        UpdateChecker updater = new UpdateChecker(this);
        VarHandle.storeStoreFence();
        this.updateChecker = updater;
        // The update check is launched only after updateChecker is assigned, because
        // getUpdateChecker throws before that.
        getUpdateChecker().start();
        Coordinator dispatcher = new Coordinator();
        dispatcher.app = this;
        // Private lock object for the dispatcher's own synchronization.
        dispatcher.lock = new Object();
        VarHandle.storeStoreFence();
        notificationDispatcher = dispatcher;
        new NtfySubscriber(appScope).start();
    }

    public static A2iApp instance;
}
