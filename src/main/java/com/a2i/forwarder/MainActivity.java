package com.a2i.forwarder;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActivityEventObserver;
import unnamed.ActivityLambda;
import unnamed.ActivityStateObserver;
import unnamed.BarScrims;
import unnamed.BarStyle;
import unnamed.BaseActivity;
import unnamed.ComposableContent;
import unnamed.ComposeHostView;
import unnamed.ContentLayout;
import unnamed.ContextAvailableListener;
import unnamed.ContextHelper;
import unnamed.DrawnReporterExecutor;
import unnamed.EdgeToEdgeApplier;
import unnamed.LazyValue;
import unnamed.LifecycleOwners;
import unnamed.LifecycleTracker;
import unnamed.ProviderHost;
import unnamed.ProviderMap;
import unnamed.ResultRegistry;
import unnamed.ResultStateProvider;
import unnamed.SavedStateSupport;
import unnamed.SharedConstants;
import unnamed.StateController;
import unnamed.StatePolicy;
import unnamed.StateRegistry;
import unnamed.ViewModelOwners;
import unnamed.ViewTreeUtils;

/**
 * Activity whose constructor wires lifecycle, saved-state and result registries before onCreate
 * runs, and whose onCreate puts a single compose host view under the content frame.
 */
public final class MainActivity extends BaseActivity {
  public MainActivity() {
    LifecycleTracker _dispatcher = new LifecycleTracker(this);
    this.lifecycleRegistry = _dispatcher;

    ContextHelper _registry = new ContextHelper();
    _registry.listeners = new CopyOnWriteArraySet();
    // Each storeStoreFence in this class orders the field writes above it before the store that
    // publishes the object, so a reader of the reference sees those fields already set.
    VarHandle.storeStoreFence();

    this.contextHelper = _registry;

    ProviderHost _conf = new ProviderHost(23, false);
    _conf.providers = new CopyOnWriteArrayList();
    new HashMap();
    VarHandle.storeStoreFence();

    this.providerHost = _conf;

    StateController mContextAwareHelper = new StateController(2);
    mContextAwareHelper.owner = this;
    StateRegistry _buffered = new StateRegistry();
    _buffered.components = new ProviderMap();
    _buffered.savingAllowed = true;
    VarHandle.storeStoreFence();
    mContextAwareHelper.registry = _buffered;
    VarHandle.storeStoreFence();
    this.savedStateController = mContextAwareHelper;

    DrawnReporterExecutor _su = new DrawnReporterExecutor();
    _su.activity = this;
    // The deadline is 10 s of uptime after construction. For example, uptime 42000 gives
    // deadlineMillis 52000. Uptime does not advance during deep sleep.
    _su.deadlineMillis = SystemClock.uptimeMillis() + 10000L;
    VarHandle.storeStoreFence();
    this.drawnExecutor = _su;
    
    ActivityLambda _resultLauncher = new ActivityLambda(this, 2);
    LazyValue _caller = new LazyValue(_resultLauncher);
    this.fullyDrawnReporter = _caller;

    new AtomicInteger();
    ResultRegistry _resultRegistry = new ResultRegistry();
    _resultRegistry.activity = this;
    _resultRegistry.requestCodeToKey = new LinkedHashMap();
    _resultRegistry.keyToRequestCode = new LinkedHashMap();
    _resultRegistry.keyToContainers = new LinkedHashMap();
    _resultRegistry.launchedKeys = new ArrayList();
    _resultRegistry.keyToCallback = new LinkedHashMap();
    _resultRegistry.parsedPendingResults = new LinkedHashMap();
    _resultRegistry.pendingResults = new Bundle();
    VarHandle.storeStoreFence();
    this.resultRegistry = _resultRegistry;

    this.configurationListeners = new CopyOnWriteArrayList();
    this.trimMemoryListeners = new CopyOnWriteArrayList();
    this.newIntentListeners = new CopyOnWriteArrayList();
    this.multiWindowListeners = new CopyOnWriteArrayList();
    this.pictureInPictureListeners = new CopyOnWriteArrayList();
    this.userLeaveHintListeners = new CopyOnWriteArrayList();

    ActivityEventObserver _context = new ActivityEventObserver(0);
    _context.activity = this;
    VarHandle.storeStoreFence();
    _dispatcher.addObserver(_context);

    ActivityEventObserver _started = new ActivityEventObserver(1);
    _started.activity = this;
    VarHandle.storeStoreFence();
    _dispatcher.addObserver(_started);

    ActivityStateObserver _recreation = new ActivityStateObserver(1);
    _recreation.activity = this;
    VarHandle.storeStoreFence();
    _dispatcher.addObserver(_recreation);

    // Attach runs after the three observers are registered and before the activity-result provider
    // is added to the registry this controller holds.
    mContextAwareHelper.performAttach();
    SavedStateSupport.enableHandles(this);

    ResultStateProvider _store = new ResultStateProvider(0);
    _store.activity = this;
    VarHandle.storeStoreFence();
    // The provider goes into _buffered, which is the registry attached to savedStateController
    // above.
    _buffered.registerProvider("android:support:activity-result", _store);

    ContextAvailableListener _collector = new ContextAvailableListener();
    _collector.activity = this;
    VarHandle.storeStoreFence();
    // Notify at once if a context is already available
    BaseActivity _value = _registry.context;
    if (_value != null) {
      _collector.onContextAvailable(_value);
    }
    // The listener is added after the immediate call. A context that already exists is delivered
    // once here, and later contexts arrive through the listener set.
    CopyOnWriteArraySet _active = _registry.listeners;
    _active.add(_collector);

    ActivityLambda _onRequestPermissionsResult = new ActivityLambda(this, 0
    );LazyValue _requestPermissions = new LazyValue(_onRequestPermissionsResult);
    this.viewModelFactory = _requestPermissions;

    ActivityLambda _onStartIntentSenderForResult = new ActivityLambda(this, 3
    );LazyValue _startIntentSenderForResult = new LazyValue(_onStartIntentSenderForResult);
    this.backPressedDispatcher = _startIntentSenderForResult;
  }

  /**
   * Applies edge-to-edge bar styling first, then either reuses or creates the compose host under
   * android.R.id.content.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    int lightScrim = BarScrims.lightScrim;
    // This style has both scrims set to 0, a fully transparent colour. The second style takes the
    // shared scrim colours instead.
    BarStyle systemBarStyle = new BarStyle();
    systemBarStyle.lightScrim = 0;
    systemBarStyle.darkScrim = 0;
    VarHandle.storeStoreFence();

    BarStyle systemBarStyle2 = new BarStyle();
    int d1 = BarScrims.lightScrim;
    int d2 = BarScrims.darkScrim;
    systemBarStyle2.lightScrim = d1;
    systemBarStyle2.darkScrim = d2;
    VarHandle.storeStoreFence();

    View view = getWindow().getDecorView();
    // The getClass() calls throw NullPointerException at once when the value is null.
    view.getClass();
    // Night mode is UI_MODE_NIGHT_YES within UI_MODE_NIGHT_MASK
    Resources resources = view.getResources();
    resources.getClass();
    // For example, uiMode 0x21 masks to 0x20 and counts as dark, while 0x11 masks to 0x10 and does
    // not.
    boolean isDark1 = (resources.getConfiguration().uiMode & 48) == 32;
    Resources resources2 = view.getResources();
    resources2.getClass();
    // This repeats the same test for the second style's flag. Both flags read the current
    // configuration.
    boolean isDark2 = (resources2.getConfiguration().uiMode & 48) == 32;

    EdgeToEdgeApplier self = new EdgeToEdgeApplier();
    Window window = getWindow();
    window.getClass();
    self.applyStyles(systemBarStyle, systemBarStyle2, window, view, isDark1, isDark2);
    Window window2 = getWindow();
    window2.getClass();
    // Cutout mode is applied after the bar styles, on the same window.
    self.applyCutoutMode(window2);

    ComposableContent content = SharedConstants.mainContent;
    
    ViewGroup.LayoutParams layoutParams = ContentLayout.defaultParams;
    view = getWindow().getDecorView().findViewById(android.R.id.content);
    ViewGroup contentParent = (ViewGroup)view;
    // getChildAt(0) returns null when the content parent is empty. instanceof is then false, so a
    // new host is built.
    View existingView = contentParent.getChildAt(0);
    ComposeHostView existing = null;
    if (existingView instanceof ComposeHostView) {
      existing = (ComposeHostView)existingView;
    }

    // Reuse an already attached compose view
    if (existing != null) {
      existing.setParentCompositionContext(null);
      existing.setContent(content);
      // The early return skips setContentView, so the existing view stays attached and only its
      // content changes.
      return;
    }

    ComposeHostView composeView = new ComposeHostView(this);
    composeView.contentState = ViewTreeUtils.createState(null, StatePolicy.structural);
    VarHandle.storeStoreFence();

    composeView.setParentCompositionContext(null);
    composeView.setContent(content);

    // Owner tags are set only where none is found for the decor view, so an owner that is already
    // set is kept. They are set before setContentView so they are in place when the host attaches.
    View decorView = getWindow().getDecorView();
    if (LifecycleOwners.findViewTreeOwner(decorView) == null) {
      decorView.setTag(R.id.view_tree_lifecycle_owner, this);
    }
    if (ViewModelOwners.findViewTreeOwner(decorView) == null) {
      decorView.setTag(R.id.view_tree_view_model_store_owner, this);
    }
    if (ViewTreeUtils.findSavedStateOwner(decorView) == null) {
      decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
    }

    setContentView(composeView, layoutParams);
  }
}
