package com.a2i.forwarder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import com.a2i.forwarder.ui.MainContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Activity whose onCreate puts a single compose host view, showing the root composable, under the
 * content frame.
 */
public final class MainActivity extends ComponentActivity {
  /**
   * Applies edge-to-edge bar styling first, then either reuses or creates the compose host under
   * android.R.id.content.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // Edge-to-edge bar styling: a transparent status bar and the default navigation bar scrims,
    // chosen by the current night mode, then the cutout mode, on the same window.
    EdgeToEdge.enable(this);

    Function2<androidx.compose.runtime.Composer, Integer, Unit> content = MainContentKt.getMainContent();
    
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    ViewGroup contentParent = getWindow().getDecorView().findViewById(android.R.id.content);
    // getChildAt(0) returns null when the content parent is empty. instanceof is then false, so a
    // new host is built.
    View existingView = contentParent.getChildAt(0);
    ComposeView existing = null;
    if (existingView instanceof ComposeView) {
      existing = (ComposeView)existingView;
    }

    // Reuse an already attached compose view
    if (existing != null) {
      existing.setParentCompositionContext(null);
      existing.setContent(content);
      // The early return skips setContentView, so the existing view stays attached and only its
      // content changes.
      return;
    }

    ComposeView composeView = new ComposeView(this);
    composeView.setParentCompositionContext(null);
    composeView.setContent(content);

    // Owner tags are set only where none is found for the decor view, so an owner that is already
    // set is kept. They are set before setContentView so they are in place when the host attaches.
    View decorView = getWindow().getDecorView();
    if (ViewTreeLifecycleOwner.get(decorView) == null) {
      decorView.setTag(R.id.view_tree_lifecycle_owner, this);
    }
    if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
      decorView.setTag(R.id.view_tree_view_model_store_owner, this);
    }
    if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
      decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
    }

    setContentView(composeView, layoutParams);
  }
}
