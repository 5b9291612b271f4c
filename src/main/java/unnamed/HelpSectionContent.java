/*
 * Composes one of two scrollable help panels for a forwarding channel: kind 0 builds the Bark
 * setup guide, and every other kind builds the ntfy guide. The instance is invoked like a Compose
 * lambda, with the composer and its change flags. Each branch first skips if it can; otherwise it
 * emits a column node and then, in order, an intro text, numbered step rows, a links heading, link
 * rows with remembered click handlers, and a closing note. The link handlers copy the host field,
 * so host must be assigned before composition, and a different host causes every handler to be
 * rebuilt.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class HelpSectionContent implements Function2 {
    /**
     * Read once per invocation and handed to every link handler. The composer compares it with
     * changed(), so assigning a different host makes each remembered handler be recreated on the
     * next composition.
     */
    public HelpHost host;
    /**
     * Selects the panel: 0 gives the Bark guide, and any other value, including negative ones,
     * falls through to the ntfy guide.
     */
    public final int kind;

    public HelpSectionContent(int kind) {
        this.kind = kind;
    }

    /**
     * p1 must be the Composer and p2 a boxed Integer of change flags, or the casts throw
     * ClassCastException; every path returns Unit.
     */
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final int kind = this.kind;
        // Copied into a local so that every handler built in this pass receives the same host.
        final HelpHost host = this.host;
        final Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0 -> {
                final Composer composer = (Composer) p1;
                // When the two low bits of the flags equal 2 (flags 6 gives 6 & 3 = 2) and the
                // composer allows skipping, the whole group is skipped and the earlier output
                // stays in place.
                if ((((Integer) p2).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                final ModifierCompanion companion = ModifierCompanion.INSTANCE;
                // A size modifier built from 0 and 440 is wrapped in vertical scrolling;
                // rememberScrollState keeps the scroll offset across recompositions.
                final Modifier scrolled = ScrollHelper.verticalScroll(androidx.compose.foundation.layout.b.d(companion, 0.0f, 440.0f, 1), ScrollHelper.rememberScrollState(composer));
                // Column measure policy built from a 10 dp value.
                final ColumnPolicy policy = RowHelper.rowPolicy(CoroutineBuilders.dp(10.0f), composer, 6);
                // The key hash, current locals and materialized modifier are captured before
                // startNode, because they are written into the node that is emitted next.
                final int keyHash = composer.compoundKeyHash;
                final LocalsMap locals = composer.currentLocals();
                final Modifier materialized = CollectionUtils.materialize(composer, scrolled);
                final ComposeNodeFactory factory = ComposeConstants.verticalAlignment;
                // Emit the column node, then apply its measure policy, locals, key hash and modifier.
                composer.startNode();
                // A new node is created only while inserting (first composition); on recomposition
                // the existing node is reused, and only the setters below update it.
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                ComposerUpdater.set(composer, ComposeConstants.alignCenter, policy);
                ComposerUpdater.set(composer, ComposeConstants.alignBottom, locals);
                final ComposeKey keyUpdate = ComposeConstants.alignStart;
                // The key hash is written only when inserting or when the stored value differs,
                // which avoids a redundant update on each recomposition.
                if (composer.inserting || !CollectionUtils.areEqual(composer.rememberedValue(), keyHash)) {
                    ComposerHelper.updateSlot(keyHash, composer, keyHash, keyUpdate);
                }
                ComposerUpdater.set(composer, ComposeConstants.alignTop, materialized);
                // Theme styles and the text size are read through consume, so a change in either
                // provider recomposes this panel.
                final TextAppearance introStyle = ((ThemeStyles) composer.consume(ThemeHolder.appTheme)).titleColor;
                TextHelper.text("Bark \u7528\u6765\u628a a2i \u5904\u7406\u540e\u7684 Android \u901a\u77e5\u63a8\u9001\u5230 iPhone / iPad\u3002\u7b2c\u4e00\u6b21\u4f7f\u7528\u6309\u4e0b\u9762\u987a\u5e8f\u914d\u7f6e\u5373\u53ef\u3002", null, ((TextSize) composer.consume(TextSizes.current)).size, 0L, null, 0L, null, 0L, 0, false, 0, 0, introStyle, composer, 6, 0, 65530);
                // Rows appear in call order, and the first string is the only numbering shown, so
                // inserting a step means adding a call and relabelling the rows that follow.
                HelpRows.infoRow("1", "\u5728 iPhone / iPad \u4e0a\u5b89\u88c5 Bark\uff0c\u9996\u6b21\u6253\u5f00\u65f6\u5141\u8bb8\u901a\u77e5\u6743\u9650\u3002", composer, 54);
                HelpRows.infoRow("2", "\u6253\u5f00 Bark\uff0c\u590d\u5236\u9996\u9875\u663e\u793a\u7684\u63a8\u9001\u5730\u5740\uff0c\u901a\u5e38\u7c7b\u4f3c https://api.day.app/\u4f60\u7684Key\u3002", composer, 6);
                HelpRows.infoRow("3", "\u56de\u5230 a2i\uff0c\u70b9\u51fb\u672c\u533a\u57df\u5e95\u90e8\u7684\u300c\u6dfb\u52a0\u300d\u3002\u670d\u52a1\u5668\u5730\u5740\u586b https://api.day.app\uff0c\u81ea\u5efa\u670d\u52a1\u5219\u586b\u4f60\u7684\u81ea\u5efa\u5730\u5740\u3002", composer, 6);
                HelpRows.infoRow("4", "Device Key \u586b\u63a8\u9001\u5730\u5740\u6700\u540e\u4e00\u6bb5 Key\uff0c\u4e0d\u8981\u628a\u5b8c\u6574 URL \u90fd\u586b\u8fdb\u53bb\u3002", composer, 54);
                HelpRows.infoRow("5", "\u4fdd\u5b58\u540e\u70b9\u670d\u52a1\u5668\u884c\u91cc\u7684\u53d1\u9001\u6309\u94ae\u6d4b\u8bd5\uff1biPhone \u6536\u5230\u300cGotMsg \u6d4b\u8bd5\u300d\u5c31\u8bf4\u660e Bark \u901a\u9053\u5df2\u901a\u3002", composer, 54);
                HelpRows.infoRow("6", "\u6700\u540e\u56de\u9996\u9875\u5f00\u542f\u300c\u901a\u77e5\u8f6c\u53d1\u300d\uff0c\u5e76\u6309\u63d0\u793a\u6388\u4e88\u7cfb\u7edf\u901a\u77e5\u76d1\u542c\u6743\u9650\u3002", composer, 54);
                final TextAppearance headingStyle = ((ThemeStyles) composer.consume(ThemeHolder.appTheme)).linkColor;
                final ColorValues headingWeight = ColorValues.heading;
                // The heading gets a modifier from helper k with 4 in its second position, and its
                // style comes from the theme's linkColor entry.
                TextHelper.text("\u5e38\u7528\u94fe\u63a5", androidx.compose.foundation.layout.a.k(companion, 0.0f, 4.0f, 0.0f, 0.0f, 13), 0L, 0L, headingWeight, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer, 196662, 0, 65500);
                // Each link uses the same remember pattern. changed(host) and rememberedValue()
                // each take a slot in order, so these blocks must keep a fixed order across
                // compositions, or a slot would be read back as another link's handler.
                final boolean changed1 = composer.changed(host);
                Object storeLink = composer.rememberedValue();
                // The handler is rebuilt when host differs from the previous composition or when
                // the slot still holds the empty marker on first composition.
                if (changed1 || storeLink == ComposerHolder.empty) {
                    // The constructor index picks the handler's action. This branch uses 6, 7 and
                    // 8 and the ntfy branch uses 0 to 5, so each link has its own index.
                    final LinkClickHandler handler = new LinkClickHandler(6);
                    storeLink = handler;
                    handler.host = host;
                    // The store-store fence orders the write to host before the handler is
                    // published to the slot table, so a reader of the remembered handler never
                    // sees it without its host.
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(storeLink);
                }
                // The cast relies on the block above: the slot holds either the handler just
                // stored or the one kept from the previous composition.
                HelpRows.labeledTextRow("Bark App Store", "https://apps.apple.com/app/bark-custom-notifications/id1403753865", (ClickHandler) storeLink, composer, 54);
                final boolean changed2 = composer.changed(host);
                Object docsLink = composer.rememberedValue();
                if (changed2 || docsLink == ComposerHolder.empty) {
                    final LinkClickHandler handler = new LinkClickHandler(7);
                    docsLink = handler;
                    handler.host = host;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(docsLink);
                }
                HelpRows.labeledTextRow("Bark \u5b98\u65b9\u6587\u6863", "https://bark.day.app/#/", (ClickHandler) docsLink, composer, 54);
                final boolean changed3 = composer.changed(host);
                Object githubLink = composer.rememberedValue();
                if (changed3 || githubLink == ComposerHolder.empty) {
                    final LinkClickHandler handler = new LinkClickHandler(8);
                    githubLink = handler;
                    handler.host = host;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(githubLink);
                }
                HelpRows.labeledTextRow("Bark GitHub", "https://github.com/Finb/Bark", (ClickHandler) githubLink, composer, 54);
                final TextAppearance noteStyle = ((ThemeStyles) composer.consume(ThemeHolder.appTheme)).noteColor;
                // Despite its name, noteColor holds the size from TextSizes.current, passed in the
                // same argument position as the intro text's size.
                final long noteColor = ((TextSize) composer.consume(TextSizes.current)).size;
                // The closing note gets a modifier from helper k with 2 in its second position and
                // uses the theme's noteColor style.
                TextHelper.text("提示：如果使用自建 Bark Server，a2i 里的服务器地址要换成自建地址，但 Device Key 仍然来自 Bark App。", androidx.compose.foundation.layout.a.k(companion, 0.0f, 2.0f, 0.0f, 0.0f, 13), noteColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, noteStyle, composer, 54, 0, 65528);
                // Closes the node opened by startNode; leaving it out would leave the composer's
                // node nesting unbalanced.
                composer.endGroup(true);
            }
            // Any kind other than 0 lands here. The structure mirrors case 0 step for step and
            // differs only in its text, its seven steps, and its six link rows with handler
            // indices 0 to 5.
            default -> {
                final Composer composer = (Composer) p1;
                // Same skip test as case 0: low bits equal to 2 while skipping reuse the previous
                // output.
                if ((((Integer) p2).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                final ModifierCompanion companion = ModifierCompanion.INSTANCE;
                final Modifier scrolled = ScrollHelper.verticalScroll(androidx.compose.foundation.layout.b.d(companion, 0.0f, 440.0f, 1), ScrollHelper.rememberScrollState(composer));
                final ColumnPolicy policy = RowHelper.rowPolicy(CoroutineBuilders.dp(10.0f), composer, 6);
                final int keyHash = composer.compoundKeyHash;
                final LocalsMap locals = composer.currentLocals();
                final Modifier materialized = CollectionUtils.materialize(composer, scrolled);
                final ComposeNodeFactory factory = ComposeConstants.verticalAlignment;
                // Emit the column node, then apply its measure policy, locals, key hash and modifier.
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                ComposerUpdater.set(composer, ComposeConstants.alignCenter, policy);
                ComposerUpdater.set(composer, ComposeConstants.alignBottom, locals);
                final ComposeKey keyUpdate = ComposeConstants.alignStart;
                if (composer.inserting || !CollectionUtils.areEqual(composer.rememberedValue(), keyHash)) {
                    ComposerHelper.updateSlot(keyHash, composer, keyHash, keyUpdate);
                }
                ComposerUpdater.set(composer, ComposeConstants.alignTop, materialized);
                final TextAppearance introStyle = ((ThemeStyles) composer.consume(ThemeHolder.appTheme)).titleColor;
                TextHelper.text("ntfy 用来把 a2i 处理后的通知推送到 Android、iOS 或网页版 ntfy。它不需要先建项目，只要接收端和 a2i 使用同一个 server + topic 即可。", null, ((TextSize) composer.consume(TextSizes.current)).size, 0L, null, 0L, null, 0L, 0, false, 0, 0, introStyle, composer, 6, 0, 65530);
                HelpRows.infoRow("1", "在接收端安装 ntfy。Android 可用 Google Play / F-Droid / GitHub APK，iPhone / iPad 可用 App Store。", composer, 54);
                HelpRows.infoRow("2", "打开 ntfy，添加订阅。服务器通常填 https://ntfy.sh；Topic 建议用一串不容易猜到的随机名字，例如 a2i_xxxxxxxx。", composer, 6);
                HelpRows.infoRow("3", "回到 a2i，点击本区域底部的「添加」。服务器和 Topic 要与接收端订阅完全一致。", composer, 54);
                HelpRows.infoRow("4", "Token 是可选项。只有你在 ntfy 账号或自建服务里把 topic 设成需要鉴权时，才填写 access token。", composer, 54);
                HelpRows.infoRow("5", "保存后点 topic 行里的发送按钮测试；接收端收到「GotMsg 测试」就说明 ntfy 通道已通。", composer, 54);
                HelpRows.infoRow("6", "后续只要这一行左侧保持勾选，它就会参与转发；取消勾选就是停用这个 topic。", composer, 54);
                // The seventh step has no counterpart in case 0; it is the only row added beyond
                // the shared pattern.
                HelpRows.infoRow("7", "Bark / ntfy 通知会带「回复」入口。点开网页输入内容会回到原 Android 手机；若原通知支持快捷回复，就会回复原 App。无需 iOS 快捷指令；链接 10 分钟内有效。", composer, 54);
                final TextAppearance headingStyle = ((ThemeStyles) composer.consume(ThemeHolder.appTheme)).linkColor;
                final ColorValues headingWeight = ColorValues.heading;
                TextHelper.text("常用链接", androidx.compose.foundation.layout.a.k(companion, 0.0f, 4.0f, 0.0f, 0.0f, 13), 0L, 0L, headingWeight, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer, 196662, 0, 65500);
                // Six consecutive remember blocks follow, and each consumes its slots in a fixed
                // order, as in case 0.
                final boolean changed1 = composer.changed(host);
                Object playLink = composer.rememberedValue();
                if (changed1 || playLink == ComposerHolder.empty) {
                    // Index 0 is the first of the six ntfy indices; each later block increments it
                    // by one.
                    final LinkClickHandler handler = new LinkClickHandler(0);
                    playLink = handler;
                    handler.host = host;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(playLink);
                }
                HelpRows.labeledTextRow("ntfy Android · Google Play", "https://play.google.com/store/apps/details?id=io.heckel.ntfy", (ClickHandler) playLink, composer, 54);
                final boolean changed2 = composer.changed(host);
                Object fdroidLink = composer.rememberedValue();
                if (changed2 || fdroidLink == ComposerHolder.empty) {
                    final LinkClickHandler handler = new LinkClickHandler(1);
                    fdroidLink = handler;
                    handler.host = host;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(fdroidLink);
                }
                HelpRows.labeledTextRow("ntfy Android · F-Droid", "https://f-droid.org/en/packages/io.heckel.ntfy/", (ClickHandler) fdroidLink, composer, 54);
                final boolean changed3 = composer.changed(host);
                Object appStoreLink = composer.rememberedValue();
                if (changed3 || appStoreLink == ComposerHolder.empty) {
                    final LinkClickHandler handler = new LinkClickHandler(2);
                    appStoreLink = handler;
                    handler.host = host;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(appStoreLink);
                }
                HelpRows.labeledTextRow("ntfy iOS · App Store", "https://apps.apple.com/us/app/ntfy/id1625396347", (ClickHandler) appStoreLink, composer, 54);
                final boolean changed4 = composer.changed(host);
                Object phoneDocsLink = composer.rememberedValue();
                if (changed4 || phoneDocsLink == ComposerHolder.empty) {
                    final LinkClickHandler handler = new LinkClickHandler(3);
                    phoneDocsLink = handler;
                    handler.host = host;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(phoneDocsLink);
                }
                HelpRows.labeledTextRow("ntfy 手机端文档", "https://docs.ntfy.sh/subscribe/phone/", (ClickHandler) phoneDocsLink, composer, 54);
                final boolean changed5 = composer.changed(host);
                Object publishDocsLink = composer.rememberedValue();
                if (changed5 || publishDocsLink == ComposerHolder.empty) {
                    final LinkClickHandler handler = new LinkClickHandler(4);
                    publishDocsLink = handler;
                    handler.host = host;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(publishDocsLink);
                }
                HelpRows.labeledTextRow("ntfy 发布 API 文档", "https://docs.ntfy.sh/publish/", (ClickHandler) publishDocsLink, composer, 54);
                final boolean changed6 = composer.changed(host);
                Object githubLink = composer.rememberedValue();
                if (changed6 || githubLink == ComposerHolder.empty) {
                    final LinkClickHandler handler = new LinkClickHandler(5);
                    githubLink = handler;
                    handler.host = host;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(githubLink);
                }
                HelpRows.labeledTextRow("ntfy GitHub", "https://github.com/binwiederhier/ntfy", (ClickHandler) githubLink, composer, 54);
                final TextAppearance noteStyle = ((ThemeStyles) composer.consume(ThemeHolder.appTheme)).noteColor;
                // As in case 0, this size value comes from TextSizes.current, not from a colour.
                final long noteColor = ((TextSize) composer.consume(TextSizes.current)).size;
                TextHelper.text("提示：公共 topic 谁知道名字谁就可能订阅或发送，所以 topic 名不要用手机号、姓名、邮箱等可猜信息。", androidx.compose.foundation.layout.a.k(companion, 0.0f, 2.0f, 0.0f, 0.0f, 13), noteColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, noteStyle, composer, 54, 0, 65528);
                // Closes this branch's node, matching its startNode.
                composer.endGroup(true);
            }
        }
        // Reached after either branch finishes composing; a skipped branch has already returned
        // Unit.
        return unit;
    }
}
