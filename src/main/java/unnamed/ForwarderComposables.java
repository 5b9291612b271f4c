/*
 * Supplies the content of many small UI slots from one class: the index chosen at construction
 * picks which switch body invoke runs. That one type serves section headers, button labels, chips,
 * a progress box, an empty-state box and a warning row. Each call receives a scope object, a
 * Composer and an Integer of change flags, casts them to the types its case expects, and either
 * skips the group or emits content through the composer. A few cases build layout nodes by hand:
 * they start a node, set its policy, locals, key hash and modifier, then close it. Theme colors
 * and text styles are read from the composer's locals.
 */
package unnamed;

import androidx.compose.foundation.layout.LayoutWeightElement;

import java.lang.invoke.VarHandle;
import java.util.List;

/**
 * Holds no state besides index, so instances with the same index behave alike. An index outside 0
 * to 27 falls to the default case.
 */
public final class ForwarderComposables implements ComposeLambda3 {
    /**
     * Fixed at construction; selects the switch branch on every invoke call.
     */
    public final int index;

    public ForwarderComposables(int index) {
        this.index = index;
    }

    /**
     * The parameters are typed Object to fit ComposeLambda3. Each case casts columnScope to the
     * scope type it expects, so a mismatched scope throws ClassCastException. Every path returns
     * Unit.instance except the weight check in case 7.
     */
    @Override
    public final Object invoke(Object columnScope, Object composer, Object changed) {
        // modifier is the base modifier that cases 6, 7 and 26 build on; u is the shared return
        // value.
        Modifier modifier = Modifier.instance;
        Unit u = Unit.instance;

        // Each case skips its group when nothing changed and the composer allows skipping.
        switch (index) {
            case 0: {
                ScopeCallback scope = (ScopeCallback) columnScope;
                Composer composer1 = (Composer) composer;
                // Skip test, worked: flags 16 gives 16 & 17 = 16, so the group is skipped if the
                // composer also reports skipping. Flags 17 or 0 give 17 or 0, so the header is
                // emitted in both cases.
                int flags = (Integer) changed;
                // getClass is called only for its null check: a null scope throws
                // NullPointerException here before anything is emitted.
                scope.getClass();
                if ((flags & 17) == 16 && composer1.getSkipping()) {
                    composer1.skipToGroupEnd();
                } else {
                    // Emits the app forwarding section header. Its subtitle says that per-app
                    // settings decide whether notifications enter the forwarding chain.
                    StringUtils.sectionHeader("应用转发", "按应用控制通知是否进入转发链路", null, composer1, 54);
                }

                return u;
            }
            case 1: {
                ScopeCallback scope = (ScopeCallback) columnScope;
                Composer composer2 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Builds the box modifier with the value 32, then materializes it with this
                    // composer below.
                    UiModifier boxModifier = androidx.compose.foundation.layout.a.g(androidx.compose.foundation.layout.b.a, 32.0F);
                    BoxPolicy boxPolicy = BoxPolicies.forAlignment(MailSender.center, false);
                    // The compound key hash and current locals are captured before startNode so
                    // they can be written onto the node for this position.
                    int keyHash = composer2.compoundKeyHash;
                    LocalValueMap locals = composer2.currentLocals();
                    UiModifier materialized = ComposeSupport.materialize(composer2, boxModifier);
                    NodeFactory factory = ComposeConstants.nodeFactory;
                    // startNode must be matched by the end(true) after the indicator. While
                    // inserting, a node is created from the factory; otherwise the node already at
                    // this slot is reused.
                    composer2.startNode();
                    if (composer2.inserting) {
                        composer2.createNode(factory);
                    } else {
                        composer2.useNode();
                    }

                    // Setters run in a fixed order: the box policy through alignCenter, the locals
                    // through alignBottom, then the key hash, then the materialized modifier
                    // through alignTop.
                    Applier.updateComposeNode(composer2, ComposeConstants.alignCenter, boxPolicy);
                    Applier.updateComposeNode(composer2, ComposeConstants.alignBottom, locals);
                    NodeSetter hashSetter = ComposeConstants.alignStart;
                    // The key hash is written only when inserting or when the remembered value
                    // differs, so an unchanged node is not updated again.
                    if (composer2.inserting || !ComposeSupport.areEqual(composer2.rememberedValue(), keyHash)) {
                        ComposeHelper.applyKeyHash(keyHash, composer2, keyHash, hashSetter);
                    }
                    Applier.updateComposeNode(composer2, ComposeConstants.alignTop, materialized);
                    // Draws an indicator with default arguments inside the box, which is aligned
                    // by MailSender.center.
                    ProgressIndicator.indicator(null, 0L, 0.0F, 0L, 0, composer2, 0, 31);
                    // end(true) closes the node opened by startNode, while end(false) in the
                    // content view closes a group that is not a node.
                    composer2.end(true);
                }

                return u;
            }
            case 2: {
                ScopeCallback scope = (ScopeCallback) columnScope;
                Composer composer3 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Header for filtering and optimization; the subtitle is about cutting noise
                    // and keeping only the notifications that need forwarding.
                    StringUtils.sectionHeader("过滤与优化", "减少噪音，保留真正需要转发的通知", null, composer3, 54);
                }

                return u;
            }
            case 3: {
                // Unlike the column and button cases, this one expects a FlowScope.
                FlowScope scope = (FlowScope) columnScope;
                Composer composer4 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Emits one chip per label; an empty list emits no chips.
                    for (String label : (List<String>) ChipSource.labels) {
                        // Each iteration reads the next remembered slot, so every chip keeps its
                        // own click handler across recompositions. On first composition the slot
                        // holds the empty sentinel, and a new TypeTag(0) is stored there.
                        Object remembered = composer4.rememberedValue();
                        if (remembered == ComposerHolder.empty) {
                            remembered = new TypeTag(0);
                            composer4.updateRememberedValue(remembered);
                        }

                        // The stored object serves as the chip's onClick, so it must be a
                        // Function0 or this cast throws.
                        Function0 onClick = (Function0) remembered;
                        LabelComposable content = new LabelComposable(1);
                        content.text = label;
                        // The fence keeps the write of text ordered before later stores that hand
                        // the lambda on, so a reader that obtains the object through them also
                        // sees its label.
                        VarHandle.storeStoreFence();
                        // The label lambda is wrapped by rememberLambda under a fixed key. The
                        // remaining optional chip arguments are null.
                        Chip.render(onClick, CloseableUtils.rememberLambda(1603380894, content, composer4), null, false, null, null, null, null, composer4, 54);
                    }
                }

                return u;
            }
            case 4: {
                ColumnScope columnScope1 = (ColumnScope) columnScope;
                Composer composer5 = (Composer) composer;
                int flags = (Integer) changed;
                columnScope1.getClass();
                if ((flags & 17) == 16 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // Places the ColorUtils.flowContent chips in a flow row with spacing 6 on both
                    // axes.
                    FlowRowLayout.flowRow(null, CoroutineBuilders.spacedBy(6.0F), CoroutineBuilders.spacedBy(6.0F), 0, 0, null, ColorUtils.flowContent, composer5, 1573296);
                }

                return u;
            }
            case 5: {
                ScopeCallback scope = (ScopeCallback) columnScope;
                Composer composer6 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // List item whose title names the built-in ad keywords and whose subtitle says
                    // the preset rules cannot be edited. Its content comes from
                    // ColorUtils.itemContent.
                    StringUtils.listItem("内置广告关键词", null, "系统预置规则不可编辑", 0L, ColorUtils.itemContent, composer6, 1573254, 58);
                }

                return u;
            }
            case 6: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer7 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    // Add button content: an icon sized with 18, a spacer of 6, then the word for
                    // add. Case 26 repeats this with a spacer of 8.
                    IconImage.draw(AppIcons.add(), null, androidx.compose.foundation.layout.b.h(modifier, 18.0F), 0L, composer7, 432, 8);
                    ImageUtils.spacer(composer7, androidx.compose.foundation.layout.b.k(6.0F));
                    TextLabel.text("添加", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 131070);
                }

                return u;
            }
            case 7: {
                ColumnScope scope = (ColumnScope) columnScope;
                Composer rowComposer = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && rowComposer.getSkipping()) {
                    rowComposer.skipToGroupEnd();
                } else {
                    // Builds a warning row: a row node holding a tinted alert icon, a spacer of 12
                    // and a weighted column of two texts. The column node is nested inside the row
                    // node.
                    VerticalAlignment rowAlignment = MailSender.centerVertically;
                    // The row policy pairs rowStart arrangement with vertical centering. The node
                    // factory and setters taken below are reused for the nested column.
                    RowPolicy rowPolicy = RowLayouts.policy(CoroutineBuilders.rowStart, rowAlignment, rowComposer, 48);
                    int rowKeyHash = rowComposer.compoundKeyHash;
                    LocalValueMap rowLocals = rowComposer.currentLocals();
                    UiModifier rowModifier = ComposeSupport.materialize(rowComposer, modifier);
                    NodeFactory factory = ComposeConstants.nodeFactory;
                    rowComposer.startNode();
                    if (rowComposer.inserting) {
                        rowComposer.createNode(factory);
                    } else {
                        rowComposer.useNode();
                    }

                    NodeSetter policySetter = ComposeConstants.alignCenter;
                    Applier.updateComposeNode(rowComposer, policySetter, rowPolicy);
                    NodeSetter localsSetter = ComposeConstants.alignBottom;
                    Applier.updateComposeNode(rowComposer, localsSetter, rowLocals);
                    NodeSetter hashSetter = ComposeConstants.alignStart;
                    if (rowComposer.inserting || !ComposeSupport.areEqual(rowComposer.rememberedValue(), rowKeyHash)) {
                        ComposeHelper.applyKeyHash(rowKeyHash, rowComposer, rowKeyHash, hashSetter);
                    }
                    NodeSetter modifierSetter = ComposeConstants.alignTop;
                    Applier.updateComposeNode(rowComposer, modifierSetter, rowModifier);
                    VectorIcon alertIcon = Animator.alertIcon();
                    LocalKey colorsKey = ThemeColors.local;
                    // The icon tint is the alertColor of the palette read from the ThemeColors
                    // local, so it follows the current theme.
                    StringUtils.tintedIcon(alertIcon, ((ColorPalette) rowComposer.consume(colorsKey)).alertColor, null, rowComposer, 0, 4);
                    ImageUtils.spacer(rowComposer, androidx.compose.foundation.layout.b.k(12.0F));
                    float weight = 1.0F;
                    // A layout weight has to be positive
                    if (!(1.0F > 0.0F)) {
                        WeightChecks.failNonPositive(1.0F);
                        return null;
                    }

                    // The weight stays 1.0 because it is below Float.MAX_VALUE. The element is
                    // built with fill set, so the column takes the row width left after the icon
                    // and spacer.
                    LayoutWeightElement weightElement = new LayoutWeightElement(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true);
                    // The column policy arranges its children from columnTop.
                    ColumnPolicy columnPolicy = RowHelper.policy(CoroutineBuilders.columnTop, rowComposer, 0);
                    int columnKeyHash = rowComposer.compoundKeyHash;
                    LocalValueMap columnLocals = rowComposer.currentLocals();
                    UiModifier columnModifier = ComposeSupport.materialize(rowComposer, weightElement);
                    // This second startNode runs while the row node is still open, which makes the
                    // column a child of the row.
                    rowComposer.startNode();
                    if (rowComposer.inserting) {
                        rowComposer.createNode(factory);
                    } else {
                        rowComposer.useNode();
                    }

                    Applier.updateComposeNode(rowComposer, policySetter, columnPolicy);
                    Applier.updateComposeNode(rowComposer, localsSetter, columnLocals);
                    if (rowComposer.inserting || !ComposeSupport.areEqual(rowComposer.rememberedValue(), columnKeyHash)) {
                        ComposeHelper.applyKeyHash(columnKeyHash, rowComposer, columnKeyHash, hashSetter);
                    }

                    Applier.updateComposeNode(rowComposer, modifierSetter, columnModifier);
                    LocalKey typographyKey = ThemeTypography.local;
                    // Title, in the theme's title style, saying that SMS fallback is disabled.
                    TextLabel.text("短信兜底已停用", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) rowComposer.consume(typographyKey)).titleStyle, rowComposer, 6, 0, 65534);
                    TextStyle bodyStyle = ((TextStyles) rowComposer.consume(typographyKey)).bodyStyle;
                    // Body text in the muted color: the SMS balance ran out and offline forwarding
                    // was turned off, and it names the settings entry where more quota can be
                    // added.
                    TextLabel.text("短信余额不足，断网转发已关闭。请在「设置 → 断网短信兜底」补充额度", null, ((ColorPalette) rowComposer.consume(colorsKey)).mutedColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, rowComposer, 6, 0, 65530);
                    // The first end(true) closes the column and the second closes the row.
                    // Dropping either leaves the composer's node nesting unbalanced.
                    rowComposer.end(true);
                    rowComposer.end(true);
                }

                return u;
            }
            case 8: {
                ScopeCallback scope = (ScopeCallback) columnScope;
                Composer composer8 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    // List item with every text argument null; all of its content comes from
                    // CoroutineBuilders.listContent.
                    StringUtils.listItem(null, null, null, 0L, CoroutineBuilders.listContent, composer8, 1572864, 63);
                }

                return u;
            }
            case 9: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer9 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    // Button label that sends the user to system authorization.
                    TextLabel.text("前往系统授权", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 6, 0, 131070);
                }

                return u;
            }
            case 10: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer10 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    // Button label for the authorization action named in its text.
                    TextLabel.text("授权 Shizuku", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 131070);
                }

                return u;
            }
            case 11: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer11 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    // Button label for clearing.
                    TextLabel.text("清空", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 0, 131070);
                }

                return u;
            }
            case 12: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer12 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    // Button label for resending everything immediately.
                    TextLabel.text("立即全部重发", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 6, 0, 131070);
                }

                return u;
            }
            case 13: {
                ScopeCallback scope = (ScopeCallback) columnScope;
                Composer composer13 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    // Builds the same box node as case 1, but it holds the no-records text in the
                    // theme's muted color instead of an indicator.
                    UiModifier boxModifier = androidx.compose.foundation.layout.a.g(androidx.compose.foundation.layout.b.a, 32.0F);
                    BoxPolicy boxPolicy = BoxPolicies.forAlignment(MailSender.center, false);
                    int keyHash = composer13.compoundKeyHash;
                    LocalValueMap locals = composer13.currentLocals();
                    UiModifier materialized = ComposeSupport.materialize(composer13, boxModifier);
                    NodeFactory factory = ComposeConstants.nodeFactory;
                    composer13.startNode();
                    if (composer13.inserting) {
                        composer13.createNode(factory);
                    } else {
                        composer13.useNode();
                    }

                    Applier.updateComposeNode(composer13, ComposeConstants.alignCenter, boxPolicy);
                    Applier.updateComposeNode(composer13, ComposeConstants.alignBottom, locals);
                    NodeSetter hashSetter = ComposeConstants.alignStart;
                    if (composer13.inserting || !ComposeSupport.areEqual(composer13.rememberedValue(), keyHash)) {
                        ComposeHelper.applyKeyHash(keyHash, composer13, keyHash, hashSetter);
                    }
                    Applier.updateComposeNode(composer13, ComposeConstants.alignTop, materialized);
                    TextLabel.text("暂无记录", null, ((ColorPalette) composer13.consume(ThemeColors.local)).mutedColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 6, 0, 131066);
                    composer13.end(true);
                }

                return u;
            }
            case 14: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer14 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    // Button label for clearing only the logs.
                    TextLabel.text("仅清空日志", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 6, 0, 131070);
                }

                return u;
            }
            case 15: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer15 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    // Button label for clearing the logs together with the counters.
                    TextLabel.text("日志+计数器", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 6, 0, 131070);
                }

                return u;
            }
            case 16: {
                ScopeCallback scope = (ScopeCallback) columnScope;
                Composer composer16 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    // Settings section header; its subtitle covers managing forwarding channels,
                    // icons and maintenance.
                    StringUtils.sectionHeader("设置", "管理各转发通道、图标和维护", null, composer16, 54);
                }

                return u;
            }
            case 17: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer17 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    // Button label for granting SMS permission.
                    TextLabel.text("授予短信权限", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 6, 0, 131070);
                }

                return u;
            }
            case 18: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer18 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer18.getSkipping()) {
                    composer18.skipToGroupEnd();
                } else {
                    // Button label for lifting a suspension.
                    TextLabel.text("解除挂起", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 6, 0, 131070);
                }

                return u;
            }
            case 19: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer19 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer19.getSkipping()) {
                    composer19.skipToGroupEnd();
                } else {
                    // Acknowledgement label; cases 25 and 27 emit the same text.
                    TextLabel.text("知道了", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 0, 131070);
                }

                return u;
            }
            case 20: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer20 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer20.getSkipping()) {
                    composer20.skipToGroupEnd();
                } else {
                    // Button label that opens the accessibility settings.
                    TextLabel.text("打开无障碍设置", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 6, 0, 131070);
                }

                return u;
            }
            case 21: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer21 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer21.getSkipping()) {
                    composer21.skipToGroupEnd();
                } else {
                    // Button label for choosing a directory.
                    TextLabel.text("选择目录", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 6, 0, 131070);
                }

                return u;
            }
            case 22: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer22 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer22.getSkipping()) {
                    composer22.skipToGroupEnd();
                } else {
                    // Save button label.
                    TextLabel.text("保存", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 6, 0, 131070);
                }

                return u;
            }
            case 23: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer23 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer23.getSkipping()) {
                    composer23.skipToGroupEnd();
                } else {
                    // Cancel button label.
                    TextLabel.text("取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 6, 0, 131070);
                }

                return u;
            }
            case 24: {
                ScopeCallback scope = (ScopeCallback) columnScope;
                Composer composer24 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer24.getSkipping()) {
                    composer24.skipToGroupEnd();
                } else {
                    // Emits a spacer only; its modifier is built from the values 4 and 18.
                    ImageUtils.spacer(composer24, androidx.compose.foundation.layout.a.k(Modifier.instance, 0.0F, 4.0F, 0.0F, 18.0F, 5));
                }

                return u;
            }
            case 25: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer25 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer25.getSkipping()) {
                    composer25.skipToGroupEnd();
                } else {
                    TextLabel.text("知道了", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 6, 0, 131070);
                }

                return u;
            }
            case 26: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer26 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer26.getSkipping()) {
                    composer26.skipToGroupEnd();
                } else {
                    // Same add content as case 6, but with a spacer of 8 between the icon and the
                    // text.
                    IconImage.draw(AppIcons.add(), null, androidx.compose.foundation.layout.b.h(modifier, 18.0F), 0L, composer26, 432, 8);
                    ImageUtils.spacer(composer26, androidx.compose.foundation.layout.b.k(8.0F));
                    TextLabel.text("添加", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 6, 0, 131070);
                }

                return u;
            }
            case 27: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer27 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer27.getSkipping()) {
                    composer27.skipToGroupEnd();
                } else {
                    TextLabel.text("知道了", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 0, 131070);
                }

                return u;
            }
            // Every index not matched above, negatives included, renders the install label.
            default: {
                ButtonScope scope = (ButtonScope) columnScope;
                Composer composer28 = (Composer) composer;
                int flags = (Integer) changed;
                scope.getClass();
                if ((flags & 17) == 16 && composer28.getSkipping()) {
                    composer28.skipToGroupEnd();
                } else {
                    TextLabel.text("安装", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 6, 0, 131070);
                }

                return u;
            }
        }
    }
}
