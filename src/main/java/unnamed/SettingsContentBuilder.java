/*
 * Fills the settings list when invoked with a ListScope. It adds a fixed header, then nine
 * sections, then a fixed footer: eleven addItem calls in all, in this order. Each section is a
 * content object, chosen by its kind number, whose fields are copied from this builder and fenced,
 * then wrapped in a new ComposableLambda with its own fixed key. The builder only routes
 * references: app goes to all nine sections, context to the export and target sections, and every
 * other field to exactly one section. Each call creates new content objects and wrappers.
 */
package unnamed;

import android.content.Context;

import com.a2i.forwarder.A2iApp;

import java.lang.invoke.VarHandle;

public final class SettingsContentBuilder implements ClickHandler {
    /**
     * Every field starts null or false and must be assigned before invoke runs, because invoke
     * copies each into a local once at the start of the call.
     */
    public BooleanState manualLimit;
    public BooleanState smsEnabled;
    public BooleanState smsTargets;
    public ActionCallback onTargetChanged;
    public ActionCallback onSmsClose;
    public BooleanState notifyOnly;
    public BooleanState rateLimitEnabled;
    public BooleanState rateLimitPerMinute;
    public BooleanState balanceCheckEnabled;
    public BooleanState smsSuspended;
    public BooleanState remainingQuota;
    public ActionHandler onModeChanged;
    public BooleanState modeEnabledState;
    public ActionCallback modeValue;
    public BooleanState exportDirState;
    public ActionCallback exportUri;
    public Context context;
    public ActionHandler onPickDirectory;
    public ActionCallback isLoading;
    public ActionCallback exportDirError;
    public BooleanState targetPrimaryState;
    public BooleanState targetSecondaryState;
    public ActionCallback targetPrimaryCallback;
    public ActionCallback targetSecondaryCallback;
    public Function0 launcherContent;
    public A2iApp app;
    public BooleanState firstPanelEnabled;
    public ActionCallback firstPanelSendTest;
    public BooleanState firstPanelServers;
    public ActionCallback firstPanelServerAction;
    public ActionCallback firstPanelAddServer;
    public BooleanState secondPanelEnabled;
    public ActionCallback secondPanelSendTest;
    public BooleanState secondPanelServers;
    public ActionCallback secondPanelServerAction;
    public ActionCallback secondPanelAddServer;
    public BooleanState thirdPanelEnabled;
    public ActionCallback thirdPanelSendTest;
    public BooleanState thirdPanelServers;
    public ActionCallback thirdPanelServerAction;
    public ActionCallback thirdPanelAddServer;
    public BooleanState emailEnabled;
    public BooleanState emailServers;
    public ActionCallback onEmailSend;
    public ActionCallback onEmailDelete;
    /**
     * Passed to the SMS section as showSmsFallback.
     */
    public boolean enabled;
    public ActionHandler onOpenSettings;
    /**
     * Passed to the SMS section as its carrier field.
     */
    public ModeType navigator;

    @Override
    public final Object invoke(Object p0) {
        A2iApp app = this.app;
        BooleanState firstPanelEnabled = this.firstPanelEnabled;
        ActionCallback firstPanelSendTest = this.firstPanelSendTest;
        BooleanState firstPanelServers = this.firstPanelServers;
        ActionCallback firstPanelServerAction = this.firstPanelServerAction;
        ActionCallback firstPanelAddServer = this.firstPanelAddServer;
        BooleanState secondPanelEnabled = this.secondPanelEnabled;
        ActionCallback secondPanelSendTest = this.secondPanelSendTest;
        BooleanState secondPanelServers = this.secondPanelServers;
        ActionCallback secondPanelServerAction = this.secondPanelServerAction;
        ActionCallback secondPanelAddServer = this.secondPanelAddServer;
        BooleanState thirdPanelEnabled = this.thirdPanelEnabled;
        ActionCallback thirdPanelSendTest = this.thirdPanelSendTest;
        BooleanState thirdPanelServers = this.thirdPanelServers;
        ActionCallback thirdPanelServerAction = this.thirdPanelServerAction;
        ActionCallback thirdPanelAddServer = this.thirdPanelAddServer;
        BooleanState emailEnabled = this.emailEnabled;
        BooleanState emailServers = this.emailServers;
        ActionCallback onEmailSend = this.onEmailSend;
        ActionCallback onEmailDelete = this.onEmailDelete;
        boolean enabled = this.enabled;
        ActionHandler onOpenSettings = this.onOpenSettings;
        ModeType navigator = this.navigator;
        BooleanState manualLimit = this.manualLimit;
        BooleanState smsEnabled = this.smsEnabled;
        BooleanState smsTargets = this.smsTargets;
        ActionCallback onTargetChanged = this.onTargetChanged;
        ActionCallback onSmsClose = this.onSmsClose;
        BooleanState notifyOnly = this.notifyOnly;
        BooleanState rateLimitEnabled = this.rateLimitEnabled;
        BooleanState rateLimitPerMinute = this.rateLimitPerMinute;
        BooleanState balanceCheckEnabled = this.balanceCheckEnabled;
        BooleanState smsSuspended = this.smsSuspended;
        BooleanState remainingQuota = this.remainingQuota;
        ActionHandler onModeChanged = this.onModeChanged;
        BooleanState modeEnabledState = this.modeEnabledState;
        ActionCallback modeValue = this.modeValue;
        BooleanState exportDirState = this.exportDirState;
        ActionCallback exportUri = this.exportUri;
        Context context = this.context;
        ActionHandler onPickDirectory = this.onPickDirectory;
        ActionCallback isLoading = this.isLoading;
        ActionCallback exportDirError = this.exportDirError;
        BooleanState targetPrimaryState = this.targetPrimaryState;
        BooleanState targetSecondaryState = this.targetSecondaryState;
        ActionCallback targetPrimaryCallback = this.targetPrimaryCallback;
        ActionCallback targetSecondaryCallback = this.targetSecondaryCallback;
        Function0 launcherContent = this.launcherContent;
        // The argument must be a ListScope; the getClass call that follows throws
        // NullPointerException on null.
        ListScope $this$LazyColumn = (ListScope) p0;

        $this$LazyColumn.getClass();
        // The fixed header goes first, ahead of every section.
        ListScope.addItem($this$LazyColumn, TweenFactory.listHeader);
        // The three server panels share one class, and the kinds 2, 3 and 4 select the variant.
        // Each panel gets the same app but its own enabled state, send-test action, server list,
        // per-server action and add action.
        ServerPanelContent panelContent = new ServerPanelContent(2);
        panelContent.app = app;
        panelContent.enabledState = firstPanelEnabled;
        panelContent.onSendTest = firstPanelSendTest;
        panelContent.servers = firstPanelServers;
        panelContent.onServerAction = firstPanelServerAction;
        panelContent.onAddServer = firstPanelAddServer;
        // The fence makes the panel's field writes ordered before the object is wrapped and handed
        // to the list.
        VarHandle.storeStoreFence();

        // Each wrapper is created with its boolean flag true and a key unique among the sections,
        // as the keys passed to ComposableLambda below show.
        ListScope.addItem($this$LazyColumn, new ComposableLambda(1812778613, true, panelContent));

        ServerPanelContent panelContent2 = new ServerPanelContent(3);
        panelContent2.app = app;
        panelContent2.enabledState = secondPanelEnabled;
        panelContent2.onSendTest = secondPanelSendTest;
        panelContent2.servers = secondPanelServers;
        panelContent2.onServerAction = secondPanelServerAction;
        panelContent2.onAddServer = secondPanelAddServer;
        VarHandle.storeStoreFence();

        ListScope.addItem($this$LazyColumn, new ComposableLambda(2005709814, true, panelContent2));

        ServerPanelContent panelContent3 = new ServerPanelContent(4);
        panelContent3.app = app;
        panelContent3.enabledState = thirdPanelEnabled;
        panelContent3.onSendTest = thirdPanelSendTest;
        panelContent3.servers = thirdPanelServers;
        panelContent3.onServerAction = thirdPanelServerAction;
        panelContent3.onAddServer = thirdPanelAddServer;
        VarHandle.storeStoreFence();

        ListScope.addItem($this$LazyColumn, new ComposableLambda(-2096326281, true, panelContent3));

        // The email section is EmailScreenContent kind 1, with its own enabled state, servers
        // state, send action and delete action.
        EmailScreenContent emailScreen = new EmailScreenContent(1);
        emailScreen.app = app;
        emailScreen.enabledState = emailEnabled;
        emailScreen.serversState = emailServers;
        emailScreen.onSend = onEmailSend;
        emailScreen.onDelete = onEmailDelete;
        VarHandle.storeStoreFence();

        ListScope.addItem($this$LazyColumn, new ComposableLambda(-1903395080, true, emailScreen));

        // The SMS section takes the most fields: the two builder fields enabled and navigator,
        // plus targets, rate-limit, balance-check, suspended and quota states, and the
        // target-changed and close callbacks.
        SmsSettingsContent smsSettings = new SmsSettingsContent(0);
        smsSettings.app = app;
        smsSettings.showSmsFallback = enabled;
        smsSettings.onOpenSettings = onOpenSettings;
        smsSettings.carrier = navigator;
        smsSettings.manualLimit = manualLimit;
        smsSettings.smsEnabled = smsEnabled;
        smsSettings.targets = smsTargets;
        smsSettings.onTargetChanged = onTargetChanged;
        smsSettings.onClose = onSmsClose;
        smsSettings.notifyOnly = notifyOnly;
        smsSettings.rateLimitEnabled = rateLimitEnabled;
        smsSettings.rateLimitPerMinute = rateLimitPerMinute;
        smsSettings.balanceCheckEnabled = balanceCheckEnabled;
        smsSettings.suspended = smsSuspended;
        smsSettings.remainingQuota = remainingQuota;
        VarHandle.storeStoreFence();

        ListScope.addItem($this$LazyColumn, new ComposableLambda(-1710463879, true, smsSettings));

        // The mode section is kind 0, wired to the mode change handler and its enabled state and
        // value.
        ModeSettingsContent modeSettings = new ModeSettingsContent(0);
        modeSettings.app = app;
        modeSettings.onChanged = onModeChanged;
        modeSettings.enabledState = modeEnabledState;
        modeSettings.value = modeValue;
        VarHandle.storeStoreFence();

        ListScope.addItem($this$LazyColumn, new ComposableLambda(-1517532678, true, modeSettings));

        // Kind 1 selects ExportSettingsContent's banner branch, which itself builds a kind-0 copy
        // with these same seven references to draw the export controls.
        ExportSettingsContent exportSettings = new ExportSettingsContent(1);
        exportSettings.app = app;
        exportSettings.exportDirState = exportDirState;
        exportSettings.exportUri = exportUri;
        exportSettings.context = context;
        exportSettings.onPickDirectory = onPickDirectory;
        exportSettings.isLoading = isLoading;
        exportSettings.exportDirError = exportDirError;
        VarHandle.storeStoreFence();

        ListScope.addItem($this$LazyColumn, new ComposableLambda(-1324601477, true, exportSettings));

        // The target section is TargetSettingsContent kind 1 and, like the export section,
        // receives context as well as app.
        TargetSettingsContent targetSettings = new TargetSettingsContent(1);
        targetSettings.app = app;
        targetSettings.context = context;
        targetSettings.primaryState = targetPrimaryState;
        targetSettings.secondaryState = targetSecondaryState;
        targetSettings.primaryCallback = targetPrimaryCallback;
        targetSettings.secondaryCallback = targetSecondaryCallback;
        VarHandle.storeStoreFence();

        ListScope.addItem($this$LazyColumn, new ComposableLambda(-1131670276, true, targetSettings));

        // The last section, a ContentLauncher of kind 1, receives launcherContent and app.
        ContentLauncher launcher = new ContentLauncher(1);
        launcher.content = launcherContent;
        launcher.app = app;
        VarHandle.storeStoreFence();

        ListScope.addItem($this$LazyColumn, new ComposableLambda(-938739075, true, launcher));
        // The fixed footer goes last, after all nine sections.
        ListScope.addItem($this$LazyColumn, TweenFactory.listFooter);
        return Unit.INSTANCE;
    }

}
