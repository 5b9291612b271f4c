/*
 * Builds the forwarding status section from observed state as a composable lambda whose branch is
 * picked by variant. Any variant other than 0 copies its fields into a fresh variant-0 instance
 * and hands that, wrapped by vw.N, to a titled section card. Variant 0 draws the card's body: a
 * toggle card for forwarding with a cached power icon and a remembered toggle handler, then one
 * link row per channel type that has usable destinations, then a fallback row when none do, then a
 * log row. All fields must be assigned before c runs, because both branches read them without null
 * checks.
 */
package unnamed;

import com.a2i.forwarder.A2iApp;
import com.a2i.forwarder.model.BarkServer;
import com.a2i.forwarder.model.EmailServer;
import com.a2i.forwarder.model.MeowServer;
import com.a2i.forwarder.model.NtfyServer;
import com.a2i.forwarder.model.SmsTarget;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ForwardStatusContent implements hb0 {
    public A2iApp app;
    public cb0 onManageClick;
    public cb0 onLogClick;
    public yv0 forwardingEnabled;
    public yv0 barkServers;
    public yv0 ntfyServers;
    public yv0 meowServers;
    public yv0 emailServers;
    public yv0 smsTargets;
    /**
     * 0 selects the card body; every other value selects the outer wrapper that builds a variant-0
     * instance.
     */
    public final int variant;

    public ForwardStatusContent(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object c(Object p1, Object p2, Object p3) {
        int variant = this.variant;
        i52 unit = i52.a;
        switch (variant) {
            case 0:
                {
                    A2iApp app = this.app;
                    cb0 onManageClick = this.onManageClick;
                    cb0 onLogClick = this.onLogClick;
                    su1 forwardingEnabled = this.forwardingEnabled;
                    su1 barkServers = this.barkServers;
                    su1 ntfyServers = this.ntfyServers;
                    su1 meowServers = this.meowServers;
                    su1 emailServers = this.emailServers;
                    su1 smsTargets = this.smsTargets;
                    pq composer = (pq) p2;
                    int changed = (Integer) p3;
                    // Skip when the composer reports nothing changed
                    if ((changed & 0x11) == 16 && composer.x()) {
                        composer.L();
                    } else {
                        // The subtitle text and the toggle's checked state both come from
                        // forwardingEnabled, read once for each.
                        String title = ((Boolean) forwardingEnabled.getValue()).booleanValue() ? "新通知会继续多通道转发" : "当前已暂停所有转发";
                        boolean booleanValue = (Boolean) forwardingEnabled.getValue();
                        // The icon lives in the static cq0.a_2, so the path below is built only
                        // while that field is still null and is reused on later calls.
                        te0 imageVector = cq0.a_2;
                        if (imageVector == null) {
                            // Lazily build and cache the power icon
                            se0 builder = new se0("Filled.PowerSettingsNew", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = b72.a;
                            xt1 fill = new xt1(um.b);
                            a51 path = new a51(0);
                            path.i(13.0F, 3.0F);
                            path.f(-2.0F);
                            path.n(10.0F);
                            path.f(2.0F);
                            path.g(13.0F, 3.0F);
                            path.b();
                            path.i(17.83F, 5.17F);
                            path.h(-1.42F, 1.42F);
                            path.c(17.99F, 7.86F, 19.0F, 9.81F, 19.0F, 12.0F);
                            path.d(0.0F, 3.87F, -3.13F, 7.0F, -7.0F, 7.0F);
                            path.k(-7.0F, -3.13F, -7.0F, -7.0F);
                            path.d(0.0F, -2.19F, 1.01F, -4.14F, 2.58F, -5.42F);
                            path.g(6.17F, 5.17F);
                            path.c(4.23F, 6.82F, 3.0F, 9.26F, 3.0F, 12.0F);
                            path.d(0.0F, 4.97F, 4.03F, 9.0F, 9.0F, 9.0F);
                            path.k(9.0F, -4.03F, 9.0F, -9.0F);
                            path.d(0.0F, -2.74F, -1.23F, -5.18F, -3.17F, -6.83F);
                            path.b();
                            se0.b(builder, path.d, fill);
                            imageVector = builder.d();
                            cq0.a_2 = imageVector;
                        }
                        long iconTint;
                        // Enabled forwarding tints the icon with field a of the zm read from an.a,
                        // disabled with field s; each branch opens its own group key.
                        if ((Boolean) forwardingEnabled.getValue()) {
                            composer.Q(1602612974);
                            iconTint = ((zm) composer.k(an.a)).a;
                        } else {
                            composer.Q(1602614231);
                            iconTint = ((zm) composer.k(an.a)).s;
                        }
                        composer.p(false);
                        // The handler is rebuilt only when app differs from the remembered value
                        // or the slot is still empty, so the toggle keeps one instance between
                        // recompositions.
                        boolean appChanged = composer.h(app);
                        Object toggle = composer.G();
                        if (appChanged || toggle == hq.a) {
                            ToggleHandler handler = new ToggleHandler(4);
                            toggle = handler;
                            handler.app = app;
                            // The fence orders the write of handler.app before the handler is
                            // stored in the composer slot, so readers of that slot see the field
                            // set.
                            VarHandle.storeStoreFence();
                            composer.a0(toggle);
                        }
                        ScaffoldUtils.toggleCard("通知转发", title, booleanValue, imageVector, iconTint, (eb0) toggle, composer, 6, 0);
                        // Each channel list keeps only enabled entries whose required field is
                        // rejected by ov1.n0. For example, three Bark servers where one is
                        // disabled and one has a device key ov1.n0 accepts leave one item.
                        Iterable barkValues = (List) barkServers.getValue();
                        ArrayList barkItems = new ArrayList<>();
                        for (Object item : barkValues) {
                            BarkServer server = (BarkServer) item;
                            if (server.getEnabled() && !ov1.n0(server.getDeviceKey())) {
                                barkItems.add(item);
                            }
                        }
                        Iterable ntfyValues = (List) ntfyServers.getValue();
                        ArrayList ntfyItems = new ArrayList<>();
                        for (Object item : ntfyValues) {
                            NtfyServer server = (NtfyServer) item;
                            if (server.getEnabled() && !ov1.n0(server.getTopic())) {
                                ntfyItems.add(item);
                            }
                        }
                        Iterable meowValues = (List) meowServers.getValue();
                        ArrayList meowItems = new ArrayList<>();
                        for (Object item : meowValues) {
                            MeowServer server = (MeowServer) item;
                            // Meow servers need both the server and the device key to pass, unlike
                            // the other types, which test one field.
                            if (server.getEnabled() && !ov1.n0(server.getServer()) && !ov1.n0(server.getDeviceKey())) {
                                meowItems.add(item);
                            }
                        }
                        Iterable emailValues = (List) emailServers.getValue();
                        ArrayList emailItems = new ArrayList<>();
                        for (Object item : emailValues) {
                            EmailServer server = (EmailServer) item;
                            if (server.getEnabled() && !ov1.n0(server.getHost())) {
                                emailItems.add(item);
                            }
                        }
                        Iterable smsValues = (List) smsTargets.getValue();
                        ArrayList smsItems = new ArrayList<>();
                        for (Object item : smsValues) {
                            SmsTarget target = (SmsTarget) item;
                            if (target.getEnabled() && !ov1.n0(target.getNumber())) {
                                smsItems.add(item);
                            }
                        }
                        // Pairs each display label with its filtered list in a fixed order: Bark,
                        // ntfy, Meow, email, SMS.
                        Iterable groups = om.S(new j41[]{new j41("Bark", barkItems), new j41("ntfy", ntfyItems),
                                new j41("Meow", meowItems), new j41("邮件", emailItems), new j41("短信", smsItems)});
                        // Channels whose filtered list is empty are dropped, so only types with at
                        // least one usable destination get a row.
                        ArrayList pairs = new ArrayList<>();
                        for (Object group : groups) {
                            if (!((Collection) ((j41) group).e).isEmpty()) {
                                pairs.add(group);
                            }
                        }
                        composer.Q(1602645588);
                        int size = pairs.size();
                        int index = 0;
                        // Index-based loop over the kept pairs; index is advanced before the body,
                        // so the loop still ends after size steps.
                        while (index < size) {
                            Object next = pairs.get(index);
                            index++;
                            j41 pair = (j41) next;
                            String channel = (String) pair.d;
                            List destinations = (List) pair.e;
                            // Builds a heading such as "Bark（2 个启用）" from the label and the count
                            // of enabled destinations.
                            String str = channel + "（" + destinations.size() + " 个启用）";
                            ArrayList names = new ArrayList<>(om.y(destinations, 10));
                            // The name comes from whichever of the five types the item is. An SMS
                            // target with a null name gives an empty string.
                            for (Object item : destinations) {
                                String name = item instanceof BarkServer ? ((BarkServer) item).getName() : null;
                                if (name == null) {
                                    if (item instanceof NtfyServer) {
                                        name = ((NtfyServer) item).getName();
                                    } else {
                                        name = item instanceof MeowServer ? ((MeowServer) item).getName() : null;
                                        if (name == null) {
                                            name = item instanceof EmailServer ? ((EmailServer) item).getName() : null;
                                            if (name == null) {
                                                String str2 = item instanceof SmsTarget ? ((SmsTarget) item).getName() : null;
                                                name = str2 == null ? "" : str2;
                                            }
                                        }
                                    }
                                }
                                names.add(name);
                            }
                            // The names go to nm.C0 with " · " as separator, and " · 点击管理" is
                            // appended; every row opens the same onManageClick callback.
                            ScaffoldUtils.linkRow(str, nm.C0(names, " · ", null, null, null, 62)
                                    .concat(" · 点击管理"), nq0.m(), ((zm) composer.k(an.a)).f, onManageClick, composer,
                                    0, 0);
                        }
                        composer.p(false);
                        // With no usable destination in any channel, a single row points the user
                        // to the settings through onManageClick instead.
                        if (pairs.isEmpty()) {
                            composer.Q(-1856884856);
                            ScaffoldUtils.linkRow("未启用任何服务器", "进入设置添加并启用转发通道",
                                    nq0.m(), ((zm) composer.k(an.a)).f, onManageClick, composer, 54, 0);
                            composer.p(false);
                        } else {
                            composer.Q(-1856559077);
                            composer.p(false);
                        }
                        // The log row is drawn whatever the channel state and uses field a of the
                        // zm read from an.a as its tint, the same source as the enabled icon tint.
                        ScaffoldUtils.linkRow("查看转发日志", "最近 300 条处理记录",
                                ct0.F(), ((zm) composer.k(an.a)).a, onLogClick, composer, 54, 0);
                    }
                    return unit;
                }
            default:
                {
                    A2iApp app = this.app;
                    cb0 onManageClick = this.onManageClick;
                    cb0 onLogClick = this.onLogClick;
                    yv0 forwardingEnabled = this.forwardingEnabled;
                    yv0 barkServers = this.barkServers;
                    yv0 ntfyServers = this.ntfyServers;
                    yv0 meowServers = this.meowServers;
                    yv0 emailServers = this.emailServers;
                    yv0 smsTargets = this.smsTargets;
                    pq composer = (pq) p2;
                    int changed = (Integer) p3;
                    if ((changed & 0x11) == 16 && composer.x()) {
                        composer.L();
                    } else {
                        // The outer branch builds a new variant-0 instance on each run and passes
                        // it the same state holders and callbacks it was given.
                        ForwardStatusContent content = new ForwardStatusContent(0);
                        content.app = app;
                        content.onManageClick = onManageClick;
                        content.onLogClick = onLogClick;
                        content.forwardingEnabled = forwardingEnabled;
                        content.barkServers = barkServers;
                        content.ntfyServers = ntfyServers;
                        content.meowServers = meowServers;
                        content.emailServers = emailServers;
                        content.smsTargets = smsTargets;
                        // Orders the field writes before the instance is passed on to vw.N, under
                        // group key 403901831.
                        VarHandle.storeStoreFence();
                        // The section card receives a null second argument, 0L, the wrapped body
                        // and the constant flags 1573254 and 58.
                        ScaffoldUtils.sectionCard("运行状态", null,
                                "转发能力、目标服务器和日志入口",
                                0L, vw.N(403901831, content, composer), composer, 1573254, 58);
                    }
                    return unit;
                }
        }
    }
}
