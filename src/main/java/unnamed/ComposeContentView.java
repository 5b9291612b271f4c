/*
 * Hosts replaceable composable content in a view. composeContent runs the current lambda inside
 * restart and replace groups. setContent stores the lambda and turns on composition, creating it
 * at once when the view is already attached.
 */
package unnamed;

import android.content.Context;

public final class ComposeContentView extends ComposeViewBase {
   public Value2 content;
   public boolean shouldCreateComposition;

   public ComposeContentView(Context context) {
      super(context);
      this.content = new Value2(null);
   }

   public static void getShouldCreateCompositionOnAttachedToWindow$annotations() {
   }

   @Override
   public final void composeContent(int changed, Composer composer) {
      composer.startRestartGroup(420213850);
      int dirty;
      // Dirty flags, worked: changed 0 with an unchanged view gives 2, so (dirty & 3) == 2 and the
      // body may be skipped. A changed view gives 4, and 4 & 3 is 0, so the body always runs.
      if (composer.changed(this)) {
         dirty = changed | 4;
      } else {
         dirty = changed | 2;
      }

      if ((dirty & 3) != 2 || !composer.getSkipping()) {
         Function2 content = (Function2)this.content.getValue();
         // With no content yet, a replace group under a different key is opened and left empty.
         // The end(false) below closes whichever group was opened.
         if (content == null) {
            composer.startReplaceGroup(358373017);
         } else {
            composer.startReplaceGroup(150107752);
            content.invoke(composer, 0);
         }

         composer.end(false);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new IndexedLambda(changed, 4, this);
      }

   }

   @Override
   public CharSequence getAccessibilityClassName() {
      return ComposeContentView.class.getName();
   }

   @Override
   public boolean getShouldCreateCompositionOnAttachedToWindow() {
      return this.shouldCreateComposition;
   }

   public final void setContent(Function2 content) {
      this.shouldCreateComposition = true;
      this.content.setValue(content);
      if (this.isAttachedToWindow()) {
         if (this.parentReference == null && !this.isAttachedToWindow()) {
            ErrorLog.fail("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.");
         } else {
            this.createComposition();
         }
      }

   }
}
