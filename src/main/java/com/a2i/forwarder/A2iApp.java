package com.a2i.forwarder;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import com.a2i.forwarder.model.BarkServer;
import com.a2i.forwarder.service.NotifyListenerService;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnalyticsReporter;
import unnamed.AppContainer;
import unnamed.AuthCredentials;
import unnamed.BackgroundTaskCoroutine;
import unnamed.CallNotifier;
import unnamed.CollectionUtils;
import unnamed.ConfigSuspendLambda;
import unnamed.ConnectivityCallback;
import unnamed.ConnectivityMonitor;
import unnamed.Coordinator;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineScopeHolder;
import unnamed.Dispatchers2;
import unnamed.EmptyList;
import unnamed.Failure;
import unnamed.FilterDefaults;
import unnamed.FlowKt;
import unnamed.ForwardSettings;
import unnamed.ForwarderConfig;
import unnamed.HashProvider;
import unnamed.LazyHash;
import unnamed.ListenerWrapper;
import unnamed.Logger;
import unnamed.NodeMatcher;
import unnamed.OffsetKt;
import unnamed.Permissions;
import unnamed.PhoneCallMonitor;
import unnamed.ReleaseUpdateChecker;
import unnamed.Result;
import unnamed.ResultKt;
import unnamed.ServerApiClient;
import unnamed.ServiceWorkerCompanion;
import unnamed.ServiceWorkerJob;
import unnamed.Session;
import unnamed.SessionRegistry;
import unnamed.ShizukuBinderListener;
import unnamed.ShizukuDeathListener;
import unnamed.ShizukuHelper;
import unnamed.ShizukuListeners;
import unnamed.ShizukuPermissionListener;
import unnamed.StateFlow;
import unnamed.StateFlowWrapper;
import unnamed.SuspendLambda;
import unnamed.SuspendTask;
import unnamed.SyncMode;

/**
 * Application singleton: creates and starts the app-wide services and holds
 * the notification listener service handle.
 */
public final class A2iApp extends Application {

    /** Process-wide coroutine scope. */
    public final CoroutineScopeHolder scope = FlowKt.scopeOf(CollectionUtils.combine(OffsetKt.newJob(), Dispatchers2.DEFAULT));

    public ForwarderConfig settings;
    public ForwardSettings appRules;
    public Logger logStore;
    public PhoneCallMonitor phoneCallMonitor;
    public ConnectivityMonitor connectivityMonitor;
    public CallNotifier carrierBalanceQuery;
    public CallNotifier accountQuery;
    public ReleaseUpdateChecker updateChecker;
    public AnalyticsReporter telemetry;
    public ServerApiClient replyRelayClient;
    public Coordinator notificationDispatcher;
    /** Handle of the notification listener service. */
    public volatile NotifyListenerService notifyListener;

    /**
     * Each getter throws instead of returning null when onCreate has not yet assigned the field.
     */
    public final ForwardSettings getAppRules() {
        ForwardSettings rules = appRules;
        if (rules == null) {
            CollectionUtils.throwUninitialized("appRules");
            throw null;
        }
        return rules;
    }

    public final CallNotifier getCarrierBalanceQuery() {
        CallNotifier query = carrierBalanceQuery;
        if (query == null) {
            CollectionUtils.throwUninitialized("carrierBalanceQuery");
            throw null;
        }
        return query;
    }

    public final Logger getLogStore() {
        Logger store = logStore;
        if (store == null) {
            CollectionUtils.throwUninitialized("logStore");
            throw null;
        }
        return store;
    }

    public final ForwarderConfig getSettings() {
        ForwarderConfig config = settings;
        if (config == null) {
            CollectionUtils.throwUninitialized("settings");
            throw null;
        }
        return config;
    }

    public final AnalyticsReporter getTelemetry() {
        AnalyticsReporter reporter = telemetry;
        if (reporter == null) {
            CollectionUtils.throwUninitialized("telemetry");
            throw null;
        }
        return reporter;
    }

    public final ReleaseUpdateChecker getUpdateChecker() {
        ReleaseUpdateChecker checker = updateChecker;
        if (checker == null) {
            CollectionUtils.throwUninitialized("updateChecker");
            throw null;
        }
        return checker;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first, so code run from the rest of onCreate can already reach the application
        // instance.
        instance = this;
        // Load the stored reply sessions once per process.
        SessionRegistry registry = SessionRegistry.INSTANCE;
        // The lock and the loaded flag make loading happen once per process even if onCreate's
        // path is entered again.
        synchronized (registry) {
            if (!SessionRegistry.loaded) {
                SharedPreferences sharedPreferences = getSharedPreferences("gotmsg_reply_sessions", 0);
                sharedPreferences.getClass();
                SessionRegistry.prefs = sharedPreferences;
                Object parsed;
                try {
                    SharedPreferences prefs = SessionRegistry.prefs;
                    if (prefs == null) {
                        CollectionUtils.throwUninitialized("prefs");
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
                JSONArray array = (JSONArray) (Result.exceptionOrNull(parsed) != null ? new JSONArray() : parsed);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.optJSONObject(i);
                    // Non-object array elements are skipped.
                    if (object != null) {
                        Object entry;
                        try {
                            String sessionId = object.getString("sessionId");
                            sessionId.getClass();
                            String pkg = object.getString("pkg");
                            pkg.getClass();
                            String sbnKey = object.getString("sbnKey");
                            sbnKey.getClass();
                            // actionSource is optional and defaults to "standard". The other five
                            // fields are required.
                            String actionSource = object.optString("actionSource", "standard");
                            actionSource.getClass();
                            int actionIndex = object.getInt("actionIndex");
                            long postedAt = object.getLong("postedAt");
                            entry = new Session(sessionId, pkg, sbnKey, actionSource, actionIndex, postedAt);
                        } catch (Throwable e) {
                            entry = ResultKt.createFailure(e);
                        }
                        // A record missing a required field, or holding one of the wrong type,
                        // becomes a Failure and is skipped alone. The remaining records still
                        // load.
                        if (entry instanceof Failure) {
                            entry = null;
                        }
                        Session session = (Session) entry;
                        if (session != null) {
                            SessionRegistry.sessions.put(session.sessionId, session);
                        }
                    }
                }
                // Marked loaded before pruning. Storage is rewritten only when pruneExpired
                // reports that something changed.
                SessionRegistry.loaded = true;
                if (SessionRegistry.pruneExpired()) {
                    SessionRegistry.save();
                }
            }
        }
        CoroutineScopeHolder appScope = scope;
        appScope.getClass();
        ForwarderConfig config = new ForwarderConfig();
        config.app = this;
        config.store = CoroutineBuilders.lazy(new NodeMatcher(21));
        // The state and its read-only wrapper are built from the same StateFlow, so wrapper
        // readers see every update to the state.
        StateFlow barkState = config.barkServersState = CollectionUtils.stateFlowOf(config.defaultBarkServers = CollectionUtils.listOf(
                new BarkServer("official", "Bark 官方", "https://api.day.app", "", false, 16, null)));
        config.barkServers = new StateFlowWrapper(barkState);
        StateFlow ntfyState = config.ntfyServersState = CollectionUtils.stateFlowOf(EmptyList.INSTANCE);
        config.ntfyServers = new StateFlowWrapper(ntfyState);
        StateFlow meowState = config.meowServersState = CollectionUtils.stateFlowOf(EmptyList.INSTANCE);
        config.meowServers = new StateFlowWrapper(meowState);
        StateFlow mailState = config.mailServersState = CollectionUtils.stateFlowOf(EmptyList.INSTANCE);
        config.mailServers = new StateFlowWrapper(mailState);
        StateFlow smsState = config.smsServersState = CollectionUtils.stateFlowOf(EmptyList.INSTANCE);
        config.smsServers = new StateFlowWrapper(smsState);
        config.iconBaseUrl = CollectionUtils.stateFlowOf("https://assets.example/icons/");
        config.forwardEnabled = CollectionUtils.stateFlowOf(Boolean.TRUE);
        config.showIcons = CollectionUtils.stateFlowOf(Boolean.TRUE);
        config.forwardSms = CollectionUtils.stateFlowOf(Boolean.TRUE);
        config.forwardCalls = CollectionUtils.stateFlowOf(Boolean.TRUE);
        config.groupMessages = CollectionUtils.stateFlowOf(Boolean.TRUE);
        config.debugLogging = CollectionUtils.stateFlowOf(Boolean.FALSE);
        config.blockedKeywords = CollectionUtils.stateFlowOf(EmptyList.INSTANCE);
        config.deduplicate = CollectionUtils.stateFlowOf(Boolean.TRUE);
        config.quietHours = CollectionUtils.stateFlowOf(Boolean.FALSE);
        config.forwardOngoing = CollectionUtils.stateFlowOf(Boolean.FALSE);
        config.includeSystemApps = CollectionUtils.stateFlowOf(Boolean.FALSE);
        config.replyEnabled = CollectionUtils.stateFlowOf(Boolean.FALSE);
        config.balanceQueryEnabled = CollectionUtils.stateFlowOf(Boolean.FALSE);
        config.languageMode = CollectionUtils.stateFlowOf("auto");
        config.themeIndex = CollectionUtils.stateFlowOf(0);
        config.defaultSimSlot = CollectionUtils.stateFlowOf(-1);
        config.onboardingDone = CollectionUtils.stateFlowOf(Boolean.FALSE);
        config.lastSyncTime = CollectionUtils.stateFlowOf(0L);
        config.telemetryOptOut = CollectionUtils.stateFlowOf(Boolean.FALSE);
        config.autoCheckUpdates = CollectionUtils.stateFlowOf(Boolean.TRUE);
        config.maxRetries = CollectionUtils.stateFlowOf(5);
        config.retryOnFailure = CollectionUtils.stateFlowOf(Boolean.TRUE);
        config.persistentNotification = CollectionUtils.stateFlowOf(Boolean.FALSE);
        config.keepAlive = CollectionUtils.stateFlowOf(Boolean.TRUE);
        config.lastUpdateCheck = CollectionUtils.stateFlowOf(0L);
        config.deviceName = CollectionUtils.stateFlowOf("");
        // The loader coroutine starts after every state field has its default, so it overwrites
        // defaults rather than racing unset fields.
        CoroutineBuilders.launch(appScope, null, 0, new ConfigSuspendLambda(config, null, 29), 3);
        // All config fields are ordered before the settings reference is published. The same
        // pattern guards appRules, logStore and the other services below.
        VarHandle.storeStoreFence();
        settings = config;
        Object settingsCompanion = ForwardSettings.Companion;
        CoroutineScopeHolder scope2 = scope;
        scope2.getClass();
        ForwardSettings forwardSettings = new ForwardSettings();
        forwardSettings.app = this;
        forwardSettings.filterMode = CollectionUtils.stateFlowOf(SyncMode.BLACKLIST);
        forwardSettings.selectedApps = CollectionUtils.stateFlowOf(ForwardSettings.DEFAULT_APPS);
        forwardSettings.filters = CollectionUtils.stateFlowOf(FilterDefaults.INSTANCE);
        CoroutineBuilders.launch(scope2, null, 0, new ConfigSuspendLambda(forwardSettings, null, 7), 3);
        VarHandle.storeStoreFence();
        appRules = forwardSettings;
        CoroutineScopeHolder scope3 = scope;
        scope3.getClass();
        Logger logger = new Logger();
        logger.app = this;
        logger.store = CoroutineBuilders.lazy(new NodeMatcher(4));
        logger.entries = CollectionUtils.stateFlowOf(EmptyList.INSTANCE);
        logger.visibleEntries = CollectionUtils.stateFlowOf(EmptyList.INSTANCE);
        logger.totalCount = CollectionUtils.stateFlowOf(0);
        logger.successCount = CollectionUtils.stateFlowOf(0);
        logger.failedCount = CollectionUtils.stateFlowOf(0);
        CoroutineBuilders.launch(scope3, null, 0, new ConfigSuspendLambda(logger, null, 21), 3);
        VarHandle.storeStoreFence();
        logStore = logger;
        Object telemetryCompanion = AnalyticsReporter.Companion;
        CoroutineScopeHolder scope4 = scope;
        scope4.getClass();
        AnalyticsReporter telemetry = new AnalyticsReporter();
        telemetry.app = this;
        telemetry.scope = scope4;
        telemetry.prefs = getSharedPreferences("gotmsg_telemetry", 0);
        // Telemetry connects and writes within 8 seconds and reads within 10. Updates read within
        // 30 seconds and the reply relay within 35.
        telemetry.httpClient = new OkHttpClient.Builder().connectTimeout(8L, TimeUnit.SECONDS).writeTimeout(8L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        // A fresh random session id per process, so telemetry from separate launches is not
        // joined.
        String sessionId = UUID.randomUUID().toString();
        sessionId.getClass();
        telemetry.sessionId = sessionId;
        VarHandle.storeStoreFence();
        // Must be assigned before getTelemetry is called on the next line, which would throw
        // otherwise.
        this.telemetry = telemetry;
        AnalyticsReporter startupReporter = getTelemetry();
        CoroutineBuilders.launch(startupReporter.scope, Dispatchers2.IO, 0, new SuspendLambda(startupReporter, null, 9), 2);
        PhoneCallMonitor monitor = new PhoneCallMonitor();
        monitor.app = this;
        monitor.scope = FlowKt.scopeOf(CollectionUtils.combine(OffsetKt.newJob(), Dispatchers2.IO));
        monitor.store = CoroutineBuilders.lazy(new NodeMatcher(8));
        VarHandle.storeStoreFence();
        this.phoneCallMonitor = monitor;
        PhoneCallMonitor activeMonitor = this.phoneCallMonitor;
        if (activeMonitor == null) {
            CollectionUtils.throwUninitialized("phoneCallMonitor");
            throw null;
        }
        // Starts at most once, and only if READ_PHONE_STATE is granted (checkSelfPermission
        // returns 0). Without the permission the monitor stays idle until started elsewhere.
        if (!activeMonitor.started && Permissions.checkSelfPermission(activeMonitor.app, "android.permission.READ_PHONE_STATE") == 0) {
            activeMonitor.started = true;
            // The call state is reset before the watching coroutine launches, so it begins from
            // idle.
            activeMonitor.lastState = 0;
            activeMonitor.callActive = false;
            CoroutineBuilders.launch(activeMonitor.scope, null, 0, new SuspendTask(activeMonitor, null, 16), 3);
        }
        ConnectivityMonitor connectivityMonitor = new ConnectivityMonitor();
        connectivityMonitor.app = this;
        StateFlow rawIsConnected = connectivityMonitor.connectedState = CollectionUtils.stateFlowOf(Boolean.FALSE);
        connectivityMonitor.connected = new StateFlowWrapper(rawIsConnected);
        connectivityMonitor.callback = new ConnectivityCallback(0, connectivityMonitor);
        VarHandle.storeStoreFence();
        this.connectivityMonitor = connectivityMonitor;
        ConnectivityMonitor connectivity = this.connectivityMonitor;
        if (connectivity == null) {
            CollectionUtils.throwUninitialized("connectivityMonitor");
            throw null;
        }
        // The registered flag stops a second callback registration.
        if (!connectivity.registered) {
            Object systemService = ((A2iApp) connectivity.app).getSystemService("connectivity");
            ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
            // If the service is unavailable, nothing is registered and registered stays false.
            if (connectivityManager != null) {
                NetworkRequest request = new NetworkRequest.Builder().addCapability(12).build();
                try {
                    connectivityManager.registerNetworkCallback(request, (ConnectivityCallback) connectivity.callback);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                connectivity.registered = true;
                // The state is refreshed right after registering, so connected does not stay at
                // its false default until the first callback.
                connectivity.refresh();
            }
        }
        CallNotifier balanceNotifier = new CallNotifier();
        balanceNotifier.app = this;
        // Each of the two notifiers gets its own job and IO scope, so cancelling one leaves the
        // other running.
        balanceNotifier.scope = FlowKt.scopeOf(CollectionUtils.combine(OffsetKt.newJob(), Dispatchers2.IO));
        VarHandle.storeStoreFence();
        this.carrierBalanceQuery = balanceNotifier;
        CallNotifier accountNotifier = new CallNotifier();
        accountNotifier.app = this;
        accountNotifier.scope = FlowKt.scopeOf(CollectionUtils.combine(OffsetKt.newJob(), Dispatchers2.IO));
        VarHandle.storeStoreFence();
        this.accountQuery = accountNotifier;
        ReleaseUpdateChecker updater = new ReleaseUpdateChecker();
        updater.app = this;
        updater.scope = FlowKt.scopeOf(CollectionUtils.combine(OffsetKt.newJob(), Dispatchers2.IO));
        OkHttpClient build = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        updater.httpClient = build;
        updater.latestRelease = CollectionUtils.stateFlowOf(null);
        updater.checking = CollectionUtils.stateFlowOf(Boolean.FALSE);
        updater.downloadProgress = CollectionUtils.stateFlowOf(0);
        updater.downloadedFile = CollectionUtils.stateFlowOf(null);
        updater.error = CollectionUtils.stateFlowOf(null);
        VarHandle.storeStoreFence();
        this.updateChecker = updater;
        // The update check is launched only after updateChecker is assigned, because
        // getUpdateChecker throws before that.
        ReleaseUpdateChecker updaterToCheck = getUpdateChecker();
        CoroutineBuilders.launch(updaterToCheck.scope, null, 0, new BackgroundTaskCoroutine(updaterToCheck, null, 7), 3);
        ServerApiClient apiClient = new ServerApiClient();
        AuthCredentials credentials = new AuthCredentials();
        credentials.prefs = getSharedPreferences("gotmsg_reply_identity", 0);
        HashProvider deviceId = new HashProvider(0);
        deviceId.credentials = credentials;
        VarHandle.storeStoreFence();
        // The device id and key are wrapped lazily and computed from the reply identity
        // preferences only on first use.
        credentials.deviceId = new LazyHash(deviceId);
        HashProvider devicePk = new HashProvider(1);
        devicePk.credentials = credentials;
        VarHandle.storeStoreFence();
        credentials.deviceKey = new LazyHash(devicePk);
        VarHandle.storeStoreFence();
        apiClient.credentials = credentials;
        OkHttpClient apiHttp = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).readTimeout(35L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        apiClient.httpClient = apiHttp;
        VarHandle.storeStoreFence();
        replyRelayClient = apiClient;
        boolean shizukuAvailable = ShizukuHelper.available;
        // Register the permission, binder and death listeners, all guarded by the binder list.
        ShizukuPermissionListener permissionListener = new ShizukuPermissionListener();
        ArrayList binderListeners = ShizukuListeners.binderListeners;
        synchronized (binderListeners) {
            ShizukuListeners.permissionListeners.add(new ListenerWrapper(permissionListener));
        }
        ShizukuBinderListener binderListener = new ShizukuBinderListener();
        synchronized (binderListeners) {
            binderListeners.add(new ListenerWrapper(binderListener));
        }
        ShizukuDeathListener deathListener = new ShizukuDeathListener();
        synchronized (binderListeners) {
            ShizukuListeners.deathListeners.add(new ListenerWrapper(deathListener));
        }
        // Permission is checked or requested only when the binder answers a ping. Otherwise the
        // listeners registered above handle a later connection.
        if (ShizukuListeners.pingBinder()) {
            if (ShizukuHelper.hasPermission()) {
                ShizukuHelper.onPermissionGranted();
            } else {
                ShizukuHelper.requestPermission();
            }
        }
        Coordinator dispatcher = new Coordinator();
        dispatcher.app = this;
        // Private lock object for the dispatcher's own synchronization.
        dispatcher.lock = new Object();
        VarHandle.storeStoreFence();
        notificationDispatcher = dispatcher;
        CoroutineScopeHolder workerScope = scope;
        ServerApiClient serverApiClient = replyRelayClient;
        if (serverApiClient == null) {
            CollectionUtils.throwUninitialized("replyRelayClient");
            throw null;
        }
        workerScope.getClass();
        ServiceWorkerCompanion workerCompanion = new ServiceWorkerCompanion();
        workerCompanion.client = serverApiClient;
        VarHandle.storeStoreFence();
        ServiceWorkerJob workerJob = (ServiceWorkerJob) workerCompanion.job;
        // A new worker job is launched only when none exists or the previous one is no longer
        // active, so two workers never run together.
        if (workerJob == null || !workerJob.isActive()) {
            workerCompanion.job = CoroutineBuilders.launch(workerScope, null, 0, new SuspendLambda(workerCompanion, null, 5), 3);
        }
    }

    public static final AppContainer Companion = new AppContainer();
    public static A2iApp instance;
}
