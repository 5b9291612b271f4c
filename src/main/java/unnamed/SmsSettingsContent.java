/*
 * Renders the SMS fallback section of a settings screen as a three-argument composable lambda
 * whose behaviour is picked by the variant field. Variant 0 copies every captured field into a new
 * variant-1 instance and passes it to an elevated card as that card's content, and any other
 * variant draws the card body. The body reads current values from the BooleanState holders. It
 * builds callbacks for the header switch, each target row and the setting switches, and remembers
 * them in composer slots so they are rebuilt only when the app, a target or another key changes.
 * Fields are assigned after construction, so they must be set before invoke runs.
 */
package unnamed;

import com.a2i.forwarder.A2iApp;
import com.a2i.forwarder.model.SmsTarget;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.List;

public final class SmsSettingsContent implements ComposeLambda3 {
    public A2iApp app;
    public boolean permissionGranted;
    public SettingsOpener settingsOpener;
    public ModeType carrier;
    public BooleanState manualQuota;
    public BooleanState fallbackEnabled;
    public BooleanState targets;
    public ActionCallback editTargetState;
    public ActionCallback addDialogState;
    public BooleanState forwardAll;
    public BooleanState rateLimitEnabled;
    public BooleanState rateLimitMinutes;
    public BooleanState balanceCheckEnabled;
    public BooleanState suspended;
    public BooleanState remainingCount;
    /**
     * Chosen at construction and never changed: 0 selects the card wrapper, any other value
     * selects the body.
     */
    public final int variant;

    public SmsSettingsContent(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object flagsArg) {
        // Fields are copied to locals first so the body works on one consistent snapshot of the
        // captured references.
        int variant = this.variant;
        UnitResult unit = UnitResult.INSTANCE;
        switch (variant) {
            case 0:
                {
                    A2iApp app = this.app;
                    boolean permissionGranted = this.permissionGranted;
                    SettingsOpener settingsOpener = this.settingsOpener;
                    ModeType carrier = this.carrier;
                    BooleanState manualQuota = this.manualQuota;
                    BooleanState fallbackEnabled = this.fallbackEnabled;
                    BooleanState targets = this.targets;
                    ActionCallback editTargetState = this.editTargetState;
                    ActionCallback addDialogState = this.addDialogState;
                    BooleanState forwardAll = this.forwardAll;
                    BooleanState rateLimitEnabled = this.rateLimitEnabled;
                    BooleanState rateLimitMinutes = this.rateLimitMinutes;
                    BooleanState balanceCheckEnabled = this.balanceCheckEnabled;
                    BooleanState suspended = this.suspended;
                    BooleanState remainingCount = this.remainingCount;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int flags = (Integer) flagsArg;
                    // Skips only when bit 0x10 is set, bit 0x01 is clear and the composer reports
                    // that it may skip; the group from the previous pass is then reused and
                    // nothing below runs.
                    if ((flags & 0x11) == 16 && composer.isSkipping()) {
                        composer.skipGroup();
                    } else {
                        // Card body rendered by the second variant of this lambda.
                        SmsSettingsContent content = new SmsSettingsContent(1);
                        content.app = app;
                        content.permissionGranted = permissionGranted;
                        content.settingsOpener = settingsOpener;
                        content.carrier = carrier;
                        content.manualQuota = manualQuota;
                        content.fallbackEnabled = fallbackEnabled;
                        content.targets = targets;
                        content.editTargetState = editTargetState;
                        content.addDialogState = addDialogState;
                        content.forwardAll = forwardAll;
                        content.rateLimitEnabled = rateLimitEnabled;
                        content.rateLimitMinutes = rateLimitMinutes;
                        content.balanceCheckEnabled = balanceCheckEnabled;
                        content.suspended = suspended;
                        content.remainingCount = remainingCount;
                        // Orders the field stores above before the instance is handed to the
                        // composable lambda, so another thread reading through that lambda sees
                        // the fields already set.
                        VarHandle.storeStoreFence();
                        // The integer passed to composableLambda keys the content lambda; changing
                        // it changes the identity the composer uses for that group.
                        SettingsWidgets.elevatedCard(null, null, null, 0L,
                                LambdaFactory.composableLambda(-1835378419, content, composer), composer, 1572864, 63);
                    }
                    return unit;
                }
            default:
                {
                    A2iApp app = this.app;
                    boolean permissionGranted = this.permissionGranted;
                    SettingsOpener settingsOpener = this.settingsOpener;
                    ModeType carrier = this.carrier;
                    BooleanState manualQuota = this.manualQuota;
                    BooleanState fallbackEnabled = this.fallbackEnabled;
                    BooleanState targets = this.targets;
                    ActionCallback editTargetState = this.editTargetState;
                    ActionCallback addDialogState = this.addDialogState;
                    BooleanState forwardAll = this.forwardAll;
                    BooleanState rateLimitEnabled = this.rateLimitEnabled;
                    BooleanState rateLimitMinutes = this.rateLimitMinutes;
                    BooleanState balanceCheckEnabled = this.balanceCheckEnabled;
                    BooleanState suspended = this.suspended;
                    BooleanState remainingCount = this.remainingCount;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int flags = (Integer) flagsArg;
                    if ((flags & 0x11) == 16 && composer.isSkipping()) {
                        composer.skipGroup();
                    } else {
                        // Icon tint for the feature header, built from a packed ARGB long.
                        long iconTint = Colors.fromArgb(4278225275L);
                        // The icon is cached in a static field, so the path below is built only
                        // when the cache is still null and reused afterwards.
                        VectorIcon smsIcon = LayoutHelpers.smsIcon;
                        if (smsIcon == null) {
                            // Build and cache the SMS icon on first use.
                            VectorBuilder builder = new VectorBuilder("Filled.Sms", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = PathDefaults.fillType;
                            SolidPaint fill = new SolidPaint(ColorValues.defaultColor);
                            PathMaker path = new PathMaker(0);
                            // Outer bubble: from (20,2) left to (4,2), a curve to (2,4), down to
                            // (2,22), a relative (4,-4) to (6,18), right 14 to (20,18), a curve to
                            // (22,16), up to (22,4), and a curve back to (20,2).
                            path.moveTo(20.0F, 2.0F);
                            path.lineTo(4.0F, 2.0F);
                            path.relativeCurveTo(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
                            path.lineTo(2.0F, 22.0F);
                            path.relativeLineTo(4.0F, -4.0F);
                            path.relativeHorizontalTo(14.0F);
                            path.relativeCurveTo(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                            path.lineTo(22.0F, 4.0F);
                            path.relativeCurveTo(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                            path.close();
                            // Three 2-by-2 squares follow, spanning x 7–9, 11–13 and 15–17, each
                            // at y 9–11.
                            path.moveTo(9.0F, 11.0F);
                            path.lineTo(7.0F, 11.0F);
                            path.lineTo(7.0F, 9.0F);
                            path.relativeHorizontalTo(2.0F);
                            path.relativeVerticalTo(2.0F);
                            path.close();
                            path.moveTo(13.0F, 11.0F);
                            path.relativeHorizontalTo(-2.0F);
                            path.lineTo(11.0F, 9.0F);
                            path.relativeHorizontalTo(2.0F);
                            path.relativeVerticalTo(2.0F);
                            path.close();
                            path.moveTo(17.0F, 11.0F);
                            path.relativeHorizontalTo(-2.0F);
                            path.lineTo(15.0F, 9.0F);
                            path.relativeHorizontalTo(2.0F);
                            path.relativeVerticalTo(2.0F);
                            path.close();
                            // Adds the collected path nodes with a solid fill before building, so
                            // the cached icon holds a single filled path.
                            VectorBuilder.addPath(builder, path.nodes, fill);
                            smsIcon = builder.build();
                            LayoutHelpers.smsIcon = smsIcon;
                        }
                        // Single-entry channel list passed to the header.
                        List channels = CommonUtils.listOf("SMS");
                        boolean fallbackOn = (Boolean) fallbackEnabled.getValue();
                        boolean appChanged = composer.changedInstance(app);
                        // rememberedValue reads the next positional slot and yields
                        // ComposeSlots.EMPTY on first composition, so every remember block below
                        // must run in the same order on each pass.
                        Object fallbackToggle = composer.rememberedValue();
                        EmptyMarker empty = ComposeSlots.EMPTY;
                        // Rebuilds the toggle when the app instance differs from the last pass or
                        // the slot is empty; otherwise the stored toggle is reused.
                        if (appChanged || fallbackToggle == empty) {
                            AppSettingToggle toggle = new AppSettingToggle(8);
                            fallbackToggle = toggle;
                            toggle.app = app;
                            VarHandle.storeStoreFence();
                            composer.updateRemembered(fallbackToggle);
                        }
                        SmsSettingsWidgets.featureHeader("\u65ad\u7f51\u77ed\u4fe1\u515c\u5e95",
                                "\u65e0\u7f51\u7edc\u65f6\u7528\u77ed\u4fe1\u53d1\u9001\u901a\u77e5", "S", iconTint, smsIcon, null,
                                channels, fallbackOn, (ComposeLambda1) fallbackToggle, null, null, composer, 1576374, 0, 1568);
                        ModifierRoot modifier = ModifierRoot.INSTANCE;
                        // The permission button appears only while permission is missing; the
                        // granted branch opens an empty group with a different key so the two
                        // branches never share slots.
                        if (!permissionGranted) {
                            composer.startGroup(1470675116);
                            LayoutHelpers.spacer(composer, androidx.compose.foundation.layout.b.h(modifier, 4.0F));
                            boolean openerChanged = composer.changedInstance(settingsOpener);
                            Object openAction = composer.rememberedValue();
                            // The settings-open action is rebuilt only when a different
                            // SettingsOpener instance arrives.
                            if (openerChanged || openAction == empty) {
                                OpenSettingsAction action = new OpenSettingsAction(2);
                                openAction = action;
                                action.opener = settingsOpener;
                                VarHandle.storeStoreFence();
                                composer.updateRemembered(openAction);
                            }
                            ButtonWidgets.outlinedButton((ComposeLambda0) openAction, androidx.compose.foundation.layout.b.a, false, null, null, null, null,
                                    ButtonWidgets.permissionButtonContent, composer, 805306416);
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(1470899029);
                            composer.endGroup(false);
                        }
                        // The targets state holds a List; an empty list skips the whole column,
                        // and the else branch opens an empty group in its place.
                        if (!((List) targets.getValue()).isEmpty()) {
                            composer.startGroup(1470978110);
                            LayoutHelpers.spacer(composer, androidx.compose.foundation.layout.b.h(modifier, 8.0F));
                            // Column children are spaced 8 apart by the measure policy.
                            MeasurePolicyRef policy = ColumnPolicies.columnPolicy(Arrangements.spacedBy(8.0F), composer, 6);
                            int keyHash = composer.keyHash;
                            LocalMap localMap = composer.localMap();
                            UiModifier columnModifier = CommonUtils.materialize(composer, modifier);
                            NodeConstructor constructor = UiNodeSetters.constructor;
                            composer.startNode();
                            // On first insertion a new layout node is created from the
                            // constructor; on later passes the existing node is reused and only
                            // updated.
                            if (composer.inserting) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(composer, UiNodeSetters.setMeasurePolicy, policy);
                            NodeUpdater.set(composer, UiNodeSetters.setLocalMap, localMap);
                            KeyHashSetter keyHashSetter = UiNodeSetters.setKeyHash;
                            // The key hash is written only when inserting or when it differs from
                            // the stored value, so an unchanged node avoids a redundant update.
                            if (composer.inserting || !CommonUtils.areEqual(composer.rememberedValue(), keyHash)) {
                                NodeKeys.applyKeyHash(keyHash, composer, keyHash, keyHashSetter);
                            }
                            NodeUpdater.set(composer, UiNodeSetters.setModifier, columnModifier);
                            composer.startGroup(1142874000);
                            // Iterates the list read from the state now; isLast below reads it
                            // again, so both reads assume the list does not change during the
                            // pass.
                            Iterator iterator = ((List) targets.getValue()).iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                Object item = iterator.next();
                                int nextIndex = index + 1;
                                // index becomes negative only after int overflow, that is after
                                // more than Integer.MAX_VALUE items, and then the loop stops with
                                // an exception.
                                if (index < 0) {
                                    CommonUtils.throwIndexOverflow();
                                    throw null;
                                }
                                SmsTarget target = (SmsTarget) item;
                                String name = target.getName();
                                // A blank name falls back to the number, so a target named "  "
                                // with a number shows that number as both title and subtitle.
                                if (StringChecks.isBlank(name)) {
                                    name = target.getNumber();
                                }
                                String number = target.getNumber();
                                boolean enabled = target.getEnabled();
                                boolean isFirst = index == 0;
                                // For a 3-item list, index 0 is first and index 2 is last; a
                                // single item is both first and last.
                                boolean isLast = index == CommonUtils.lastIndex((List) targets.getValue());
                                // Uses non-short-circuit | so both changedInstance calls always
                                // run, keeping the composer's slot sequence the same whatever the
                                // first call returns.
                                boolean switchChanged = composer.changedInstance(app) | composer.changedInstance(target);
                                Object switchAction = composer.rememberedValue();
                                if (switchChanged || switchAction == empty) {
                                    TargetSwitchAction action = new TargetSwitchAction(1);
                                    switchAction = action;
                                    action.app = app;
                                    action.target = target;
                                    VarHandle.storeStoreFence();
                                    composer.updateRemembered(switchAction);
                                }
                                ComposeLambda1 onToggle = (ComposeLambda1) switchAction;
                                boolean targetChanged = composer.changedInstance(target);
                                Object editAction = composer.rememberedValue();
                                // The edit action is keyed on the target alone; it pairs the
                                // target with editTargetState.
                                if (targetChanged || editAction == empty) {
                                    PairAction action = new PairAction(5);
                                    editAction = action;
                                    action.first = target;
                                    action.second = editTargetState;
                                    VarHandle.storeStoreFence();
                                    composer.updateRemembered(editAction);
                                }
                                ComposeLambda0 onEdit = (ComposeLambda0) editAction;
                                boolean firstChanged = composer.changedInstance(app) | composer.changedInstance(target);
                                Object firstAction = composer.rememberedValue();
                                if (firstChanged || firstAction == empty) {
                                    // The three TargetAction variants 0, 1 and 2 each capture the
                                    // same app and target and fill the last three action
                                    // parameters of targetRow in that order.
                                    TargetAction action = new TargetAction(0);
                                    firstAction = action;
                                    action.app = app;
                                    action.target = target;
                                    VarHandle.storeStoreFence();
                                    composer.updateRemembered(firstAction);
                                }
                                ComposeLambda0 onFirstAction = (ComposeLambda0) firstAction;
                                boolean secondChanged = composer.changedInstance(app) | composer.changedInstance(target);
                                Object secondAction = composer.rememberedValue();
                                if (secondChanged || secondAction == empty) {
                                    TargetAction action = new TargetAction(1);
                                    secondAction = action;
                                    action.app = app;
                                    action.target = target;
                                    VarHandle.storeStoreFence();
                                    composer.updateRemembered(secondAction);
                                }
                                ComposeLambda0 onSecondAction = (ComposeLambda0) secondAction;
                                boolean thirdChanged = composer.changedInstance(app) | composer.changedInstance(target);
                                Object thirdAction = composer.rememberedValue();
                                if (thirdChanged || thirdAction == empty) {
                                    TargetAction action = new TargetAction(2);
                                    thirdAction = action;
                                    action.app = app;
                                    action.target = target;
                                    VarHandle.storeStoreFence();
                                    composer.updateRemembered(thirdAction);
                                }
                                SmsSettingsWidgets.targetRow(name, number, enabled, isFirst, isLast, onToggle, onEdit, onFirstAction,
                                        onSecondAction, (ComposeLambda0) thirdAction, composer, 0);
                                index = nextIndex;
                            }
                            // Closes, in order, the per-item group, the layout node opened by
                            // startNode (hence true) and the outer non-empty-list group.
                            composer.endGroup(false);
                            composer.endGroup(true);
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(1472015029);
                            composer.endGroup(false);
                        }
                        Object addAction = composer.rememberedValue();
                        // Built only when the slot is empty; unlike the other actions it has no
                        // change key, so it keeps the addDialogState it captured on first
                        // composition.
                        if (addAction == empty) {
                            StateAction action = new StateAction(7);
                            addAction = action;
                            action.state = addDialogState;
                            VarHandle.storeStoreFence();
                            composer.updateRemembered(addAction);
                        }
                        SmsSettingsWidgets.addTargetButton((ComposeLambda0) addAction, composer, 6);
                        LayoutHelpers.spacer(composer, androidx.compose.foundation.layout.b.h(modifier, 12.0F));
                        // The summary follows forwardAll while the switch shows the inverse, so
                        // forwardAll true gives an unchecked switch with the first summary text.
                        String forwardSummary = ((Boolean) forwardAll.getValue()).booleanValue()
                                ? "\u5f53\u524d\uff1a\u5168\u90e8\u8f6c\u53d1\uff08\u4e0d\u9650\u5185\u5bb9\uff09"
                                : "\u5f53\u524d\uff1a\u4ec5\u9a8c\u8bc1\u7801 + \u6765\u7535";
                        boolean importantOnly = !(Boolean) forwardAll.getValue();
                        VectorIcon priorityIcon = IconSet.priorityIcon();
                        boolean forwardAppChanged = composer.changedInstance(app);
                        Object forwardToggle = composer.rememberedValue();
                        if (forwardAppChanged || forwardToggle == empty) {
                            AppSettingToggle toggle = new AppSettingToggle(10);
                            forwardToggle = toggle;
                            toggle.app = app;
                            VarHandle.storeStoreFence();
                            composer.updateRemembered(forwardToggle);
                        }
                        SettingsWidgets.switchRow("\u4ec5\u7d27\u8981\u901a\u77e5", forwardSummary, importantOnly, priorityIcon, 0L,
                                (ComposeLambda1) forwardToggle, composer, 6, 16);
                        // When rate limiting is on, the minutes value is spliced into the summary;
                        // for example 5 minutes yields a string containing 5 between the two fixed
                        // parts.
                        String rateSummary = ((Boolean) rateLimitEnabled.getValue()).booleanValue()
                                ? Strings.concat("\u6bcf ", ((Number) rateLimitMinutes.getValue()).intValue(),
                                " \u5206\u949f\u6700\u591a 1 \u6761")
                                : "\u5df2\u5173\u95ed\uff08\u6765\u4e00\u6761\u53d1\u4e00\u6761\uff09";
                        boolean rateLimitOn = (Boolean) rateLimitEnabled.getValue();
                        boolean rateAppChanged = composer.changedInstance(app);
                        Object rateToggle = composer.rememberedValue();
                        if (rateAppChanged || rateToggle == empty) {
                            AppSettingToggle toggle = new AppSettingToggle(11);
                            rateToggle = toggle;
                            toggle.app = app;
                            VarHandle.storeStoreFence();
                            composer.updateRemembered(rateToggle);
                        }
                        SettingsWidgets.switchRow("\u9650\u9891", rateSummary, rateLimitOn, null, 0L, (ComposeLambda1) rateToggle,
                                composer, 6, 24);
                        // The balance-check row follows the same pattern: the summary text and the
                        // switch state both come from balanceCheckEnabled.
                        String balanceSummary = ((Boolean) balanceCheckEnabled.getValue()).booleanValue()
                                ? "\u4f59\u989d \u22645 \u81ea\u52a8\u6302\u8d77"
                                : "\u5df2\u5173\u95ed\uff08\u4e0d\u9650\u4f59\u989d\uff09";
                        boolean balanceCheckOn = (Boolean) balanceCheckEnabled.getValue();
                        boolean balanceAppChanged = composer.changedInstance(app);
                        Object balanceToggle = composer.rememberedValue();
                        if (balanceAppChanged || balanceToggle == empty) {
                            AppSettingToggle toggle = new AppSettingToggle(9);
                            balanceToggle = toggle;
                            toggle.app = app;
                            VarHandle.storeStoreFence();
                            composer.updateRemembered(balanceToggle);
                        }
                        SettingsWidgets.switchRow("\u4f59\u989d\u68c0\u67e5", balanceSummary, balanceCheckOn, null, 0L,
                                (ComposeLambda1) balanceToggle, composer, 6, 24);
                        // The status line and the resume button appear only while the balance
                        // check is enabled; the else branch opens an empty group with its own key.
                        if ((Boolean) balanceCheckEnabled.getValue()) {
                            composer.startGroup(1473162029);
                            LayoutHelpers.spacer(composer, androidx.compose.foundation.layout.b.h(modifier, 8.0F));
                            // Suspension takes priority; otherwise a negative remainingCount
                            // selects the unknown-balance text, so -1 shows that text and 12 shows
                            // a count text containing 12.
                            String balanceText = ((Boolean) suspended.getValue()).booleanValue()
                                    ? "\u5df2\u6302\u8d77\uff08\u4f59\u989d\u4e0d\u8db3\uff09"
                                    : ((Number) remainingCount.getValue()).intValue() < 0 ? "\u4f59\u989d\u672a\u77e5"
                                    : Strings.concat("\u5269\u4f59\u7ea6 ", ((Number) remainingCount.getValue()).intValue(), " \u6761");
                            // Joins the carrier label, the balance text and the manual quota into
                            // one line.
                            String statusLine = "\u8fd0\u8425\u5546\uff1a" + carrier.label + "  \u00b7  " + balanceText
                                    + "  \u00b7  \u624b\u52a8\u989d\u5ea6\uff1a" + ((Number) manualQuota.getValue()).intValue();
                            TextStyling style = ((TypographySet) composer.consume(TypographyLocals.current)).smallText;
                            long textColor;
                            // Each colour choice sits in its own group, so switching between the
                            // error and secondary colours does not disturb the slots that follow.
                            if ((Boolean) suspended.getValue()) {
                                composer.startGroup(1433008690);
                                textColor = ((ColorPalette) composer.consume(ColorLocals.current)).errorColor;
                            } else {
                                composer.startGroup(1433009885);
                                textColor = ((ColorPalette) composer.consume(ColorLocals.current)).secondaryTextColor;
                            }
                            composer.endGroup(false);
                            TextWidgets.text(statusLine, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530);
                            // The resume button appears only while suspended, below a spacer of 4.
                            if ((Boolean) suspended.getValue()) {
                                composer.startGroup(1473703475);
                                LayoutHelpers.spacer(composer, androidx.compose.foundation.layout.b.h(modifier, 4.0F));
                                // Keyed on the app instance and on manualQuota via changed, which
                                // compares by equality rather than by identity.
                                boolean resumeChanged = composer.changedInstance(app) | composer.changed(manualQuota);
                                Object resumeAction = composer.rememberedValue();
                                if (resumeChanged || resumeAction == empty) {
                                    PairAction action = new PairAction(4);
                                    resumeAction = action;
                                    action.first = app;
                                    action.second = manualQuota;
                                    VarHandle.storeStoreFence();
                                    composer.updateRemembered(resumeAction);
                                }
                                ButtonWidgets.outlinedButton((ComposeLambda0) resumeAction, androidx.compose.foundation.layout.b.a, false, null, null, null, null,
                                        ButtonWidgets.resumeButtonContent, composer, 805306416);
                                composer.endGroup(false);
                            } else {
                                composer.startGroup(1474166677);
                                composer.endGroup(false);
                            }
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(1474184533);
                            composer.endGroup(false);
                        }
                    }
                    // Every path, including the skip path, returns the shared unit result.
                    return unit;
                }
        }
    }
}
