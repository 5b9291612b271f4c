/*
 * Draws one forwarding-server card into the composer and wires its send button. The kind passed to
 * the constructor decides how the stored server object is cast and summarised. The caller fills
 * the public fields and then calls invoke with a composer and a change mask. invoke copies the
 * fields into locals, then either skips the whole body or emits a padded column with three parts:
 * a header row (enabled switch, title, disabled tag, send button and two action buttons), a detail
 * row (address lines plus two toggle buttons) and an optional status line. Kind 2 is delegated to
 * renderEmailServer, which draws the same layout for an email server.
 */
package unnamed;

import com.a2i.forwarder.A2iApp;
import com.a2i.forwarder.model.BarkServer;
import com.a2i.forwarder.model.EmailServer;
import com.a2i.forwarder.model.MeowServer;
import com.a2i.forwarder.model.NtfyServer;

import java.lang.invoke.VarHandle;

/**
 * 转发服务器卡片内容；kind 选择服务器类型：0 ntfy，1 Bark，2 邮件，其余 Meow。
 */
public final class ServerCardContent implements ComposeContent {
	/**
	 * Branch selector read by invoke on every call. Because it is final, one instance always draws
	 * the same server type. The server field must hold the matching class, or the cast at the top
	 * of the branch throws ClassCastException.
	 */
	public final int $kind;
	/**
	 * Compared by the composer together with server; a change to either one rebuilds the
	 * remembered send action, which receives this reference as its app.
	 */
	public A2iApp app;
	/**
	 * Read on every pass and cast to Boolean, so its value must be a non-null Boolean or unboxing
	 * throws. It is also handed to both the send action and its label lambda as their busyState.
	 */
	public ActionCallback expandedState;
	/**
	 * Passed unchanged to the enabled switch in the header row, together with the server's current
	 * enabled flag; this class never calls it itself.
	 */
	public ClickHandler enabledSwitchState;
	/**
	 * Typed Object so one field serves all four kinds. Each branch casts it to NtfyServer,
	 * BarkServer, EmailServer or MeowServer, and its enabled flag decides whether the disabled tag
	 * is drawn.
	 */
	public Object server;
	/**
	 * primaryButton and secondaryButton are the last two header buttons. Every kind passes them
	 * with a constant false flag and with static, per-kind content taken from TweenFactory.
	 */
	public Action primaryButton;
	public Action secondaryButton;
	/**
	 * firstToggle and secondToggle sit at the end of the detail row. Their paired booleans are
	 * negated before being passed, so a checked toggle passes false and an unchecked one passes
	 * true.
	 */
	public Action firstToggle;
	public boolean firstToggleChecked;
	public Action secondToggle;
	public boolean secondToggleChecked;
	/**
	 * Declared as ActionCallback but assigned to a StateReader local in every branch, which
	 * compiles only because ActionCallback is a StateReader. Its value is cast to String, and a
	 * null value hides the status line.
	 */
	public ActionCallback statusState;

	/**
	 * Sets only the kind. Every other field stays null or false until the caller assigns it.
	 * invoke dereferences server, expandedState and statusState, so those three must be set before
	 * the first call.
	 */
	public ServerCardContent(int kind){
		this.$kind=kind;
	}
	/**
	 * composerObj must be a UiComposer and changedObj an Integer, because both are cast without
	 * checks. Every path returns UnitValue.INSTANCE, so the result carries no data.
	 */
	@Override
	public final Object invoke(Object composerObj,Object changedObj) {
		// Kinds 0 and 1 and the default are drawn inline, and kind 2 is delegated. Any other
		// value, such as 7 or -1, falls to default and is drawn as a Meow server.
		switch($kind){
		case 0:{
			// Copying every field into final locals first means the whole pass works from one
			// snapshot, including values that are read late, such as statusState.
			final NtfyServer server = (NtfyServer) this.server;
			final ClickHandler enabledSwitchState = this.enabledSwitchState;
			final A2iApp app = this.app;
			final Action primaryButton = this.primaryButton;
			final Action secondaryButton = this.secondaryButton;
			final ActionCallback expandedState = this.expandedState;
			final StateReader statusState = this.statusState;
			final Action firstToggle = this.firstToggle;
			final boolean firstToggleChecked = this.firstToggleChecked;
			final Action secondToggle = this.secondToggle;
			final boolean secondToggleChecked = this.secondToggleChecked;

			UiComposer composer = (UiComposer)composerObj;
			// Only the low two bits of the mask are tested. A mask whose low bits are 2 (for
			// example 2 or 6, since 6&3 is 2), together with canSkip() returning true, skips the
			// group and emits nothing. Any other mask, such as 0 or 3, forces a full redraw.
			if(((Integer)changedObj&0x3)==2&&composer.canSkip()){
				composer.skipGroup();
			}
			else{
				// Every modifier below starts again from this root rather than from the padded
				// one, so the four values 4, 2, 4 and 6 apply only to the outer column.
				ModifierRoot modifier=ModifierRoot.INSTANCE;
				UiModifier paddedModifier=androidx.compose.foundation.layout.a.j(modifier,4f,2f,4f,6f);
				// Each node follows the same order: compute the policy, read keyHash and
				// currentLocals, materialize the modifier, then start the node. All of these must
				// be ready before startNode, because they are written into the node right after it
				// is created or reused.
				ColumnPolicy rowPolicy=ColumnPolicies.columnPolicy(CoroutineBuilders.columnTop,composer,0);
				int keyHash1=composer.keyHash;
				LocalsMap density1=composer.currentLocals();
				UiModifier columnModifier=ComposeSupport.materialize(composer,paddedModifier);
				// This single factory is reused for all five nodes the branch opens.
				ComposeNodeFactory nodeFactory=ComposeConstants.verticalAlignment;
				composer.startNode();
				// On the first composition the composer is inserting, so a new node is built from
				// the factory. On later passes the existing node is reused, and the setters below
				// update it in place.
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposeKey alignCenterKey=ComposeConstants.alignCenter;
				// The keyed updates write the layout policy, the locals map, the key hash and the
				// materialized modifier into the current node, always in this order.
				ComposerUpdater.set(composer,alignCenterKey,rowPolicy);
				ComposeKey alignBottomKey=ComposeConstants.alignBottom;
				ComposerUpdater.set(composer,alignBottomKey,density1);
				ComposeKey alignStartKey=ComposeConstants.alignStart;
				// The key hash is written only when inserting, or when the remembered slot no
				// longer matches the current hash, so repeat passes at the same position leave it
				// alone.
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash1)){
					ComposerHelper.updateKeyHash(keyHash1,composer,keyHash1,alignStartKey);
				}
				ComposeKey alignTopKey=ComposeConstants.alignTop;
				ComposerUpdater.set(composer,alignTopKey,columnModifier);
				// The same measurePolicy and arrangement are shared by all three row nodes in the
				// card.
				MailSender measurePolicy=JobKey.centerVertically;
				HorizontalArrangement alignment=CoroutineBuilders.rowStart;
				RowPolicy measured1=RowPolicies.rowPolicy(alignment,measurePolicy,composer,48);
				int keyHash2=composer.keyHash;
				LocalsMap density2=composer.currentLocals();
				UiModifier innerModifier=ComposeSupport.materialize(composer,modifier);
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposerUpdater.set(composer,alignCenterKey,measured1);
				ComposerUpdater.set(composer,alignBottomKey,density2);
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash2)){
					ComposerHelper.updateKeyHash(keyHash2,composer,keyHash2,alignStartKey);
				}
				ComposerUpdater.set(composer,alignTopKey,innerModifier);
				// The switch is emitted before the title, so it comes first in the header row. It
				// reads enabled from the server on every pass instead of caching it.
				CoroutineBuilders.enabledSwitch(server.getEnabled(),enabledSwitchState,null,false,null,composer,0);
				// The title row gets weight 1 with the flag true, while the title text inside it
				// gets weight 1 with false.
				UiModifier weightedModifier=RowWeights.INSTANCE.weight(modifier,1f,true);
				RowPolicy measured2=RowPolicies.rowPolicy(alignment,measurePolicy,composer,48);
				int keyHash3=composer.keyHash;
				LocalsMap density3=composer.currentLocals();
				UiModifier titleModifier=ComposeSupport.materialize(composer,weightedModifier);
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposerUpdater.set(composer,alignCenterKey,measured2);
				ComposerUpdater.set(composer,alignBottomKey,density3);
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash3)){
					ComposerHelper.updateKeyHash(keyHash3,composer,keyHash3,alignStartKey);
				}
				ComposerUpdater.set(composer,alignTopKey,titleModifier);
				// Blank names fall back to the topic, and a blank topic falls back to 未命名. For
				// example, a blank name with topic "alerts" gives "alerts"; a blank name and blank
				// topic give 未命名.
				String name=server.getName();
				if(TextChecks.isBlank(name)){
					name=server.getTopic();
					if(TextChecks.isBlank(name)){
						name="未命名";
					}
				}
				TextAppearance titleStyle=ThemeValues.typography(composer).title;
				FontWeightSpec titleColor=FontWeightSpec.titleWeight;
				TextViews.text(name,RowWeights.INSTANCE.weight(modifier,1f,false),0L,0L,titleColor,0L,null,0L,2,false,1,0,titleStyle,composer,196608,3120,55260);
				// A disabled server gets a spacer and a 停用 tag after the title. An enabled one
				// opens an empty group under a different key, so both cases open exactly one group
				// and the composer can tell which case ran.
				if(!server.getEnabled()){
					composer.startGroup(1523922264);
					Spacers.spacer(composer,androidx.compose.foundation.layout.b.k(8f));
					Labels.tag("停用",ThemeValues.colors(composer).secondaryText,null,composer,6);
				}
				else{
					composer.startGroup(1524013559);
				}
				// end(false) closes the conditional group and then end(true) closes the title row
				// node. Reversing these would leave the group and node stack unbalanced.
				composer.end(false);
				composer.end(true);
				// The non-short-circuit | runs changed() for both app and server on every pass, so
				// the sequence of checks stays the same. With ||, the server check would be
				// skipped whenever app had changed.
				boolean changed$0=composer.changed((Object)app)|composer.changed((Object)server);
				Object block=composer.rememberedValue();
				// The action is rebuilt when app or server changed, or when nothing has been
				// remembered yet (EMPTY); otherwise the stored one is reused. A new expandedState
				// or statusState on its own does not trigger a rebuild.
				if(changed$0||block==ComposerHolder.EMPTY){
					// This branch passes 0 to SendAction, while Bark passes 3, email 1 and Meow 2,
					// so the variant number does not follow $kind.
					SendAction clickLambda=new SendAction(0);
					block=clickLambda;
					clickLambda.app=app;
					clickLambda.busyState=expandedState;
					clickLambda.server=server;
					clickLambda.statusState=statusState;
					// storeStoreFence keeps the four field writes above from being reordered after
					// the store that hands the action to the composer, so anyone reading it from
					// the remembered slot sees those fields set.
					VarHandle.storeStoreFence();
					composer.updateRememberedValue(block);
				}
				Action clickAction=(Action)block;
				// collapsed is the negation of expandedState and is passed as the send button's
				// third argument; for example, an expandedState of true gives false.
				boolean collapsed=!(Boolean)expandedState.getValue();
				// The label lambda is not remembered. A fresh one is built on every pass and
				// wrapped by composableLambda under a fixed key that differs for each kind.
				SendButtonLabel expandLambda=new SendButtonLabel(0);
				expandLambda.busyState=expandedState;
				VarHandle.storeStoreFence();
				TweenFactory.iconButton(clickAction,null,collapsed,null,CloseableUtils.composableLambda(1714883890,expandLambda,composer),composer,196608,26);
				TweenFactory.iconButton(primaryButton,null,false,null,TweenFactory.ntfyPrimaryContent,composer,196608,30);
				TweenFactory.iconButton(secondaryButton,null,false,null,TweenFactory.ntfySecondaryContent,composer,196608,30);
				// Closes the header row; the detail row below opens as its sibling inside the
				// outer column.
				composer.end(true);
				UiModifier gapModifier=androidx.compose.foundation.layout.a.k(modifier,0f,2f,0f,0f,13);
				RowPolicy measured3=RowPolicies.rowPolicy(alignment,measurePolicy,composer,48);
				int keyHash4=composer.keyHash;
				LocalsMap density4=composer.currentLocals();
				UiModifier gapColumnModifier=ComposeSupport.materialize(composer,gapModifier);
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposerUpdater.set(composer,alignCenterKey,measured3);
				ComposerUpdater.set(composer,alignBottomKey,density4);
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash4)){
					ComposerHelper.updateKeyHash(keyHash4,composer,keyHash4,alignStartKey);
				}
				ComposerUpdater.set(composer,alignTopKey,gapColumnModifier);
				// The detail column takes weight 1 with the flag true before the 36 value is
				// applied, and the two toggle buttons after it share its row.
				UiModifier rowModifier=androidx.compose.foundation.layout.a.k(RowWeights.INSTANCE.weight(modifier,1f,true),36f,0f,0f,0f,14);
				ColumnPolicy rowPolicy2=ColumnPolicies.columnPolicy(CoroutineBuilders.columnTop,composer,0);
				int keyHash5=composer.keyHash;
				LocalsMap density5=composer.currentLocals();
				UiModifier hostModifier=ComposeSupport.materialize(composer,rowModifier);
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposerUpdater.set(composer,alignCenterKey,rowPolicy2);
				ComposerUpdater.set(composer,alignBottomKey,density5);
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash5)){
					ComposerHelper.updateKeyHash(keyHash5,composer,keyHash5,alignStartKey);
				}
				ComposerUpdater.set(composer,alignTopKey,hostModifier);
				// ntfy shows the server address exactly as stored, with no blank fallback, unlike
				// the Meow branch.
				String serverAddress=server.getServer();
				TextAppearance serverStyle=ThemeValues.typography(composer).body;
				TextViews.text(serverAddress,null,ThemeValues.colors(composer).secondaryText,0L,null,0L,null,0L,2,false,2,0,serverStyle,composer,0,3120,55290);
				String topic=server.getTopic();
				// Builds the detail line from the topic, or 未填 if it is blank, plus a suffix when
				// a token is present. For example, topic "home" with a token gives "topic: home ·
				// token已填", while a blank topic with no token gives "topic: 未填".
				String topicLabel=TextChecks.isBlank(topic)?"未填":topic;
				String tokenLabel=!TextChecks.isBlank(server.getToken())?" · token已填":"";
				String topicText="topic: "+topicLabel+tokenLabel;
				TextAppearance hintStyle=ThemeValues.typography(composer).caption;
				TextViews.text(topicText,null,ThemeValues.colors(composer).secondaryText,0L,null,0L,null,0L,2,false,1,0,hintStyle,composer,0,3120,55290);
				composer.end(true);
				// The checked flags are inverted on the way in; for example, firstToggleChecked
				// false passes true to the first toggle.
				TweenFactory.iconButton(firstToggle,null,!firstToggleChecked,null,TweenFactory.ntfyFirstToggleContent,composer,196608,26);
				TweenFactory.iconButton(secondToggle,null,!secondToggleChecked,null,TweenFactory.ntfySecondToggleContent,composer,196608,26);
				// Closes the detail row, so the status text that follows lands directly in the
				// outer column.
				composer.end(true);
				String statusText=(String)statusState.getValue();
				// A null status opens an empty group, and non-null text opens one under the
				// adjacent key, so both cases keep the same group count.
				if(statusText==null){
					composer.startGroup(-1799233329);
				}
				else{
					composer.startGroup(-1799233328);
					TextAppearance statusStyle=ThemeValues.typography(composer).body;
					long statusColor;
					// The prefix test is case-sensitive (ignoreCase is false). Only text starting
					// with 已发送 gets the success colour; any other non-null text, such as an error
					// message, gets the failure colour. Each colour choice sits in its own keyed
					// group.
					if(StringOpsKt.startsWith(statusText,"已发送",false)){
						composer.startGroup(-1921465543);
						statusColor=ThemeValues.colors(composer).success;
					}
					else{
						composer.startGroup(-1921464266);
						statusColor=ThemeValues.colors(composer).failure;
					}
					composer.end(false);
					TextViews.text(statusText,androidx.compose.foundation.layout.a.k(modifier,48f,2f,0f,0f,12),statusColor,0L,null,0L,null,0L,0,false,0,0,statusStyle,composer,48,0,65528);
				}
				composer.end(false);
				// Closes the outer column, returning the composer's node stack to where it stood
				// when invoke began.
				composer.end(true);
			}
			return UnitValue.INSTANCE;
		}

		case 1:{
			// Draws the same layout as the ntfy branch. The differences are that the title has no
			// second fallback, the detail line reports the device key length instead of a topic,
			// and SendAction gets variant 3.
			final BarkServer server = (BarkServer) this.server;
			final ClickHandler enabledSwitchState = this.enabledSwitchState;
			final A2iApp app = this.app;
			final Action primaryButton = this.primaryButton;
			final Action secondaryButton = this.secondaryButton;
			final ActionCallback expandedState = this.expandedState;
			final StateReader statusState = this.statusState;
			final Action firstToggle = this.firstToggle;
			final boolean firstToggleChecked = this.firstToggleChecked;
			final Action secondToggle = this.secondToggle;
			final boolean secondToggleChecked = this.secondToggleChecked;

			UiComposer composer = (UiComposer)composerObj;
			if(((Integer)changedObj&0x3)==2&&composer.canSkip()){
				composer.skipGroup();
			}
			else{
				ModifierRoot modifier=ModifierRoot.INSTANCE;
				UiModifier paddedModifier=androidx.compose.foundation.layout.a.j(modifier,4f,2f,4f,6f);
				ColumnPolicy rowPolicy=ColumnPolicies.columnPolicy(CoroutineBuilders.columnTop,composer,0);
				int keyHash1=composer.keyHash;
				LocalsMap density1=composer.currentLocals();
				UiModifier columnModifier=ComposeSupport.materialize(composer,paddedModifier);
				ComposeNodeFactory nodeFactory=ComposeConstants.verticalAlignment;
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposeKey alignCenterKey=ComposeConstants.alignCenter;
				ComposerUpdater.set(composer,alignCenterKey,rowPolicy);
				ComposeKey alignBottomKey=ComposeConstants.alignBottom;
				ComposerUpdater.set(composer,alignBottomKey,density1);
				ComposeKey alignStartKey=ComposeConstants.alignStart;
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash1)){
					ComposerHelper.updateKeyHash(keyHash1,composer,keyHash1,alignStartKey);
				}
				ComposeKey alignTopKey=ComposeConstants.alignTop;
				ComposerUpdater.set(composer,alignTopKey,columnModifier);
				MailSender measurePolicy=JobKey.centerVertically;
				HorizontalArrangement alignment=CoroutineBuilders.rowStart;
				RowPolicy measured1=RowPolicies.rowPolicy(alignment,measurePolicy,composer,48);
				int keyHash2=composer.keyHash;
				LocalsMap density2=composer.currentLocals();
				UiModifier innerModifier=ComposeSupport.materialize(composer,modifier);
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposerUpdater.set(composer,alignCenterKey,measured1);
				ComposerUpdater.set(composer,alignBottomKey,density2);
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash2)){
					ComposerHelper.updateKeyHash(keyHash2,composer,keyHash2,alignStartKey);
				}
				ComposerUpdater.set(composer,alignTopKey,innerModifier);
				CoroutineBuilders.enabledSwitch(server.getEnabled(),enabledSwitchState,null,false,null,composer,0);
				UiModifier weightedModifier=RowWeights.INSTANCE.weight(modifier,1f,true);
				RowPolicy measured2=RowPolicies.rowPolicy(alignment,measurePolicy,composer,48);
				int keyHash3=composer.keyHash;
				LocalsMap density3=composer.currentLocals();
				UiModifier titleModifier=ComposeSupport.materialize(composer,weightedModifier);
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposerUpdater.set(composer,alignCenterKey,measured2);
				ComposerUpdater.set(composer,alignBottomKey,density3);
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash3)){
					ComposerHelper.updateKeyHash(keyHash3,composer,keyHash3,alignStartKey);
				}
				ComposerUpdater.set(composer,alignTopKey,titleModifier);
				String name=server.getName();
				// A blank name goes straight to 未命名; this branch consults no other field before
				// the fixed label.
				String nameLabel=TextChecks.isBlank(name)?"未命名":name;
				TextAppearance titleStyle=ThemeValues.typography(composer).title;
				FontWeightSpec titleColor=FontWeightSpec.titleWeight;
				TextViews.text(nameLabel,RowWeights.INSTANCE.weight(modifier,1f,false),0L,0L,titleColor,0L,null,0L,2,false,1,0,titleStyle,composer,196608,3120,55260);
				if(!server.getEnabled()){
					composer.startGroup(2004911902);
					Spacers.spacer(composer,androidx.compose.foundation.layout.b.k(8f));
					Labels.tag("停用",ThemeValues.colors(composer).secondaryText,null,composer,6);
				}
				else{
					composer.startGroup(2005003197);
				}
				composer.end(false);
				composer.end(true);
				boolean changed$0=composer.changed((Object)app)|composer.changed((Object)server);
				Object block=composer.rememberedValue();
				if(changed$0||block==ComposerHolder.EMPTY){
					// Variant 3, which differs from this branch's kind of 1; the same app and
					// server comparison above controls when it is rebuilt.
					SendAction clickLambda=new SendAction(3);
					block=clickLambda;
					clickLambda.app=app;
					clickLambda.busyState=expandedState;
					clickLambda.server=server;
					clickLambda.statusState=statusState;
					VarHandle.storeStoreFence();
					composer.updateRememberedValue(block);
				}
				Action clickAction=(Action)block;
				boolean collapsed=!(Boolean)expandedState.getValue();
				// The label lambda uses the same variant number as the send action in this branch,
				// and a key of its own.
				SendButtonLabel expandLambda=new SendButtonLabel(3);
				expandLambda.busyState=expandedState;
				VarHandle.storeStoreFence();
				TweenFactory.iconButton(clickAction,null,collapsed,null,CloseableUtils.composableLambda(1326233548,expandLambda,composer),composer,196608,26);
				TweenFactory.iconButton(primaryButton,null,false,null,TweenFactory.barkPrimaryContent,composer,196608,30);
				TweenFactory.iconButton(secondaryButton,null,false,null,TweenFactory.barkSecondaryContent,composer,196608,30);
				composer.end(true);
				UiModifier gapModifier=androidx.compose.foundation.layout.a.k(modifier,0f,2f,0f,0f,13);
				RowPolicy measured3=RowPolicies.rowPolicy(alignment,measurePolicy,composer,48);
				int keyHash4=composer.keyHash;
				LocalsMap density4=composer.currentLocals();
				UiModifier gapColumnModifier=ComposeSupport.materialize(composer,gapModifier);
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposerUpdater.set(composer,alignCenterKey,measured3);
				ComposerUpdater.set(composer,alignBottomKey,density4);
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash4)){
					ComposerHelper.updateKeyHash(keyHash4,composer,keyHash4,alignStartKey);
				}
				ComposerUpdater.set(composer,alignTopKey,gapColumnModifier);
				UiModifier rowModifier=androidx.compose.foundation.layout.a.k(RowWeights.INSTANCE.weight(modifier,1f,true),36f,0f,0f,0f,14);
				ColumnPolicy rowPolicy2=ColumnPolicies.columnPolicy(CoroutineBuilders.columnTop,composer,0);
				int keyHash5=composer.keyHash;
				LocalsMap density5=composer.currentLocals();
				UiModifier hostModifier=ComposeSupport.materialize(composer,rowModifier);
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposerUpdater.set(composer,alignCenterKey,rowPolicy2);
				ComposerUpdater.set(composer,alignBottomKey,density5);
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash5)){
					ComposerHelper.updateKeyHash(keyHash5,composer,keyHash5,alignStartKey);
				}
				ComposerUpdater.set(composer,alignTopKey,hostModifier);
				// The address is shown without a blank check, just as in the ntfy branch.
				String serverAddress=server.getServer();
				TextAppearance serverStyle=ThemeValues.typography(composer).body;
				TextViews.text(serverAddress,null,ThemeValues.colors(composer).secondaryText,0L,null,0L,null,0L,2,false,2,0,serverStyle,composer,0,3120,55290);
				String deviceKeyText;
				// The key text itself is never displayed, only its length. A key of 22 characters
				// passes 22 to StringBuilderUtils.join, placed between the two literal pieces.
				if(TextChecks.isBlank(server.getDeviceKey()))
				{
					deviceKeyText="device key: 未填";
				}
				else
				{
					deviceKeyText="device key: ".concat(StringBuilderUtils.join("已填（",server.getDeviceKey().length()," 位）"));
				}
				TextAppearance hintStyle=ThemeValues.typography(composer).caption;
				TextViews.text(deviceKeyText,null,ThemeValues.colors(composer).secondaryText,0L,null,0L,null,0L,0,false,0,0,hintStyle,composer,0,0,65530);
				composer.end(true);
				// The Bark toggles use their own static content but follow the same negation rule
				// for the checked flags.
				TweenFactory.iconButton(firstToggle,null,!firstToggleChecked,null,TweenFactory.barkFirstToggleContent,composer,196608,26);
				TweenFactory.iconButton(secondToggle,null,!secondToggleChecked,null,TweenFactory.barkSecondToggleContent,composer,196608,26);
				composer.end(true);
				String statusText=(String)statusState.getValue();
				// The status handling matches the ntfy branch, with its own pair of group keys for
				// null and non-null text.
				if(statusText==null){
					composer.startGroup(-996319179);
				}
				else{
					composer.startGroup(-996319178);
					TextAppearance statusStyle=ThemeValues.typography(composer).body;
					long statusColor;
					if(StringOpsKt.startsWith(statusText,"已发送",false)){
						composer.startGroup(1401886419);
						statusColor=ThemeValues.colors(composer).success;
					}
					else{
						composer.startGroup(1401887696);
						statusColor=ThemeValues.colors(composer).failure;
					}
					composer.end(false);
					TextViews.text(statusText,androidx.compose.foundation.layout.a.k(modifier,48f,2f,0f,0f,12),statusColor,0L,null,0L,null,0L,0,false,0,0,statusStyle,composer,48,0,65528);
				}
				composer.end(false);
				composer.end(true);
			}
			return UnitValue.INSTANCE;
		}

		case 2:{
			return renderEmailServer(composerObj,changedObj);
		}

		default:{
			// This branch draws every kind not matched above, so a mismatched server object fails
			// right here with ClassCastException.
			final MeowServer server = (MeowServer) this.server;
			final ClickHandler enabledSwitchState = this.enabledSwitchState;
			final A2iApp app = this.app;
			final Action primaryButton = this.primaryButton;
			final Action secondaryButton = this.secondaryButton;
			final ActionCallback expandedState = this.expandedState;
			final StateReader statusState = this.statusState;
			final Action firstToggle = this.firstToggle;
			final boolean firstToggleChecked = this.firstToggleChecked;
			final Action secondToggle = this.secondToggle;
			final boolean secondToggleChecked = this.secondToggleChecked;

			UiComposer composer = (UiComposer)composerObj;
			if(((Integer)changedObj&0x3)==2&&composer.canSkip()){
				composer.skipGroup();
			}
			else{
				ModifierRoot modifier=ModifierRoot.INSTANCE;
				UiModifier paddedModifier=androidx.compose.foundation.layout.a.j(modifier,4f,2f,4f,6f);
				ColumnPolicy rowPolicy=ColumnPolicies.columnPolicy(CoroutineBuilders.columnTop,composer,0);
				int keyHash1=composer.keyHash;
				LocalsMap density1=composer.currentLocals();
				UiModifier columnModifier=ComposeSupport.materialize(composer,paddedModifier);
				ComposeNodeFactory nodeFactory=ComposeConstants.verticalAlignment;
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposeKey alignCenterKey=ComposeConstants.alignCenter;
				ComposerUpdater.set(composer,alignCenterKey,rowPolicy);
				ComposeKey alignBottomKey=ComposeConstants.alignBottom;
				ComposerUpdater.set(composer,alignBottomKey,density1);
				ComposeKey alignStartKey=ComposeConstants.alignStart;
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash1)){
					ComposerHelper.updateKeyHash(keyHash1,composer,keyHash1,alignStartKey);
				}
				ComposeKey alignTopKey=ComposeConstants.alignTop;
				ComposerUpdater.set(composer,alignTopKey,columnModifier);
				MailSender measurePolicy=JobKey.centerVertically;
				HorizontalArrangement alignment=CoroutineBuilders.rowStart;
				RowPolicy measured1=RowPolicies.rowPolicy(alignment,measurePolicy,composer,48);
				int keyHash2=composer.keyHash;
				LocalsMap density2=composer.currentLocals();
				UiModifier innerModifier=ComposeSupport.materialize(composer,modifier);
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposerUpdater.set(composer,alignCenterKey,measured1);
				ComposerUpdater.set(composer,alignBottomKey,density2);
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash2)){
					ComposerHelper.updateKeyHash(keyHash2,composer,keyHash2,alignStartKey);
				}
				ComposerUpdater.set(composer,alignTopKey,innerModifier);
				CoroutineBuilders.enabledSwitch(server.getEnabled(),enabledSwitchState,null,false,null,composer,0);
				UiModifier weightedModifier=RowWeights.INSTANCE.weight(modifier,1f,true);
				RowPolicy measured2=RowPolicies.rowPolicy(alignment,measurePolicy,composer,48);
				int keyHash3=composer.keyHash;
				LocalsMap density3=composer.currentLocals();
				UiModifier titleModifier=ComposeSupport.materialize(composer,weightedModifier);
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposerUpdater.set(composer,alignCenterKey,measured2);
				ComposerUpdater.set(composer,alignBottomKey,density3);
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash3)){
					ComposerHelper.updateKeyHash(keyHash3,composer,keyHash3,alignStartKey);
				}
				ComposerUpdater.set(composer,alignTopKey,titleModifier);
				String name=server.getName();
				// A blank name falls back to a fixed default label of its own, not to 未命名.
				String nameLabel=TextChecks.isBlank(name)?"鸿蒙手机":name;
				TextAppearance titleStyle=ThemeValues.typography(composer).title;
				FontWeightSpec titleColor=FontWeightSpec.titleWeight;
				TextViews.text(nameLabel,RowWeights.INSTANCE.weight(modifier,1f,false),0L,0L,titleColor,0L,null,0L,2,false,1,0,titleStyle,composer,196608,3120,55260);
				if(!server.getEnabled()){
					composer.startGroup(1494151910);
					Spacers.spacer(composer,androidx.compose.foundation.layout.b.k(8f));
					Labels.tag("停用",ThemeValues.colors(composer).secondaryText,null,composer,6);
				}
				else{
					composer.startGroup(1494243205);
				}
				composer.end(false);
				composer.end(true);
				boolean changed$0=composer.changed((Object)app)|composer.changed((Object)server);
				Object block=composer.rememberedValue();
				if(changed$0||block==ComposerHolder.EMPTY){
					// Variant 2; as in the other branches, the action is rebuilt only when app or
					// server change.
					SendAction clickLambda=new SendAction(2);
					block=clickLambda;
					clickLambda.app=app;
					clickLambda.busyState=expandedState;
					clickLambda.server=server;
					clickLambda.statusState=statusState;
					VarHandle.storeStoreFence();
					composer.updateRememberedValue(block);
				}
				Action clickAction=(Action)block;
				boolean collapsed=!(Boolean)expandedState.getValue();
				SendButtonLabel expandLambda=new SendButtonLabel(2);
				expandLambda.busyState=expandedState;
				VarHandle.storeStoreFence();
				// This is the composableLambda key for this branch's label; each kind uses a
				// different one.
				TweenFactory.iconButton(clickAction,null,collapsed,null,CloseableUtils.composableLambda(-372265628,expandLambda,composer),composer,196608,26);
				TweenFactory.iconButton(primaryButton,null,false,null,TweenFactory.meowPrimaryContent,composer,196608,30);
				TweenFactory.iconButton(secondaryButton,null,false,null,TweenFactory.meowSecondaryContent,composer,196608,30);
				composer.end(true);
				UiModifier gapModifier=androidx.compose.foundation.layout.a.k(modifier,0f,2f,0f,0f,13);
				RowPolicy measured3=RowPolicies.rowPolicy(alignment,measurePolicy,composer,48);
				int keyHash4=composer.keyHash;
				LocalsMap density4=composer.currentLocals();
				UiModifier gapColumnModifier=ComposeSupport.materialize(composer,gapModifier);
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposerUpdater.set(composer,alignCenterKey,measured3);
				ComposerUpdater.set(composer,alignBottomKey,density4);
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash4)){
					ComposerHelper.updateKeyHash(keyHash4,composer,keyHash4,alignStartKey);
				}
				ComposerUpdater.set(composer,alignTopKey,gapColumnModifier);
				UiModifier rowModifier=androidx.compose.foundation.layout.a.k(RowWeights.INSTANCE.weight(modifier,1f,true),36f,0f,0f,0f,14);
				ColumnPolicy rowPolicy2=ColumnPolicies.columnPolicy(CoroutineBuilders.columnTop,composer,0);
				int keyHash5=composer.keyHash;
				LocalsMap density5=composer.currentLocals();
				UiModifier hostModifier=ComposeSupport.materialize(composer,rowModifier);
				composer.startNode();
				if(composer.inserting) composer.createNode(nodeFactory);
				else composer.useNode();
				ComposerUpdater.set(composer,alignCenterKey,rowPolicy2);
				ComposerUpdater.set(composer,alignBottomKey,density5);
				if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash5)){
					ComposerHelper.updateKeyHash(keyHash5,composer,keyHash5,alignStartKey);
				}
				ComposerUpdater.set(composer,alignTopKey,hostModifier);
				String serverAddress=server.getServer();
				// A blank address is replaced by 服务器地址未填, whereas the ntfy and Bark branches pass
				// the address through unchanged.
				String hostText=TextChecks.isBlank(serverAddress)?"服务器地址未填":serverAddress;
				TextAppearance serverStyle=ThemeValues.typography(composer).body;
				TextViews.text(hostText,null,ThemeValues.colors(composer).secondaryText,0L,null,0L,null,0L,2,false,2,0,serverStyle,composer,0,3120,55290);
				String deviceKeyText;
				// Uses the same length-only device key text as the Bark branch, so a key is never
				// echoed on the card.
				if(TextChecks.isBlank(server.getDeviceKey()))
				{
					deviceKeyText="device key: 未填";
				}
				else
				{
					deviceKeyText="device key: ".concat(StringBuilderUtils.join("已填（",server.getDeviceKey().length()," 位）"));
				}
				TextAppearance hintStyle=ThemeValues.typography(composer).caption;
				TextViews.text(deviceKeyText,null,ThemeValues.colors(composer).secondaryText,0L,null,0L,null,0L,0,false,0,0,hintStyle,composer,0,0,65530);
				composer.end(true);
				// The Meow toggles use their own static content, with the checked flags negated as
				// elsewhere.
				TweenFactory.iconButton(firstToggle,null,!firstToggleChecked,null,TweenFactory.meowFirstToggleContent,composer,196608,26);
				TweenFactory.iconButton(secondToggle,null,!secondToggleChecked,null,TweenFactory.meowSecondToggleContent,composer,196608,26);
				composer.end(true);
				String statusText=(String)statusState.getValue();
				// The null and non-null status cases open groups under adjacent keys, as in the
				// other branches.
				if(statusText==null){
					composer.startGroup(-1829031459);
				}
				else{
					composer.startGroup(-1829031458);
					TextAppearance statusStyle=ThemeValues.typography(composer).body;
					long statusColor;
					if(StringOpsKt.startsWith(statusText,"已发送",false)){
						composer.startGroup(-1922425109);
						statusColor=ThemeValues.colors(composer).success;
					}
					else{
						composer.startGroup(-1922423832);
						statusColor=ThemeValues.colors(composer).failure;
					}
					composer.end(false);
					TextViews.text(statusText,androidx.compose.foundation.layout.a.k(modifier,48f,2f,0f,0f,12),statusColor,0L,null,0L,null,0L,0,false,0,0,statusStyle,composer,48,0,65528);
				}
				composer.end(false);
				composer.end(true);
			}
			return UnitValue.INSTANCE;
		}
		}
	}
	/**
	 * Handles kind 2 under the same contract as invoke. It uses the same skip test, the same five
	 * nodes in the same order and the same closing sequence, and it also returns
	 * UnitValue.INSTANCE.
	 */
	private final Object renderEmailServer(Object composerObj,Object changedObj){
		final EmailServer server = (EmailServer) this.server;
		final ClickHandler enabledSwitchState = this.enabledSwitchState;
		final A2iApp app = this.app;
		final Action primaryButton = this.primaryButton;
		final Action secondaryButton = this.secondaryButton;
		final ActionCallback expandedState = this.expandedState;
		final StateReader statusState = this.statusState;
		final Action firstToggle = this.firstToggle;
		final boolean firstToggleChecked = this.firstToggleChecked;
		final Action secondToggle = this.secondToggle;
		final boolean secondToggleChecked = this.secondToggleChecked;

		UiComposer composer = (UiComposer)composerObj;
		if(((Integer)changedObj&0x3)==2&&composer.canSkip()){
			composer.skipGroup();
		}
		else{
			ModifierRoot modifier=ModifierRoot.INSTANCE;
			UiModifier paddedModifier=androidx.compose.foundation.layout.a.j(modifier,4f,2f,4f,6f);
			ColumnPolicy rowPolicy=ColumnPolicies.columnPolicy(CoroutineBuilders.columnTop,composer,0);
			int keyHash1=composer.keyHash;
			LocalsMap density1=composer.currentLocals();
			UiModifier columnModifier=ComposeSupport.materialize(composer,paddedModifier);
			ComposeNodeFactory nodeFactory=ComposeConstants.verticalAlignment;
			composer.startNode();
			if(composer.inserting) composer.createNode(nodeFactory);
			else composer.useNode();
			ComposeKey alignCenterKey=ComposeConstants.alignCenter;
			ComposerUpdater.set(composer,alignCenterKey,rowPolicy);
			ComposeKey alignBottomKey=ComposeConstants.alignBottom;
			ComposerUpdater.set(composer,alignBottomKey,density1);
			ComposeKey alignStartKey=ComposeConstants.alignStart;
			if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash1)){
				ComposerHelper.updateKeyHash(keyHash1,composer,keyHash1,alignStartKey);
			}
			ComposeKey alignTopKey=ComposeConstants.alignTop;
			ComposerUpdater.set(composer,alignTopKey,columnModifier);
			MailSender measurePolicy=JobKey.centerVertically;
			HorizontalArrangement alignment=CoroutineBuilders.rowStart;
			RowPolicy measured1=RowPolicies.rowPolicy(alignment,measurePolicy,composer,48);
			int keyHash2=composer.keyHash;
			LocalsMap density2=composer.currentLocals();
			UiModifier innerModifier=ComposeSupport.materialize(composer,modifier);
			composer.startNode();
			if(composer.inserting) composer.createNode(nodeFactory);
			else composer.useNode();
			ComposerUpdater.set(composer,alignCenterKey,measured1);
			ComposerUpdater.set(composer,alignBottomKey,density2);
			if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash2)){
				ComposerHelper.updateKeyHash(keyHash2,composer,keyHash2,alignStartKey);
			}
			ComposerUpdater.set(composer,alignTopKey,innerModifier);
			CoroutineBuilders.enabledSwitch(server.getEnabled(),enabledSwitchState,null,false,null,composer,0);
			// The single RowWeights instance is held in a local and reused for all three weight
			// calls in this method.
			RowWeights rowWeights=RowWeights.INSTANCE;
			UiModifier weightedModifier=rowWeights.weight(modifier,1f,true);
			RowPolicy measured2=RowPolicies.rowPolicy(alignment,measurePolicy,composer,48);
			int keyHash3=composer.keyHash;
			LocalsMap density3=composer.currentLocals();
			UiModifier titleModifier=ComposeSupport.materialize(composer,weightedModifier);
			composer.startNode();
			if(composer.inserting) composer.createNode(nodeFactory);
			else composer.useNode();
			ComposerUpdater.set(composer,alignCenterKey,measured2);
			ComposerUpdater.set(composer,alignBottomKey,density3);
			if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash3)){
				ComposerHelper.updateKeyHash(keyHash3,composer,keyHash3,alignStartKey);
			}
			ComposerUpdater.set(composer,alignTopKey,titleModifier);
			// A blank name falls back to the recipient and then to 未命名. For example, a blank name
			// with recipient "ops" gives "ops".
			String name=server.getName();
			if(TextChecks.isBlank(name)){
				name=server.getTo();
				if(TextChecks.isBlank(name)){
					name="未命名";
				}
			}
			TextAppearance titleStyle=ThemeValues.typography(composer).title;
			FontWeightSpec titleColor=FontWeightSpec.titleWeight;
			TextViews.text(name,rowWeights.weight(modifier,1f,false),0L,0L,titleColor,0L,null,0L,2,false,1,0,titleStyle,composer,196608,3120,55260);
			if(!server.getEnabled()){
				composer.startGroup(-162793660);
				Spacers.spacer(composer,androidx.compose.foundation.layout.b.k(8f));
				Labels.tag("停用",ThemeValues.colors(composer).secondaryText,null,composer,6);
			}
			else{
				composer.startGroup(-162702365);
			}
			composer.end(false);
			composer.end(true);
			// The | again forces both changed() checks to run on every pass.
			boolean changed$0=composer.changed((Object)app)|composer.changed((Object)server);
			Object block=composer.rememberedValue();
			if(changed$0||block==ComposerHolder.EMPTY){
				// Variant 1 belongs to this email path; together with the other branches' values,
				// variants 0 to 3 each appear once.
				SendAction clickLambda=new SendAction(1);
				block=clickLambda;
				clickLambda.app=app;
				clickLambda.busyState=expandedState;
				clickLambda.server=server;
				clickLambda.statusState=statusState;
				VarHandle.storeStoreFence();
				composer.updateRememberedValue(block);
			}
			Action clickAction=(Action)block;
			boolean collapsed=!(Boolean)expandedState.getValue();
			SendButtonLabel expandLambda=new SendButtonLabel(1);
			expandLambda.busyState=expandedState;
			VarHandle.storeStoreFence();
			// This is the composableLambda key used for the email label, distinct from the other
			// kinds' keys.
			TweenFactory.iconButton(clickAction,null,collapsed,null,CloseableUtils.composableLambda(-135021210,expandLambda,composer),composer,196608,26);
			TweenFactory.iconButton(primaryButton,null,false,null,TweenFactory.emailPrimaryContent,composer,196608,30);
			TweenFactory.iconButton(secondaryButton,null,false,null,TweenFactory.emailSecondaryContent,composer,196608,30);
			composer.end(true);
			UiModifier gapModifier=androidx.compose.foundation.layout.a.k(modifier,0f,2f,0f,0f,13);
			RowPolicy measured3=RowPolicies.rowPolicy(alignment,measurePolicy,composer,48);
			int keyHash4=composer.keyHash;
			LocalsMap density4=composer.currentLocals();
			UiModifier gapColumnModifier=ComposeSupport.materialize(composer,gapModifier);
			composer.startNode();
			if(composer.inserting) composer.createNode(nodeFactory);
			else composer.useNode();
			ComposerUpdater.set(composer,alignCenterKey,measured3);
			ComposerUpdater.set(composer,alignBottomKey,density4);
			if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash4)){
				ComposerHelper.updateKeyHash(keyHash4,composer,keyHash4,alignStartKey);
			}
			ComposerUpdater.set(composer,alignTopKey,gapColumnModifier);
			UiModifier rowModifier=androidx.compose.foundation.layout.a.k(rowWeights.weight(modifier,1f,true),36f,0f,0f,0f,14);
			ColumnPolicy rowPolicy2=ColumnPolicies.columnPolicy(CoroutineBuilders.columnTop,composer,0);
			int keyHash5=composer.keyHash;
			LocalsMap density5=composer.currentLocals();
			UiModifier hostModifier=ComposeSupport.materialize(composer,rowModifier);
			composer.startNode();
			if(composer.inserting) composer.createNode(nodeFactory);
			else composer.useNode();
			ComposerUpdater.set(composer,alignCenterKey,rowPolicy2);
			ComposerUpdater.set(composer,alignBottomKey,density5);
			if(composer.inserting||!ComposeSupport.sameValue(composer.rememberedValue(),keyHash5)){
				ComposerHelper.updateKeyHash(keyHash5,composer,keyHash5,alignStartKey);
			}
			ComposerUpdater.set(composer,alignTopKey,hostModifier);
			// Host and port are joined with a colon and no blank check; for example, host "mail"
			// and port 465 give "mail:465".
			String hostText=server.getHost()+":"+server.getPort();
			TextAppearance serverStyle=ThemeValues.typography(composer).body;
			TextViews.text(hostText,null,ThemeValues.colors(composer).secondaryText,0L,null,0L,null,0L,2,false,1,0,serverStyle,composer,0,3120,55290);
			String recipientLabel;
			String to=server.getTo();
			// A blank recipient shows 收件人未填; otherwise the raw recipient text is shown on the
			// caption line.
			if(TextChecks.isBlank(to))
			{
				recipientLabel="收件人未填";
			}
			else
			{
				recipientLabel=to;
			}
			TextAppearance hintStyle=ThemeValues.typography(composer).caption;
			TextViews.text(recipientLabel,null,ThemeValues.colors(composer).secondaryText,0L,null,0L,null,0L,2,false,1,0,hintStyle,composer,0,3120,55290);
			composer.end(true);
			// The email toggles use their own static content, with the checked flags negated as in
			// the other kinds.
			TweenFactory.iconButton(firstToggle,null,!firstToggleChecked,null,TweenFactory.emailFirstToggleContent,composer,196608,26);
			TweenFactory.iconButton(secondToggle,null,!secondToggleChecked,null,TweenFactory.emailSecondToggleContent,composer,196608,26);
			composer.end(true);
			// The status line follows the shared rule: null hides it, a 已发送 prefix selects the
			// success colour and anything else selects the failure colour.
			String statusText=(String)statusState.getValue();
			if(statusText==null){
				composer.startGroup(58506907);
			}
			else{
				composer.startGroup(58506908);
				TextAppearance statusStyle=ThemeValues.typography(composer).body;
				long statusColor;
				if(StringOpsKt.startsWith(statusText,"已发送",false)){
					composer.startGroup(-1351636307);
					statusColor=ThemeValues.colors(composer).success;
				}
				else{
					composer.startGroup(-1351635030);
					statusColor=ThemeValues.colors(composer).failure;
				}
				composer.end(false);
				TextViews.text(statusText,androidx.compose.foundation.layout.a.k(modifier,48f,2f,0f,0f,12),statusColor,0L,null,0L,null,0L,0,false,0,0,statusStyle,composer,48,0,65528);
			}
			composer.end(false);
			// Closes the outer column, after which the node stack is balanced again.
			composer.end(true);
		}
		return UnitValue.INSTANCE;
	}
}
