/*
 * Packs many small two-argument UI callbacks into one class: the id given to the constructor picks
 * a branch of invoke, and each call runs only that branch. Most branches take a UiComposer and a
 * Number of flags. They skip their work when the flags' low two bits equal 2 and the composer is
 * skipping, and otherwise draw a text label or an icon. Four vector icons are built on first draw
 * and stored in static fields of other classes, so later calls on any instance reuse them. One
 * branch instead joins a string with an element, and every other branch returns the shared
 * UnitResult.
 */
package unnamed;

/**
 * Instances hold no state but switchId, so this one class stands in for thirty separate callbacks.
 */
public final class ComposeLambda implements TwoArgFunction {
    /**
     * Fixed at construction. Ids 0 to 28 have their own cases, and any other value, including 29
     * or a negative number, runs the default move-down-icon branch.
     */
    public final int switchId;

    public ComposeLambda(int i) {
        this.switchId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int id = this.switchId;
        // Read once before the switch for branches 4, 6 and 10, which build a modifier from it;
        // the other branches ignore it.
        EmptyModifier companion = EmptyModifier.INSTANCE;
        // Returned by every branch except 2, which returns a String.
        UnitResult unit = UnitResult.INSTANCE;
        switch (id) {
            case 0:
                UiComposer composer = (UiComposer) obj;
                // Ignores obj2 and passes flags from updateChangedFlags(1) instead of the
                // caller's, and makes no skip check of its own here.
                UiComponents.content(ResultUtils.updateChangedFlags(1), composer);
                return unit;
            case 1:
                UiComposer composer2 = (UiComposer) obj;
                // Same shape as branch 0 but renders SectionContent; compare branch 15, which
                // skip-checks first and passes 0.
                SectionContent.render(ResultUtils.updateChangedFlags(1), composer2);
                return unit;
            case 2:
                String text = (String) obj;
                ContextElement element = (ContextElement) obj2;
                // Joins an accumulated string with the next element without a leading separator.
                // With "" and an element printing as A it returns "A"; with "A" and an element
                // printing as B it returns "A, B". A null obj throws on length().
                return text.length() == 0 ? element.toString() : text + ", " + element;
            case 3:
                UiComposer composerBlacklist = (UiComposer) obj;
                // Skips only when both conditions hold. Flags of 2 or 6 give low bits 2 and skip
                // if the composer is skipping, while flags of 0 or 3 always draw. The same test
                // guards every later branch.
                if ((((Number) obj2).intValue() & 3) == 2 && composerBlacklist.isSkipping()) {
                    composerBlacklist.skipToGroupEnd();
                } else {
                    // Draws the blacklist-mode label, with null in the modifier and style
                    // positions that branch 10 fills in.
                    Texts.text("黑名单模式", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerBlacklist, 6, 0, 131070);
                }
                return unit;
            case 4:
                UiComposer composer3 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.isSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Build the icon once and cache it
                    VectorIcon tuneIcon = ComposerUpdater.tuneIcon;
                    // The cache is a static field on ComposerUpdater shared by all instances, so
                    // only the first draw builds the path.
                    if (tuneIcon == null) {
                        // Every coordinate below lies between 3 and 21, so the shape fits within
                        // the 24.0F values passed here.
                        VectorIconBuilder tuneBuilder = new VectorIconBuilder("Filled.Tune", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int tuneFillType = VectorDefaults.fillType;
                        SolidFill tuneFill = new SolidFill(ColorValues.black);
                        PathMaker tunePath = new PathMaker(0);
                        // Relative calls move from the current point: (3,17) up 2 to (3,19), right
                        // 6 to (9,19), down 2 to (9,17), then back to the start, giving a 6 by 2
                        // bar.
                        tunePath.moveTo(3.0F, 17.0F);
                        tunePath.verticalLineToRelative(2.0F);
                        tunePath.horizontalLineToRelative(6.0F);
                        tunePath.verticalLineToRelative(-2.0F);
                        tunePath.lineTo(3.0F, 17.0F);
                        tunePath.close();
                        // Second bar: (3,5) to (3,7) to (13,7) to (13,5), 10 wide and 2 tall.
                        tunePath.moveTo(3.0F, 5.0F);
                        tunePath.verticalLineToRelative(2.0F);
                        tunePath.horizontalLineToRelative(10.0F);
                        tunePath.lineTo(13.0F, 5.0F);
                        tunePath.lineTo(3.0F, 5.0F);
                        tunePath.close();
                        // Traces a bar from x 13 to 21 between y 17 and 19, joined to a 2-wide
                        // upright at x 11 to 13 running from y 15 to 21.
                        tunePath.moveTo(13.0F, 21.0F);
                        tunePath.verticalLineToRelative(-2.0F);
                        tunePath.horizontalLineToRelative(8.0F);
                        tunePath.verticalLineToRelative(-2.0F);
                        tunePath.horizontalLineToRelative(-8.0F);
                        tunePath.verticalLineToRelative(-2.0F);
                        tunePath.horizontalLineToRelative(-2.0F);
                        tunePath.verticalLineToRelative(6.0F);
                        tunePath.horizontalLineToRelative(2.0F);
                        tunePath.close();
                        // Mirrors the previous shape on the middle row: a bar from x 3 to 7
                        // between y 11 and 13, joined to an upright at x 7 to 9 from y 9 to 15.
                        tunePath.moveTo(7.0F, 9.0F);
                        tunePath.verticalLineToRelative(2.0F);
                        tunePath.lineTo(3.0F, 11.0F);
                        tunePath.verticalLineToRelative(2.0F);
                        tunePath.horizontalLineToRelative(4.0F);
                        tunePath.verticalLineToRelative(2.0F);
                        tunePath.horizontalLineToRelative(2.0F);
                        tunePath.lineTo(9.0F, 9.0F);
                        tunePath.lineTo(7.0F, 9.0F);
                        tunePath.close();
                        // Plain bar from x 11 to 21 between y 11 and 13.
                        tunePath.moveTo(21.0F, 13.0F);
                        tunePath.verticalLineToRelative(-2.0F);
                        tunePath.lineTo(11.0F, 11.0F);
                        tunePath.verticalLineToRelative(2.0F);
                        tunePath.horizontalLineToRelative(10.0F);
                        tunePath.close();
                        // Top-row knob: an upright at x 15 to 17 from y 3 to 9, joined to a bar
                        // from x 17 to 21 between y 5 and 7.
                        tunePath.moveTo(15.0F, 9.0F);
                        tunePath.horizontalLineToRelative(2.0F);
                        tunePath.lineTo(17.0F, 7.0F);
                        tunePath.horizontalLineToRelative(4.0F);
                        tunePath.lineTo(21.0F, 5.0F);
                        tunePath.horizontalLineToRelative(-4.0F);
                        tunePath.lineTo(17.0F, 3.0F);
                        tunePath.horizontalLineToRelative(-2.0F);
                        tunePath.verticalLineToRelative(6.0F);
                        tunePath.close();
                        // All six subpaths go in as one path filled with the black SolidFill, so
                        // the icon is a single filled shape.
                        VectorIconBuilder.addPath(tuneBuilder, tunePath.nodes, tuneFill);
                        tuneIcon = tuneBuilder.build();
                        // Stored before drawing, so the next call on any instance finds it
                        // non-null and skips this block.
                        ComposerUpdater.tuneIcon = tuneIcon;
                    }
                    // Drawn with a null description and the modifier built from the empty modifier
                    // and 18.0F; branch 6 draws its icon the same way.
                    StatusIconKt.StatusIcon(tuneIcon, null, androidx.compose.foundation.layout.b.h(companion, 18.0F), 0L, composer3, 432, 8);
                }
                return unit;
            case 5:
                UiComposer composerWhitelist = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerWhitelist.isSkipping()) {
                    composerWhitelist.skipToGroupEnd();
                } else {
                    // Whitelist counterpart of branch 3, identical except for the label.
                    Texts.text("白名单模式", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerWhitelist, 6, 0, 131070);
                }
                return unit;
            case 6:
                UiComposer composer4 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.isSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Unlike branches 4, 8, 11 and 12, the icon comes ready-made from
                    // ModeIcons.listModeIcon(), so nothing is built or cached in this class.
                    StatusIconKt.StatusIcon(ModeIcons.listModeIcon(), null, androidx.compose.foundation.layout.b.h(companion, 18.0F), 0L, composer4, 432, 8);
                }
                return unit;
            case 7:
                UiComposer composerSearchHint = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerSearchHint.isSkipping()) {
                    composerSearchHint.skipToGroupEnd();
                } else {
                    // Placeholder text for searching by app or package name.
                    Texts.text("搜索应用或包名", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerSearchHint, 6, 0, 131070);
                }
                return unit;
            case 8:
                UiComposer composer5 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.isSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // Cached on ComposerUpdater beside the tune icon from branch 4, in its own
                    // field.
                    VectorIcon searchIcon = ComposerUpdater.searchIcon;
                    if (searchIcon == null) {
                        VectorIconBuilder searchBuilder = new VectorIconBuilder("Filled.Search", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int searchFillType = VectorDefaults.fillType;
                        SolidFill searchFill = new SolidFill(ColorValues.black);
                        PathMaker searchPath = new PathMaker(0);
                        // Outer subpath: curves form a circle of radius 6.5 centered at (9.5,9.5),
                        // ending at (9.5,16). A handle then runs from near (14,15.5) to the corner
                        // points (19,20.49) and (20.49,19), and returns to (15.5,14).
                        searchPath.moveTo(15.5F, 14.0F);
                        searchPath.horizontalLineToRelative(-0.79F);
                        searchPath.lineToRelative(-0.28F, -0.27F);
                        searchPath.curveTo(15.41F, 12.59F, 16.0F, 11.11F, 16.0F, 9.5F);
                        searchPath.curveTo(16.0F, 5.91F, 13.09F, 3.0F, 9.5F, 3.0F);
                        searchPath.reflectiveCurveTo(3.0F, 5.91F, 3.0F, 9.5F);
                        searchPath.reflectiveCurveTo(5.91F, 16.0F, 9.5F, 16.0F);
                        searchPath.curveToRelative(1.61F, 0.0F, 3.09F, -0.59F, 4.23F, -1.57F);
                        searchPath.lineToRelative(0.27F, 0.28F);
                        searchPath.verticalLineToRelative(0.79F);
                        searchPath.lineToRelative(5.0F, 4.99F);
                        searchPath.lineTo(20.49F, 19.0F);
                        searchPath.lineToRelative(-4.99F, -5.0F);
                        searchPath.close();
                        // Inner circle of radius 4.5 around the same center, traced in the
                        // opposite direction to the outer one.
                        searchPath.moveTo(9.5F, 14.0F);
                        searchPath.curveTo(7.01F, 14.0F, 5.0F, 11.99F, 5.0F, 9.5F);
                        searchPath.reflectiveCurveTo(7.01F, 5.0F, 9.5F, 5.0F);
                        searchPath.reflectiveCurveTo(14.0F, 7.01F, 14.0F, 9.5F);
                        searchPath.reflectiveCurveTo(11.99F, 14.0F, 9.5F, 14.0F);
                        searchPath.close();
                        VectorIconBuilder.addPath(searchBuilder, searchPath.nodes, searchFill);
                        searchIcon = searchBuilder.build();
                        ComposerUpdater.searchIcon = searchIcon;
                    }
                    // Drawn with a null description and no modifier, unlike the tune icon.
                    StatusIconKt.StatusIcon(searchIcon, null, null, 0L, composer5, 48, 12);
                }
                return unit;
            case 9:
                UiComposer composerAddKeyword = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerAddKeyword.isSkipping()) {
                    composerAddKeyword.skipToGroupEnd();
                } else {
                    // Label for adding a keyword.
                    Texts.text("添加关键词", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerAddKeyword, 6, 0, 131070);
                }
                return unit;
            case 10:
                UiComposer composer6 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.isSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // Style and hint color are read from composer locals at draw time, so they
                    // follow whatever values the composer provides.
                    TextStyleSpec emptyStyle = ((TypeScale) composer6.consume(TypographyLocal.LOCAL)).bodyStyle;
                    long emptyColor = ((ColorPalette) composer6.consume(ColorSchemeLocal.LOCAL)).hintColor;
                    // Empty-list message. It is the only text in this class given a modifier (the
                    // companion modifier passed with 12.0F), a color and a style.
                    Texts.text("暂无自定义关键词", androidx.compose.foundation.layout.a.g(companion, 12.0F), emptyColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, emptyStyle, composer6, 54, 0, 65528);
                }
                return unit;
            case 11:
                UiComposer composer7 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.isSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    // Cached on ScaffoldUtils rather than ComposerUpdater.
                    VectorIcon closeIcon = ScaffoldUtils.closeIcon;
                    if (closeIcon == null) {
                        VectorIconBuilder closeBuilder = new VectorIconBuilder("Filled.Close", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int closeFillType = VectorDefaults.fillType;
                        SolidFill closeFill = new SolidFill(ColorValues.black);
                        PathMaker closePath = new PathMaker(0);
                        // Twelve points trace an X centered at (12,12). Each arm is a diagonal
                        // band 1.41 wide, running from a corner near (5,5), (19,5), (5,19) or
                        // (19,19) to the center.
                        closePath.moveTo(19.0F, 6.41F);
                        closePath.lineTo(17.59F, 5.0F);
                        closePath.lineTo(12.0F, 10.59F);
                        closePath.lineTo(6.41F, 5.0F);
                        closePath.lineTo(5.0F, 6.41F);
                        closePath.lineTo(10.59F, 12.0F);
                        closePath.lineTo(5.0F, 17.59F);
                        closePath.lineTo(6.41F, 19.0F);
                        closePath.lineTo(12.0F, 13.41F);
                        closePath.lineTo(17.59F, 19.0F);
                        closePath.lineTo(19.0F, 17.59F);
                        closePath.lineTo(13.41F, 12.0F);
                        closePath.close();
                        VectorIconBuilder.addPath(closeBuilder, closePath.nodes, closeFill);
                        closeIcon = closeBuilder.build();
                        ScaffoldUtils.closeIcon = closeIcon;
                    }
                    // Passes a text description, unlike branches 4 and 8, which pass null.
                    StatusIconKt.StatusIcon(closeIcon, "删除", null, 0L, composer7, 48, 12);
                }
                return unit;
            case 12:
                UiComposer composer8 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.isSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    VectorIcon backIcon = ArrowIcons.arrowBack;
                    if (backIcon == null) {
                        // The only builder here whose boolean argument is true; the icon name
                        // marks it as auto-mirrored.
                        VectorIconBuilder backBuilder = new VectorIconBuilder("AutoMirrored.Filled.ArrowBack", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                        int backFillType = VectorDefaults.fillType;
                        SolidFill backFill = new SolidFill(ColorValues.black);
                        PathMaker backPath = new PathMaker(0);
                        // Left-pointing arrow: a shaft from x 20 back to 7.83 between y 11 and 13,
                        // and a head with its tip at (4,12) and edges running to (12,4) and
                        // (12,20).
                        backPath.moveTo(20.0F, 11.0F);
                        backPath.horizontalLineTo(7.83F);
                        backPath.lineToRelative(5.59F, -5.59F);
                        backPath.lineTo(12.0F, 4.0F);
                        backPath.lineToRelative(-8.0F, 8.0F);
                        backPath.lineToRelative(8.0F, 8.0F);
                        backPath.lineToRelative(1.41F, -1.41F);
                        backPath.lineTo(7.83F, 13.0F);
                        backPath.horizontalLineTo(20.0F);
                        backPath.verticalLineToRelative(-2.0F);
                        backPath.close();
                        VectorIconBuilder.addPath(backBuilder, backPath.nodes, backFill);
                        backIcon = backBuilder.build();
                        // Stored on ArrowIcons, so every later back-icon draw reuses it.
                        ArrowIcons.arrowBack = backIcon;
                    }
                    StatusIconKt.StatusIcon(backIcon, "返回", null, 0L, composer8, 48, 12);
                }
                return unit;
            case 13:
                UiComposer composerClearLog = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerClearLog.isSkipping()) {
                    composerClearLog.skipToGroupEnd();
                } else {
                    // Label for clearing the log.
                    Texts.text("清空日志", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerClearLog, 6, 0, 131070);
                }
                return unit;
            case 14:
                UiComposer composerClearRange = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerClearRange.isSkipping()) {
                    composerClearRange.skipToGroupEnd();
                } else {
                    // Prompt asking the user to choose which range to clear.
                    Texts.text("选择清空范围：", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerClearRange, 6, 0, 131070);
                }
                return unit;
            case 15:
                UiComposer composer9 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer9.isSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    // Passes 0 rather than branch 1's updateChangedFlags(1), and only after the
                    // skip check.
                    SectionContent.render(0, composer9);
                }
                return unit;
            case 16:
                UiComposer composer10 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer10.isSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    OptionContent.render(false, composer10, 384);
                }
                return unit;
            case 17:
                UiComposer composer11 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer11.isSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    // Several branches are identical: 17, 23 and 28; 18, 24 and default; 19, 21
                    // and 25; and 20, 22 and 27. Changing one of them leaves its twins as they
                    // were.
                    StatusIconKt.StatusIcon(UiComponents.moveUpIcon(), "上移", null, 0L, composer11, 48, 12);
                }
                return unit;
            case 18:
                UiComposer composer12 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.isSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    StatusIconKt.StatusIcon(CloseableUtils.moveDownIcon(), "下移", null, 0L, composer12, 48, 12);
                }
                return unit;
            case 19:
                UiComposer composer13 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.isSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    StatusIconKt.StatusIcon(CloseableUtils.editIcon(), "编辑", null, 0L, composer13, 48, 12);
                }
                return unit;
            case 20:
                UiComposer composer14 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer14.isSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    StatusIconKt.StatusIcon(MiscIcons.deleteIcon(), "删除", null, 0L, composer14, 48, 12);
                }
                return unit;
            case 21:
                UiComposer composer15 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer15.isSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    StatusIconKt.StatusIcon(CloseableUtils.editIcon(), "编辑", null, 0L, composer15, 48, 12);
                }
                return unit;
            case 22:
                UiComposer composer16 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer16.isSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    StatusIconKt.StatusIcon(MiscIcons.deleteIcon(), "删除", null, 0L, composer16, 48, 12);
                }
                return unit;
            case 23:
                UiComposer composer17 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer17.isSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    StatusIconKt.StatusIcon(UiComponents.moveUpIcon(), "上移", null, 0L, composer17, 48, 12);
                }
                return unit;
            case 24:
                UiComposer composer18 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer18.isSkipping()) {
                    composer18.skipToGroupEnd();
                } else {
                    StatusIconKt.StatusIcon(CloseableUtils.moveDownIcon(), "下移", null, 0L, composer18, 48, 12);
                }
                return unit;
            case 25:
                UiComposer composer19 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer19.isSkipping()) {
                    composer19.skipToGroupEnd();
                } else {
                    StatusIconKt.StatusIcon(CloseableUtils.editIcon(), "编辑", null, 0L, composer19, 48, 12);
                }
                return unit;
            case 26:
                UiComposer composerBarkHelp = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerBarkHelp.isSkipping()) {
                    composerBarkHelp.skipToGroupEnd();
                } else {
                    Texts.text("Bark 配置帮助", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerBarkHelp, 6, 0, 131070);
                }
                return unit;
            case 27:
                UiComposer composer20 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer20.isSkipping()) {
                    composer20.skipToGroupEnd();
                } else {
                    StatusIconKt.StatusIcon(MiscIcons.deleteIcon(), "删除", null, 0L, composer20, 48, 12);
                }
                return unit;
            case 28:
                UiComposer composer21 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer21.isSkipping()) {
                    composer21.skipToGroupEnd();
                } else {
                    StatusIconKt.StatusIcon(UiComponents.moveUpIcon(), "上移", null, 0L, composer21, 48, 12);
                }
                return unit;
            default:
                UiComposer composer22 = (UiComposer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer22.isSkipping()) {
                    composer22.skipToGroupEnd();
                } else {
                    StatusIconKt.StatusIcon(CloseableUtils.moveDownIcon(), "下移", null, 0L, composer22, 48, 12);
                }
                return unit;
        }
    }
}
