/*
 * Draws tinted icons with optional accessibility labels. IconWithLabel resolves its default
 * modifier and color, turns the vector into a painter with cq0.q and delegates to PainterIcon.
 * PainterIcon remembers a color filter keyed on the color and a semantics lambda keyed on the
 * label. When the painter's size gives no usable dimensions it falls back to a fixed 24-unit size.
 * Each function registers a restart lambda holding its original arguments and flags, so the same
 * call can be replayed when its scope is invalidated.
 */
package unnamed;

public abstract class StatusIconKt {
    /**
     * Fallback size modifier applied when the painter reports no usable intrinsic size.
     */
    public static final eu0 iconSize = androidx.compose.foundation.layout.b.h(bu0.a, 24.0F);

    /**
     * Each parameter owns a three-bit group of changed, starting at bit 1. In defaultBits, bit 4
     * marks modifier and bit 8 marks color as defaulted.
     */
    public static final void IconWithLabel(te0 icon, String label, eu0 modifier, long color, pq composer, int changed, int defaultBits) {
        composer.S(-126890956);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(label) ? 32 : 16;
        }
        int modifierDefault = defaultBits & 4;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.f(modifier) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= (defaultBits & 8) == 0 && composer.e(color) ? 2048 : 1024;
        }
        eu0 usedModifier;
        // 0x493 keeps bit 0 and the low two bits of each group; 1170 means every group reads
        // 0b010, so drawing is skipped only when all four arguments are unchanged and the composer
        // allows skipping.
        if ((dirty & 0x493) == 1170 && composer.x()) {
            composer.L();
            usedModifier = modifier;
        } else {
            composer.N();
            // When only defaults are being refreshed, the given modifier and color are kept and
            // the color's dirty bits are cleared.
            if ((changed & 1) != 0 && !composer.w()) {
                composer.L();
                if ((defaultBits & 8) != 0) {
                    dirty &= ~0x1c00;
                }
            } else {
                if (modifierDefault != 0) {
                    modifier = bu0.a;
                }
                if ((defaultBits & 8) != 0) {
                    // A defaulted color is read from field a of the um found under is.a.
                    color = ((um) composer.k(is.a)).a;
                    dirty &= ~0x1c00;
                }
            }
            usedModifier = modifier;
            composer.q();
            // The label, modifier and color bits are forwarded as they are, and the icon's group
            // is replaced with the constant 8, because PainterIcon receives a painter, not the
            // icon.
            PainterIcon(cq0.q(icon, composer), label, usedModifier, color, composer, dirty & 0x70 | 8 | dirty & 0x380 | dirty & 0x1c00);
        }
        ub1 scope = composer.r();
        if (scope != null) {
            // The restart lambda stores the resolved modifier but the caller's original changed
            // and defaultBits.
            scope.d = new IconWithLabelRestart(icon, label, usedModifier, color, changed, defaultBits);
        }
    }

    public static final void PainterIcon(h41 painter, String label, eu0 modifier, long color, pq composer, int changed) {
        composer.S(-2142239481);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.h(painter) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(label) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(modifier) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.e(color) ? 2048 : 1024;
        }
        if ((dirty & 0x493) == 1170 && composer.x()) {
            composer.L();
        } else {
            composer.N();
            if ((changed & 1) != 0 && !composer.w()) {
                composer.L();
            }
            composer.q();
            // The filter is rebuilt when the color's bits mark it changed, when composer.e reports
            // a change on an uncertain state, or when the slot is empty.
            boolean colorChanged = (dirty & 0x1c00 ^ 0xc00) > 2048 && composer.e(color) || (dirty & 0xc00) == 2048;
            Object filter = composer.G();
            zk1 empty = hq.a;
            if (colorChanged || filter == empty) {
                // A color equal to um.g gives no filter, so the painter is drawn untinted; any
                // other color builds an hf with mode 5.
                filter = um.d(color, um.g) ? null : new hf(color, 5, jf.a.a(color, 5));
                composer.a0(filter);
            }
            hf colorFilter = (hf) filter;
            composer.Q(-2144891392);
            eu0 extraModifier = bu0.a;
            eu0 semanticsModifier;
            // A null label adds no semantics; a non-null label's lambda is rebuilt only when its
            // bits mark it changed.
            if (label != null) {
                boolean labelChanged = (dirty & 0x70) == 32;
                Object describe = composer.G();
                if (labelChanged || describe == empty) {
                    describe = new ClickLambda(1, label);
                    composer.a0(describe);
                }
                semanticsModifier = ol1.a(extraModifier, false, (eb0) describe);
            } else {
                semanticsModifier = extraModifier;
            }
            composer.p(false);
            // Use the default icon size when the painter's intrinsic size is unspecified or infinite
            if (!ns1.b(painter.d(), 9205357640488583168L)) {
                long intrinsicSize = painter.d();
                if (Float.isInfinite(ns1.e(intrinsicSize)) && Float.isInfinite(ns1.c(intrinsicSize))) {
                    extraModifier = iconSize;
                }
            } else {
                extraModifier = iconSize;
            }
            // The caller's modifier comes first, then the size, then the painter drawing with the
            // filter, and the semantics last.
            ag.a(androidx.compose.ui.draw.a.d(modifier.w(extraModifier), painter, null, ms.a, 0.0F, colorFilter, 22).w(semanticsModifier), composer, 0);
        }
        ub1 scope = composer.r();
        if (scope != null) {
            scope.d = new PainterIconRestart(painter, label, modifier, color, changed);
        }
    }
}
