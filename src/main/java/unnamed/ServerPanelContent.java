/*
 * Renders the settings panels for ntfy, Bark and Meow forwarding servers from a single composable
 * function object, whose behavior is picked by the variant number. Each drawing variant emits a
 * service header, then a column with one card per server when the servers list is non-empty, then
 * an add-server button. Click and toggle callbacks are small handler objects cached in the
 * composer's remembered slots and rebuilt only when the app or the server they capture changes.
 * The wrapping variants copy the six shared fields into a new instance of a drawing variant and
 * hand it to a card. The drawing paths read enabledState and servers, so the fields must be set
 * before render runs.
 */
package unnamed;

import com.a2i.forwarder.A2iApp;
import com.a2i.forwarder.R;
import com.a2i.forwarder.model.BarkServer;
import com.a2i.forwarder.model.MeowServer;
import com.a2i.forwarder.model.NtfyServer;

import java.util.Iterator;
import java.util.List;

// Variants 0, 1 and 5 draw the ntfy, Bark and Meow panels; 2, 3 and 4 wrap them in a card.
public final class ServerPanelContent implements ComposeLambda3 {
    /**
     * App instance captured by the header toggle handler and by every per-server select and toggle
     * handler; a change to it, as seen by composer.changed, rebuilds those handlers.
     */
    public A2iApp app;
    /**
     * Its value is cast to Boolean and passed to the header as the enabled flag, so it must hold a
     * non-null Boolean when a drawing variant renders.
     */
    public BooleanState enabledState;
    /**
     * Given only to the help action handler next to the header, and stored there just once, when
     * that remembered slot is first filled.
     */
    public MutableValue onSendTest;
    /**
     * Despite its type, its value is read as a List of NtfyServer, BarkServer or MeowServer,
     * depending on the variant; an element of another type fails the cast inside the loop.
     */
    public BooleanState servers;
    /**
     * Stored in each per-server edit handler, which is rebuilt whenever its server changes.
     */
    public MutableValue onServerAction;
    /**
     * Stored in the add-server handler only when that slot is first filled, like onSendTest.
     */
    public MutableValue onAddServer;
    /**
     * Chooses the switch branch in render: 0, 1 and 5 draw a panel, 2, 3 and 4 wrap one in a card,
     * and any other value also falls to the Meow branch.
     */
    public final int variant;

    /**
     * Only the variant is set here; the six public fields start null and the creator assigns them,
     * as the wrapping branches below do.
     */
    public ServerPanelContent(int variant) {
        this.variant = variant;
    }

    /**
     * The first argument is never read; the second must be the Composer and the third an Integer
     * of change flags, or the casts throw. Every branch returns Unit.INSTANCE.
     */
    @Override
    public final Object render(Object values, Object values2, Object values3) {
        int variant = this.variant;
        ModifierCompanion baseModifier = ModifierCompanion.INSTANCE;
        // Sentinel that rememberedValue returns for a slot that has not been filled yet; the ==
        // checks against it decide whether a handler must be created for the first time.
        EmptyMarker empty = Remembered.EMPTY;
        Unit unit = Unit.INSTANCE;
        // Value 5 and any unlisted value reach the default (Meow) branch.
        switch (variant) {
            case 0: {
                Composer composer = (Composer) values2;
                int intValue = (Integer) values3;
                // Skip when the inputs are unchanged
                if ((intValue & 17) == 16 && composer.isSkipping()) {
                    // Keeps the output of the previous pass unchanged and does no work.
                    composer.skipToGroupEnd();
                } else {
                    // Color, logo and platform list are computed again on every pass; only the
                    // callback objects are cached.
                    long color = ColorsKt.colorOf(4282622023L);
                    Painter painter = UiElements.painterResource(R.drawable.ic_ntfy_logo, composer);
                    List platforms = CollectionUtils.listOfAll(new String[]{"Android", "iOS"});
                    // Reading the value here means a null would fail on unboxing before anything
                    // is drawn.
                    boolean enabled = (Boolean) this.enabledState.getValue();
                    // Each rememberedValue call reads the next slot in order, so the sequence of
                    // these reads must stay the same on every pass, or cached handlers would be
                    // paired with the wrong calls.
                    boolean appChanged = composer.changed(this.app);
                    Object toggle = composer.rememberedValue();
                    // Rebuilt when app differs from the last recorded one; on a first pass the
                    // slot is empty and the handler is created either way.
                    if (appChanged || toggle == empty) {
                        ToggleHandler toggleHandler = new ToggleHandler(14);
                        toggle = toggleHandler;
                        toggleHandler.app = this.app;
                        composer.updateRememberedValue(toggle);
                    }
                    FinishCallback toggleCallback = (FinishCallback) toggle;
                    Object help = composer.rememberedValue();
                    // Only an empty slot triggers creation, so this handler keeps the onSendTest
                    // value from the first pass even if the field is later reassigned.
                    if (help == empty) {
                        ActionHandler2 helpHandler = new ActionHandler2(12);
                        help = helpHandler;
                        helpHandler.state = this.onSendTest;
                        composer.updateRememberedValue(help);
                    }
                    // Passes the header strings, color, logo painter, platform names, current
                    // enabled flag, the cached toggle and help callbacks, and a help label,
                    // followed by the composer and fixed integer arguments.
                    ForwarderUi.serviceHeader("ntfy 转发", "Android / iOS topic 推送", "n", color, null, painter, platforms,
                            enabled, toggleCallback, (ActionCallback) help, "ntfy 配置帮助", composer, 806882742, 6, 16);
                    // The server column is emitted only for a non-empty list; an empty list leaves
                    // just the header and the add button.
                    if (!((List) this.servers.getValue()).isEmpty()) {
                        // Uses a group key different from the empty branch's key, so switching
                        // between empty and non-empty replaces the group instead of reusing it.
                        composer.startReplaceGroup(-1370624864);
                        UiElements.spacer(composer, androidx.compose.foundation.layout.b.h(baseModifier, 8.0F));
                        // Column whose children are spaced 8 apart, placed after a spacer built
                        // from the base modifier and 8.0F.
                        ColumnPolicy policy = ColumnLayout.columnMeasurePolicy(Spacing.spacedBy(8.0F), composer, 6);
                        // Key hash, composition locals and the materialized modifier are captured
                        // before the node starts, then written into it below.
                        int keyHash = composer.compoundKeyHash;
                        CompositionLocals locals = composer.currentLocals();
                        Modifier modifier = CollectionUtils.materializeModifier(composer, baseModifier);
                        ComposeUi.Companion.getClass();
                        ComposeNodeFactory composeNodeFactory = ComposeConstants.nodeFactory;
                        // While inserting, a new layout node is created from the node factory;
                        // otherwise the existing node is reused in place.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(composeNodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerUpdater.update(composer, ComposeConstants.setMeasurePolicy, policy);
                        ComposerUpdater.update(composer, ComposeConstants.setLocals, locals);
                        ComposeKey composeKey = ComposeConstants.setKeyHash;
                        // The key hash is applied only while inserting or when the remembered
                        // value differs from the current hash, which avoids a write on unchanged
                        // passes.
                        if (composer.inserting || !CollectionUtils.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                            ComposerHelper.applyKeyHash(keyHash, composer, keyHash, composeKey);
                        }
                        ComposerUpdater.update(composer, ComposeConstants.setModifier, modifier);
                        // Inner group around the per-server cards; it is closed by the first of
                        // the three end calls after the loop.
                        composer.startReplaceGroup(2017884260);
                        // The list is read from state again here rather than reusing the isEmpty
                        // read, and again for lastIndex on each iteration.
                        Iterator it = ((List) this.servers.getValue()).iterator();
                        int index = 0;
                        while (it.hasNext()) {
                            Object next = it.next();
                            int nextIndex = index + 1;
                            // index becomes negative only after int overflow past
                            // Integer.MAX_VALUE items; the loop stops there with an exception.
                            if (index < 0) {
                                CollectionUtils.throwIndexOverflow();
                                throw null;
                            }
                            NtfyServer ntfyServer = (NtfyServer) next;
                            // first is true only at index 0; last compares with lastIndex of the
                            // list. If lastIndex returns 2 for three servers, the cards get
                            // first/last flags (true,false), (false,false), (false,true); a single
                            // server at index 0 gets true for both.
                            boolean first = index == 0;
                            boolean last = index == CollectionUtils.lastIndex((List) this.servers.getValue());
                            // The non-short-circuit | makes both changed calls run on every pass,
                            // so the number of compared values stays fixed whatever the first
                            // result is.
                            boolean selectChanged = composer.changed(this.app) | composer.changed(ntfyServer);
                            Object select = composer.rememberedValue();
                            if (selectChanged || select == empty) {
                                // Select callback carrying both app and server, handed to the card
                                // as its FinishCallback.
                                ServerHandler serverHandler = new ServerHandler(4);
                                select = serverHandler;
                                serverHandler.app = this.app;
                                serverHandler.server = ntfyServer;
                                composer.updateRememberedValue(select);
                            }
                            FinishCallback finishCallback = (FinishCallback) select;
                            // The edit handler depends only on the server, not on app, because it
                            // captures the server and onServerAction.
                            boolean serverChanged = composer.changed(ntfyServer);
                            Object edit = composer.rememberedValue();
                            if (serverChanged || edit == empty) {
                                ServerActionHandler actionHandler = new ServerActionHandler(9);
                                edit = actionHandler;
                                actionHandler.server = ntfyServer;
                                actionHandler.state = this.onServerAction;
                                composer.updateRememberedValue(edit);
                            }
                            ActionCallback actionCallback = (ActionCallback) edit;
                            // Three toggle handlers, constructed with 0, 1 and 2, each capturing
                            // app and server and each rebuilt under the same app-or-server
                            // condition.
                            boolean firstChanged = composer.changed(this.app) | composer.changed(ntfyServer);
                            Object firstToggle = composer.rememberedValue();
                            if (firstChanged || firstToggle == empty) {
                                ServerToggleHandler toggleHandler = new ServerToggleHandler(0);
                                firstToggle = toggleHandler;
                                toggleHandler.app = this.app;
                                toggleHandler.server = ntfyServer;
                                composer.updateRememberedValue(firstToggle);
                            }
                            ActionCallback actionCallback2 = (ActionCallback) firstToggle;
                            boolean secondChanged = composer.changed(this.app) | composer.changed(ntfyServer);
                            Object secondToggle = composer.rememberedValue();
                            if (secondChanged || secondToggle == empty) {
                                ServerToggleHandler toggleHandler = new ServerToggleHandler(1);
                                secondToggle = toggleHandler;
                                toggleHandler.app = this.app;
                                toggleHandler.server = ntfyServer;
                                composer.updateRememberedValue(secondToggle);
                            }
                            ActionCallback actionCallback3 = (ActionCallback) secondToggle;
                            boolean thirdChanged = composer.changed(this.app) | composer.changed(ntfyServer);
                            Object thirdToggle = composer.rememberedValue();
                            if (thirdChanged || thirdToggle == empty) {
                                ServerToggleHandler toggleHandler = new ServerToggleHandler(2);
                                thirdToggle = toggleHandler;
                                toggleHandler.app = this.app;
                                toggleHandler.server = ntfyServer;
                                composer.updateRememberedValue(thirdToggle);
                            }
                            // The card receives the server, its first/last flags, the select and
                            // edit callbacks and the three toggle callbacks in that order.
                            ForwarderUi.ntfyServerCard(ntfyServer, first, last, finishCallback, actionCallback, actionCallback2,
                                    actionCallback3, (ActionCallback) thirdToggle, composer, NtfyServer.$stable);
                            index = nextIndex;
                        }
                        // Closes, in reverse order of opening, the loop group, the reusable column
                        // node (end(true)) and the outer non-empty group; changing this order
                        // would break the group nesting.
                        composer.end(false);
                        composer.end(true);
                        composer.end(false);
                    } else {
                        // Empty-list branch opens and closes its own keyed group so the group
                        // structure still differs from the non-empty branch.
                        composer.startReplaceGroup(-1369679240);
                        composer.end(false);
                    }
                    // Built only when the slot is empty, capturing onAddServer from the first
                    // pass.
                    Object add = composer.rememberedValue();
                    if (add == empty) {
                        ActionHandler2 addHandler = new ActionHandler2(13);
                        add = addHandler;
                        addHandler.state = this.onAddServer;
                        composer.updateRememberedValue(add);
                    }
                    // Drawn in both branches, after the column or right after the header.
                    ForwarderUi.addServerButton((ActionCallback) add, composer, 6);
                }
                return unit;
            }
            // Bark panel: same steps as variant 0, with a single iOS platform, Bark logo and
            // colors, and handler numbers 12, 8, 2, 7, 0 to 2 and 9 in place of those used for
            // ntfy.
            case 1: {
                Composer composer2 = (Composer) values2;
                int intValue2 = (Integer) values3;
                // Same skip test as variant 0.
                if ((intValue2 & 17) == 16 && composer2.isSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    long color2 = ColorsKt.colorOf(4294940672L);
                    Painter painter2 = UiElements.painterResource(R.drawable.ic_bark_logo, composer2);
                    // A one-element platform list, where the ntfy panel passes two names.
                    List platforms2 = CollectionUtils.listOfOne("iOS");
                    boolean enabled2 = (Boolean) this.enabledState.getValue();
                    boolean appChanged2 = composer2.changed(this.app);
                    Object toggle2 = composer2.rememberedValue();
                    // Header toggle handler rebuilt only when app changes or on the first pass.
                    if (appChanged2 || toggle2 == empty) {
                        ToggleHandler toggleHandler = new ToggleHandler(12);
                        toggle2 = toggleHandler;
                        toggleHandler.app = this.app;
                        composer2.updateRememberedValue(toggle2);
                    }
                    FinishCallback toggleCallback2 = (FinishCallback) toggle2;
                    Object help2 = composer2.rememberedValue();
                    // Help handler created once and keeps the first onSendTest value.
                    if (help2 == empty) {
                        ActionHandler2 helpHandler = new ActionHandler2(8);
                        help2 = helpHandler;
                        helpHandler.state = this.onSendTest;
                        composer2.updateRememberedValue(help2);
                    }
                    ForwarderUi.serviceHeader("Bark 服务器", "iPhone / iPad 推送目标", "B", color2, null, painter2, platforms2,
                            enabled2, toggleCallback2, (ActionCallback) help2, "Bark 配置帮助", composer2, 806882742, 6, 16);
                    // As in variant 0, the column exists only while the server list is non-empty.
                    if (!((List) this.servers.getValue()).isEmpty()) {
                        // Group key differs from the empty-branch key below, so the two layouts
                        // never reuse each other's group.
                        composer2.startReplaceGroup(1977153634);
                        UiElements.spacer(composer2, androidx.compose.foundation.layout.b.h(baseModifier, 8.0F));
                        ColumnPolicy policy2 = ColumnLayout.columnMeasurePolicy(Spacing.spacedBy(8.0F), composer2, 6);
                        int keyHash2 = composer2.compoundKeyHash;
                        CompositionLocals locals2 = composer2.currentLocals();
                        Modifier modifier2 = CollectionUtils.materializeModifier(composer2, baseModifier);
                        ComposeUi.Companion.getClass();
                        ComposeNodeFactory composeNodeFactory2 = ComposeConstants.nodeFactory;
                        composer2.startReusableNode();
                        // Creates the column node while inserting, otherwise reuses it.
                        if (composer2.inserting) {
                            composer2.createNode(composeNodeFactory2);
                        } else {
                            composer2.useNode();
                        }
                        ComposerUpdater.update(composer2, ComposeConstants.setMeasurePolicy, policy2);
                        ComposerUpdater.update(composer2, ComposeConstants.setLocals, locals2);
                        ComposeKey composeKey2 = ComposeConstants.setKeyHash;
                        // Key hash is written only when inserting or when it changed.
                        if (composer2.inserting || !CollectionUtils.areEqual(composer2.rememberedValue(), Integer.valueOf(keyHash2))) {
                            ComposerHelper.applyKeyHash(keyHash2, composer2, keyHash2, composeKey2);
                        }
                        ComposerUpdater.update(composer2, ComposeConstants.setModifier, modifier2);
                        composer2.startReplaceGroup(1294593574);
                        // Items come from a fresh read of servers, so they must all be BarkServer
                        // in this variant.
                        Iterator it2 = ((List) this.servers.getValue()).iterator();
                        int index2 = 0;
                        while (it2.hasNext()) {
                            Object next2 = it2.next();
                            int nextIndex2 = index2 + 1;
                            // Negative only after int overflow; the loop ends with an exception.
                            if (index2 < 0) {
                                CollectionUtils.throwIndexOverflow();
                                throw null;
                            }
                            BarkServer barkServer = (BarkServer) next2;
                            boolean first2 = index2 == 0;
                            // Same first/last rule as ntfy; with one server both flags are true.
                            boolean last2 = index2 == CollectionUtils.lastIndex((List) this.servers.getValue());
                            // Both changed calls always run thanks to the non-short-circuit |.
                            boolean selectChanged2 = composer2.changed(this.app) | composer2.changed(barkServer);
                            Object select2 = composer2.rememberedValue();
                            if (selectChanged2 || select2 == empty) {
                                ServerHandler serverHandler = new ServerHandler(2);
                                select2 = serverHandler;
                                serverHandler.app = this.app;
                                serverHandler.server = barkServer;
                                composer2.updateRememberedValue(select2);
                            }
                            FinishCallback finishCallback2 = (FinishCallback) select2;
                            // Edit handler tracks only the server, so a change of app alone keeps
                            // the cached one.
                            boolean serverChanged2 = composer2.changed(barkServer);
                            Object edit2 = composer2.rememberedValue();
                            if (serverChanged2 || edit2 == empty) {
                                ServerActionHandler actionHandler = new ServerActionHandler(7);
                                edit2 = actionHandler;
                                actionHandler.server = barkServer;
                                actionHandler.state = this.onServerAction;
                                composer2.updateRememberedValue(edit2);
                            }
                            ActionCallback actionCallback4 = (ActionCallback) edit2;
                            // Three Bark toggle handlers, constructed with 0, 1 and 2, each
                            // holding app and server.
                            boolean firstChanged2 = composer2.changed(this.app) | composer2.changed(barkServer);
                            Object firstToggle2 = composer2.rememberedValue();
                            if (firstChanged2 || firstToggle2 == empty) {
                                BarkToggleHandler toggleHandler = new BarkToggleHandler(0);
                                firstToggle2 = toggleHandler;
                                toggleHandler.app = this.app;
                                toggleHandler.server = barkServer;
                                composer2.updateRememberedValue(firstToggle2);
                            }
                            ActionCallback actionCallback5 = (ActionCallback) firstToggle2;
                            boolean secondChanged2 = composer2.changed(this.app) | composer2.changed(barkServer);
                            Object secondToggle2 = composer2.rememberedValue();
                            if (secondChanged2 || secondToggle2 == empty) {
                                BarkToggleHandler toggleHandler = new BarkToggleHandler(1);
                                secondToggle2 = toggleHandler;
                                toggleHandler.app = this.app;
                                toggleHandler.server = barkServer;
                                composer2.updateRememberedValue(secondToggle2);
                            }
                            ActionCallback actionCallback6 = (ActionCallback) secondToggle2;
                            boolean thirdChanged2 = composer2.changed(this.app) | composer2.changed(barkServer);
                            Object thirdToggle2 = composer2.rememberedValue();
                            if (thirdChanged2 || thirdToggle2 == empty) {
                                BarkToggleHandler toggleHandler = new BarkToggleHandler(2);
                                thirdToggle2 = toggleHandler;
                                toggleHandler.app = this.app;
                                toggleHandler.server = barkServer;
                                composer2.updateRememberedValue(thirdToggle2);
                            }
                            // Each Bark card gets its flags and the five callbacks, the same
                            // argument order as the ntfy card.
                            ForwarderUi.barkServerCard(barkServer, first2, last2, finishCallback2, actionCallback4, actionCallback5,
                                    actionCallback6, (ActionCallback) thirdToggle2, composer2, BarkServer.$stable);
                            index2 = nextIndex2;
                        }
                        // Ends the loop group, the column node and the outer group, in that order.
                        composer2.end(false);
                        composer2.end(true);
                        composer2.end(false);
                    } else {
                        // Empty list: an empty keyed group only.
                        composer2.startReplaceGroup(1977975289);
                        composer2.end(false);
                    }
                    // Add handler is created once from onAddServer.
                    Object add2 = composer2.rememberedValue();
                    if (add2 == empty) {
                        ActionHandler2 addHandler = new ActionHandler2(9);
                        add2 = addHandler;
                        addHandler.state = this.onAddServer;
                        composer2.updateRememberedValue(add2);
                    }
                    ForwarderUi.addServerButton((ActionCallback) add2, composer2, 6);
                }
                return unit;
            }
            // Wraps the Bark drawing variant (1) in a card.
            case 2: {
                Composer composer3 = (Composer) values2;
                int intValue3 = (Integer) values3;
                // When skipping, no new inner instance is created and the card is not emitted
                // again.
                if ((intValue3 & 17) == 16 && composer3.isSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // The inner instance receives all six fields so the Bark panel sees the same
                    // state and callbacks as this wrapper.
                    ServerPanelContent content = new ServerPanelContent(1);
                    content.app = this.app;
                    content.enabledState = this.enabledState;
                    content.onSendTest = this.onSendTest;
                    content.servers = this.servers;
                    content.onServerAction = this.onServerAction;
                    content.onAddServer = this.onAddServer;
                    // The inner instance goes to rememberLambda with its own integer key, and the
                    // result becomes the card's content.
                    ScaffoldUtils.card(null, null, null, 0L, CloseableUtils.rememberLambda(1687864073, content, composer3), composer3, 1572864, 63);
                }
                return unit;
            }
            // Wraps the ntfy drawing variant (0) in a card, with the same field copying as variant
            // 2.
            case 3: {
                Composer composer4 = (Composer) values2;
                int intValue4 = (Integer) values3;
                if ((intValue4 & 17) == 16 && composer4.isSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // A new inner instance is built on every pass that does not skip.
                    ServerPanelContent content2 = new ServerPanelContent(0);
                    content2.app = this.app;
                    content2.enabledState = this.enabledState;
                    content2.onSendTest = this.onSendTest;
                    content2.servers = this.servers;
                    content2.onServerAction = this.onServerAction;
                    content2.onAddServer = this.onAddServer;
                    // Same card arguments as variant 2, differing only in the rememberLambda key
                    // and the inner variant.
                    ScaffoldUtils.card(null, null, null, 0L, CloseableUtils.rememberLambda(1880795274, content2, composer4), composer4, 1572864, 63);
                }
                return unit;
            }
            // Wraps the Meow drawing variant (5) in a card.
            case 4: {
                Composer composer5 = (Composer) values2;
                int intValue5 = (Integer) values3;
                if ((intValue5 & 17) == 16 && composer5.isSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // Variant 5 lands in the default branch when the inner instance renders.
                    ServerPanelContent content3 = new ServerPanelContent(5);
                    content3.app = this.app;
                    content3.enabledState = this.enabledState;
                    content3.onSendTest = this.onSendTest;
                    content3.servers = this.servers;
                    content3.onServerAction = this.onServerAction;
                    content3.onAddServer = this.onAddServer;
                    // Card content comes from rememberLambda with a key distinct from the other
                    // two wrappers.
                    ScaffoldUtils.card(null, null, null, 0L, CloseableUtils.rememberLambda(2073726475, content3, composer5), composer5, 1572864, 63);
                }
                return unit;
            }
            // Meow panel, reached by variant 5 and by any other value not listed above; it repeats
            // the ntfy steps with its own colors, logo and handler numbers.
            default: {
                Composer composer6 = (Composer) values2;
                int intValue6 = (Integer) values3;
                if ((intValue6 & 17) == 16 && composer6.isSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // Color and logo are built again on every pass; only the callbacks are cached.
                    long color3 = ColorsKt.colorOf(4286470082L);
                    Painter painter3 = UiElements.painterResource(R.drawable.ic_meow_logo, composer6);
                    // A single HarmonyOS platform entry.
                    List platforms3 = CollectionUtils.listOfOne("HarmonyOS");
                    boolean enabled3 = (Boolean) this.enabledState.getValue();
                    boolean appChanged3 = composer6.changed(this.app);
                    Object toggle3 = composer6.rememberedValue();
                    // Toggle handler cached per app; a new app builds a new one.
                    if (appChanged3 || toggle3 == empty) {
                        ToggleHandler toggleHandler = new ToggleHandler(13);
                        toggle3 = toggleHandler;
                        toggleHandler.app = this.app;
                        composer6.updateRememberedValue(toggle3);
                    }
                    FinishCallback toggleCallback3 = (FinishCallback) toggle3;
                    Object help3 = composer6.rememberedValue();
                    // Help handler fixed after the first pass.
                    if (help3 == empty) {
                        ActionHandler2 helpHandler = new ActionHandler2(10);
                        help3 = helpHandler;
                        helpHandler.state = this.onSendTest;
                        composer6.updateRememberedValue(help3);
                    }
                    ForwarderUi.serviceHeader("Meow 转发", "鸿蒙手机推送目标", "M", color3, null, painter3, platforms3,
                            enabled3, toggleCallback3, (ActionCallback) help3, "Meow 配置帮助", composer6, 806882742, 6, 16);
                    // No servers means no spacer and no column, only header and add button.
                    if (!((List) this.servers.getValue()).isEmpty()) {
                        // Non-empty group key, distinct from the key used in the empty branch.
                        composer6.startReplaceGroup(-423476769);
                        UiElements.spacer(composer6, androidx.compose.foundation.layout.b.h(baseModifier, 8.0F));
                        ColumnPolicy policy3 = ColumnLayout.columnMeasurePolicy(Spacing.spacedBy(8.0F), composer6, 6);
                        int keyHash3 = composer6.compoundKeyHash;
                        CompositionLocals locals3 = composer6.currentLocals();
                        Modifier modifier3 = CollectionUtils.materializeModifier(composer6, baseModifier);
                        ComposeUi.Companion.getClass();
                        ComposeNodeFactory composeNodeFactory3 = ComposeConstants.nodeFactory;
                        composer6.startReusableNode();
                        // New node while inserting, otherwise the existing one is reused.
                        if (composer6.inserting) {
                            composer6.createNode(composeNodeFactory3);
                        } else {
                            composer6.useNode();
                        }
                        ComposerUpdater.update(composer6, ComposeConstants.setMeasurePolicy, policy3);
                        ComposerUpdater.update(composer6, ComposeConstants.setLocals, locals3);
                        ComposeKey composeKey3 = ComposeConstants.setKeyHash;
                        // Skips writing the key hash when the remembered value already equals it.
                        if (composer6.inserting || !CollectionUtils.areEqual(composer6.rememberedValue(), Integer.valueOf(keyHash3))) {
                            ComposerHelper.applyKeyHash(keyHash3, composer6, keyHash3, composeKey3);
                        }
                        ComposerUpdater.update(composer6, ComposeConstants.setModifier, modifier3);
                        composer6.startReplaceGroup(-1553792603);
                        // Elements must be MeowServer, or the cast below throws.
                        Iterator it3 = ((List) this.servers.getValue()).iterator();
                        int index3 = 0;
                        while (it3.hasNext()) {
                            Object next3 = it3.next();
                            int nextIndex3 = index3 + 1;
                            // Reached only after int overflow of the index.
                            if (index3 < 0) {
                                CollectionUtils.throwIndexOverflow();
                                throw null;
                            }
                            // Each server yields one card with five cached callbacks.
                            MeowServer meowServer = (MeowServer) next3;
                            boolean first3 = index3 == 0;
                            // last is true only at lastIndex of the list as read again on this
                            // iteration.
                            boolean last3 = index3 == CollectionUtils.lastIndex((List) this.servers.getValue());
                            // Select handler rebuilt when app or this server changes.
                            boolean selectChanged3 = composer6.changed(this.app) | composer6.changed(meowServer);
                            Object select3 = composer6.rememberedValue();
                            if (selectChanged3 || select3 == empty) {
                                ServerHandler serverHandler = new ServerHandler(3);
                                select3 = serverHandler;
                                serverHandler.app = this.app;
                                serverHandler.server = meowServer;
                                composer6.updateRememberedValue(select3);
                            }
                            FinishCallback finishCallback3 = (FinishCallback) select3;
                            // Edit handler depends on the server alone.
                            boolean serverChanged3 = composer6.changed(meowServer);
                            Object edit3 = composer6.rememberedValue();
                            if (serverChanged3 || edit3 == empty) {
                                ServerActionHandler actionHandler = new ServerActionHandler(8);
                                edit3 = actionHandler;
                                actionHandler.server = meowServer;
                                actionHandler.state = this.onServerAction;
                                composer6.updateRememberedValue(edit3);
                            }
                            ActionCallback actionCallback7 = (ActionCallback) edit3;
                            // Meow toggle handlers 0, 1 and 2 follow the same app-or-server
                            // rebuild rule as the other panels.
                            boolean firstChanged3 = composer6.changed(this.app) | composer6.changed(meowServer);
                            Object firstToggle3 = composer6.rememberedValue();
                            if (firstChanged3 || firstToggle3 == empty) {
                                MeowToggleHandler toggleHandler = new MeowToggleHandler(0);
                                firstToggle3 = toggleHandler;
                                toggleHandler.app = this.app;
                                toggleHandler.server = meowServer;
                                composer6.updateRememberedValue(firstToggle3);
                            }
                            ActionCallback actionCallback8 = (ActionCallback) firstToggle3;
                            boolean secondChanged3 = composer6.changed(this.app) | composer6.changed(meowServer);
                            Object secondToggle3 = composer6.rememberedValue();
                            if (secondChanged3 || secondToggle3 == empty) {
                                MeowToggleHandler toggleHandler = new MeowToggleHandler(1);
                                secondToggle3 = toggleHandler;
                                toggleHandler.app = this.app;
                                toggleHandler.server = meowServer;
                                composer6.updateRememberedValue(secondToggle3);
                            }
                            ActionCallback actionCallback9 = (ActionCallback) secondToggle3;
                            boolean thirdChanged3 = composer6.changed(this.app) | composer6.changed(meowServer);
                            Object thirdToggle3 = composer6.rememberedValue();
                            if (thirdChanged3 || thirdToggle3 == empty) {
                                MeowToggleHandler toggleHandler = new MeowToggleHandler(2);
                                thirdToggle3 = toggleHandler;
                                toggleHandler.app = this.app;
                                toggleHandler.server = meowServer;
                                composer6.updateRememberedValue(thirdToggle3);
                            }
                            // Draws the Meow card with the same argument order as the other two
                            // card functions.
                            ForwarderUi.meowServerCard(meowServer, first3, last3, finishCallback3, actionCallback7, actionCallback8,
                                    actionCallback9, (ActionCallback) thirdToggle3, composer6, MeowServer.$stable);
                            index3 = nextIndex3;
                        }
                        // Closes the loop group, the node and the outer group, mirroring the order
                        // they were opened.
                        composer6.end(false);
                        composer6.end(true);
                        composer6.end(false);
                    } else {
                        // Empty-list branch keeps a separate keyed group.
                        composer6.startReplaceGroup(-422531145);
                        composer6.end(false);
                    }
                    // The add handler captures onAddServer only the first time.
                    Object add3 = composer6.rememberedValue();
                    if (add3 == empty) {
                        ActionHandler2 addHandler = new ActionHandler2(11);
                        add3 = addHandler;
                        addHandler.state = this.onAddServer;
                        composer6.updateRememberedValue(add3);
                    }
                    // The add button ends the panel in both the empty and the non-empty case.
                    ForwarderUi.addServerButton((ActionCallback) add3, composer6, 6);
                }
                return unit;
            }
        }
    }
}
