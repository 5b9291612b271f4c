/*
 * Draws the export-directory settings in two modes chosen by kind$FieldContainer. Kind 0 draws,
 * inside a column, a text field bound to exportDirState and a label with the chosen folder's
 * display name, resolved from exportUri through DocumentsContract. Below them it emits a node that
 * holds a directory-picker button and an export button, then an error line when exportDirError
 * holds text. Any other kind builds a kind-0 instance with the same seven references and passes it
 * to ScaffoldUtils.banner as the banner's content. Handlers are cached in the composer's
 * remembered slots, so the composer calls must run in the same order on every composition.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.compose.foundation.layout.FillElement;

import com.a2i.forwarder.A2iApp;

import java.lang.invoke.VarHandle;

public final class ExportSettingsContent implements ComposeLambda3 {
    /**
     * The seven reference fields start null and are assigned by whoever creates the object; invoke
     * copies them into locals, so all must be set before the first call.
     */
    public A2iApp app;
    public BooleanState exportDirState;
    public ActionCallback exportUri;
    public Context context;
    public ActionHandler onPickDirectory;
    public ActionCallback isLoading;
    public ActionCallback exportDirError;
    /**
     * Selects the branch in invoke: 0 draws the export controls in a column, and any other value
     * wraps a kind-0 copy in a banner. SettingsContentBuilder creates it with 1.
     */
    public final int kind$FieldContainer;

    public ExportSettingsContent(int kind$FieldContainer) {
        this.kind$FieldContainer = kind$FieldContainer;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        int kind$FieldContainer = this.kind$FieldContainer;
        Unit unit = Unit.INSTANCE;
        switch (kind$FieldContainer) {
            case 0:
                {
                    A2iApp app = this.app;
                    BooleanState exportDirState = this.exportDirState;
                    ActionCallback exportUri = this.exportUri;
                    final Context context = this.context;
                    ActionHandler onPickDirectory = this.onPickDirectory;
                    ActionCallback isLoading = this.isLoading;
                    ActionCallback exportDirError = this.exportDirError;
                    // In kind 0 the scope must be a ColumnScope and changed a boxed Integer; any
                    // other type fails here with ClassCastException.
                    ColumnScope scope$iv = (ColumnScope) scope;
                    Composer $composer$iv = (Composer) composer;
                    final int $changed$iv = (Integer) changed;

                    // getClass on a null scope throws NullPointerException, so this acts as a
                    // non-null check.
                    scope$iv.getClass();
                    // Nothing changed and the composer may skip this group
                    if (($changed$iv & 0x11) == 16 && $composer$iv.isSkipping()) {
                        // Example: changed 16 gives 16 & 0x11 = 16, so drawing is skipped when the
                        // composer allows it; changed 17 gives 17, and the whole body runs.
                        $composer$iv.skipToGroupEnd();
                    }
                    else {
                        // The field's text is the current exportDirState value cast to String.
                        String value = (String) exportDirState.getValue();

                        FillElement fillElement = androidx.compose.foundation.layout.b.a;

                        // The field's change handler is cached in the next remembered slot. It is
                        // rebuilt only when app differs from the previous composition or the slot
                        // still holds the EMPTY sentinel; otherwise the stored ToggleHandler is
                        // reused.
                        boolean appChanged = $composer$iv.changedInstance(app);
                        Object it$iv$iv = $composer$iv.rememberedValue();
                        ReplyAutomation empty = ComposerCompanion.EMPTY;
                        if (appChanged || it$iv$iv == empty) {
                            ToggleHandler toggleHandler = new ToggleHandler(5);
                            it$iv$iv = toggleHandler;
                            toggleHandler.app = app;
                            // The fence keeps the app write ordered before the handler is stored
                            // in the composer and shared.
                            VarHandle.storeStoreFence();
                            $composer$iv.updateRememberedValue(it$iv$iv);
                        }
                        FieldComposables.TextField(value, (ClickHandler) it$iv$iv, fillElement, false, null, TweenFactory.textFieldLabel, null, null, null, null, null, true, 0, 0, null,
                                null, $composer$iv, 1573248, 12582912, 8257464);

                        Uri uri = (Uri) exportUri.getValue();

                        // Fallback label, meaning "not selected", kept when no URI is chosen or
                        // the folder has no display name.
                        String folderName = "未选择";
                        if (uri != null) {
                            // getTreeDocumentId throws IllegalArgumentException unless the URI is
                            // a tree URI, so exportUri must hold one whenever it is non-null.
                            String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);

                            String docId;
                            // A tree URI that also names a document uses that document's id; a
                            // bare tree URI uses the tree's root id. Either way,
                            // buildDocumentUriUsingTree gets an id inside the granted tree.
                            if (DocumentsContract.isDocumentUri(context, uri)) {
                                docId = DocumentsContract.getDocumentId(uri);
                            } else {
                                docId = treeDocumentId;
                            }

                            Uri uriForTree = DocumentsContract.buildDocumentUriUsingTree(uri, docId);
                            // The display name is read through a wrapper around the tree-scoped
                            // document URI; a null name leaves the placeholder in place.
                            ServiceWorkerCompanion documentFile = new ServiceWorkerCompanion(context, uriForTree);
                            String name = documentFile.getDisplayName();
                            if (name != null) {
                                folderName = name;
                            }
                        }

                        // The label reads "Export directory:" followed by the folder name, or the
                        // placeholder when nothing is picked.
                        String text = "导出目录：" + folderName;
                        boolean centered = false;
                        CompositionLocal $this$current$iv$iv = TypographyLocals.TYPOGRAPHY;

                        // Both body style and text color are read from the current composition
                        // locals on every composition that reaches here.
                        Typography currentTypography = (Typography) $composer$iv.consume($this$current$iv$iv);
                        TextStyle textStyle = currentTypography.body;

                        CompositionLocal $this$current$iv$iv2 = ColorLocals.COLORS;

                        ColorScheme currentColors = (ColorScheme) $composer$iv.consume($this$current$iv$iv2);
                        long textColor = currentColors.textColor;
                        Modifier companion2 = Modifier.INSTANCE;
                        Modifier2 modifier = androidx.compose.foundation.layout.a.k(companion2, 0.0F, 8.0F, 0.0F, 0.0F, 13);

                        TextComponents.Text(text, modifier, textColor, 0L, null, 0L, null, 0L, 0, centered, 0, 0, textStyle, $composer$iv, 48, 0, 65528);
                        Modifier2 modifier$iv = androidx.compose.foundation.layout.a.k(fillElement, 0.0F, 10.0F, 0.0F, 0.0F, 13);

                        // The child node is measured with a spacedColumn policy using 8 dp gaps
                        // and CENTER alignment; both buttons below are given the same weight of 1.
                        final MeasurePolicy policy$iv = ColumnPolicies.spacedColumn(CoroutineBuilders.dp(8.0F), MailSender.CENTER, $composer$iv, 6);

                        int compositeKeyHash$iv = $composer$iv.compoundKeyHash;
                        Density density$iv = $composer$iv.currentDensity();
                        Modifier2 modifier$iv2 = StringUtils.materialize($composer$iv, modifier$iv);

                        ComposeUi.INSTANCE.getClass();

                        // Emit the layout node that holds the two buttons
                        ComposeNodeFactory factory$iv = ComposeConstants.verticalAlignment;
                        // The node must be opened here, created only while inserting and reused
                        // otherwise, and then configured. The buttons that follow become its
                        // children until end(true) closes it.
                        $composer$iv.startNode();
                        if ($composer$iv.inserting) {
                            $composer$iv.createNode(factory$iv);
                        }
                        else {
                            $composer$iv.useNode();
                        }
                        ComposerUpdater.set($composer$iv, ComposeConstants.alignCenter, policy$iv);
                        ComposerUpdater.set($composer$iv, ComposeConstants.alignBottom, density$iv);
                        ComposeKey materialize$iv$iv$iv = ComposeConstants.alignStart;
                        // The key hash is written to the node only when inserting or when the
                        // remembered value no longer matches compositeKeyHash.
                        if ($composer$iv.inserting || !StringUtils.matches($composer$iv.rememberedValue(), compositeKeyHash$iv)) {
                            ComposerHelper.reconcileNode(compositeKeyHash$iv, $composer$iv, compositeKeyHash$iv, materialize$iv$iv$iv);
                        }
                        ComposerUpdater.set($composer$iv, ComposeConstants.alignTop, modifier$iv2);

                        // The picker's click handler is cached the same way, keyed on the
                        // onPickDirectory instance; OnClickLambda only forwards to that handler.
                        boolean pickChanged = $composer$iv.changedInstance(onPickDirectory);
                        Object it$iv2$iv = $composer$iv.rememberedValue();
                        if (pickChanged || it$iv2$iv == empty) {
                            OnClickLambda onClickLambda = new OnClickLambda(0);
                            it$iv2$iv = onClickLambda;
                            onClickLambda.handler = onPickDirectory;
                            VarHandle.storeStoreFence();
                            $composer$iv.updateRememberedValue(it$iv2$iv);
                        }
                        Function0 onClick = (Function0) it$iv2$iv;
                        ButtonDefaults rowScope = ButtonDefaults.DEFAULT;
                        TweenFactory.Button(onClick, rowScope.weight(companion2, 1.0F, true), false, null, null, null, null, TweenFactory.pickButtonContent, $composer$iv, 805306368);
                        // The export button is enabled only when a URI is chosen and no load is
                        // running. For example, with a URI set and isLoading true, it is disabled.
                        boolean z = (Uri) exportUri.getValue() != null && !((Boolean) isLoading.getValue());
                        Modifier2 modifier$iv3 = rowScope.weight(companion2, 1.0F, true);
                        // Using | rather than || makes both changedInstance calls run every time.
                        // The lambda is rebuilt only when app or context changes, so its
                        // exportUri, isLoading and exportDirError are those captured at the last
                        // rebuild.
                        boolean exportChanged = $composer$iv.changedInstance(app) | $composer$iv.changedInstance(context);
                        Object it$iv3$iv = $composer$iv.rememberedValue();
                        if (exportChanged || it$iv3$iv == empty) {
                            ExportLambda exportLambda = new ExportLambda(0);
                            it$iv3$iv = exportLambda;
                            exportLambda.app = app;
                            exportLambda.exportUri = exportUri;
                            exportLambda.context = context;
                            exportLambda.isLoading = isLoading;
                            exportLambda.exportDirError = exportDirError;
                            VarHandle.storeStoreFence();
                            $composer$iv.updateRememberedValue(it$iv3$iv);
                        }
                        Function0 onClick2 = (Function0) it$iv3$iv;

                        // The button's content is built fresh on each composition around isLoading
                        // and handed to rememberComposableLambda under a fixed key.
                        ComposeLambdaHelper buttonContent = new ComposeLambdaHelper(2);
                        buttonContent.isLoading = isLoading;
                        VarHandle.storeStoreFence();
                        TweenFactory.TextButton(onClick2, modifier$iv3, z, null, null, null, null, null, CloseableUtils.rememberComposableLambda(1930176059, buttonContent, $composer$iv), $composer$iv, 805306368, 504);

                        // Closes the node opened by startNode, after both buttons have been
                        // emitted into it.
                        $composer$iv.end(true);

                        // The two branches open replaceable groups with different keys, so the
                        // composer can tell a shown error from a hidden one across compositions.
                        String str = (String) exportDirError.getValue();
                        if (str == null) {
                            $composer$iv.startReplaceableGroup(-929187294);
                        }
                        else {
                            $composer$iv.startReplaceableGroup(-929187293);

                            CompositionLocal $this$current$iv$iv3 = TypographyLocals.TYPOGRAPHY;

                            Typography currentTypography2 = (Typography) $composer$iv.consume($this$current$iv$iv3);
                            TextStyle textStyle2 = currentTypography2.body;
                            CompositionLocal $this$current$iv$iv4 = ColorLocals.COLORS;

                            ColorScheme currentColors2 = (ColorScheme) $composer$iv.consume($this$current$iv$iv4);
                            long errorColor = currentColors2.errorColor;

                            TextComponents.Text(str, androidx.compose.foundation.layout.a.k(companion2, 0.0F, 8.0F, 0.0F, 0.0F, 13), errorColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle2, $composer$iv, 48, 0, 65528);
                        }
                        // A single end(false) closes whichever group was started, keeping both
                        // branches balanced.
                        $composer$iv.end(false);
                    }

                    return unit;
                }

            // Kind 1, or any value other than 0: the scope must be a ScopeCallback, and the export
            // controls are nested as the banner's content.
            default:
                {
                    A2iApp app = this.app;
                    BooleanState exportDirState = this.exportDirState;
                    ActionCallback exportUri = this.exportUri;
                    final Context context = this.context;
                    ActionHandler onPickDirectory = this.onPickDirectory;
                    ActionCallback isLoading = this.isLoading;
                    ActionCallback exportDirError = this.exportDirError;
                    ScopeCallback scopeCallback = (ScopeCallback) scope;
                    Composer $composer$iv = (Composer) composer;
                    final int $changed$iv = (Integer) changed;

                    scopeCallback.getClass();
                    if (($changed$iv & 0x11) == 16 && $composer$iv.isSkipping()) {
                        $composer$iv.skipToGroupEnd();
                    }
                    else {
                        // A new kind-0 instance with the same seven references is made on each
                        // composition that is not skipped; the fence publishes its fields before
                        // it is handed on.
                        ExportSettingsContent settingsContent = new ExportSettingsContent(0);
                        settingsContent.app = app;
                        settingsContent.exportDirState = exportDirState;
                        settingsContent.exportUri = exportUri;
                        settingsContent.context = context;
                        settingsContent.onPickDirectory = onPickDirectory;
                        settingsContent.isLoading = isLoading;
                        settingsContent.exportDirError = exportDirError;
                        VarHandle.storeStoreFence();
                        // The banner title means "App icon", and the description says that after
                        // exporting app icons, notifications can show an icon chosen by package
                        // name.
                        ScaffoldUtils.banner("应用图标", null, "导出 App 图标后，Bark 通知可按包名显示图标", 0L, CloseableUtils.rememberComposableLambda(-1449516017, settingsContent, $composer$iv), $composer$iv, 1573254, 58);
                    }
                    return unit;
                }

        }
    }

}
