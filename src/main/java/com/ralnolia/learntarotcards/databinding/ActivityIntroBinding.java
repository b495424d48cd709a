/*
 * Wraps the intro screen layout in an object exposing its twelve named views as final fields.
 * These include a name entry field with its input layout, a go button, a loader section with a
 * progress bar, and a modal section with its own image and title. Callers obtain an instance
 * through an inflate overload, which inflates the layout and then calls bind, or by calling bind
 * on an existing root. bind searches for every view by ID below the root in field order. It throws
 * on the first absent one, so a returned binding never holds a null view.
 */
package com.ralnolia.learntarotcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralnolia.learntarotcards.R;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGo;

  /**
   * Found by its own ID from the root, not through inputLayoutName, so both IDs must exist in the
   * layout.
   */
  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgModalShadow;

  @NonNull
  public final ImageView imgThanks;

  @NonNull
  public final TextInputLayout inputLayoutName;

  /**
   * A nested container. Its children are still looked up from rootView, so they are found at any
   * depth below the root.
   */
  @NonNull
  public final ConstraintLayout layoutIntroLoader;

  /**
   * Also a nested container, searched the same way. imgModalShadow and txtModalTitle are resolved
   * independently of it.
   */
  @NonNull
  public final ConstraintLayout layoutModal;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtIntroSubtitle;

  @NonNull
  public final TextView txtIntroTitle;

  @NonNull
  public final TextView txtModalTitle;

  private ActivityIntroBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnGo,
      @NonNull TextInputEditText editName, @NonNull ImageView imgLoading,
      @NonNull ImageView imgModalShadow, @NonNull ImageView imgThanks,
      @NonNull TextInputLayout inputLayoutName,
      @NonNull ConstraintLayout layoutIntroLoader, @NonNull ConstraintLayout layoutModal,
      @NonNull ProgressBar progressBar, @NonNull TextView txtIntroSubtitle,
      @NonNull TextView txtIntroTitle, @NonNull TextView txtModalTitle) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.editName = editName;
    this.imgLoading = imgLoading;
    this.imgModalShadow = imgModalShadow;
    this.imgThanks = imgThanks;
    this.inputLayoutName = inputLayoutName;
    this.layoutIntroLoader = layoutIntroLoader;
    this.layoutModal = layoutModal;
    this.progressBar = progressBar;
    this.txtIntroSubtitle = txtIntroSubtitle;
    this.txtIntroTitle = txtIntroTitle;
    this.txtModalTitle = txtModalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attachment, so the caller is responsible for placing the
    // root, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. This keeps addView below as
    // the single place where attachment happens.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    // attachToParent may be true only with a non-null parent, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID in id first, so after a break the error path knows which view
    // was absent. Lookups stop at the first gap, and a later missing view is only reported once
    // the earlier ones exist.
    missingId: {
      id = R.id.btnGo;
      MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.editName;
      TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgModalShadow;
      ImageView imgModalShadow = ViewBindings.findChildViewById(rootView, id);
      if (imgModalShadow == null) {
        break missingId;
      }

      id = R.id.imgThanks;
      ImageView imgThanks = ViewBindings.findChildViewById(rootView, id);
      if (imgThanks == null) {
        break missingId;
      }

      id = R.id.inputLayoutName;
      TextInputLayout inputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutName == null) {
        break missingId;
      }

      id = R.id.layoutIntroLoader;
      ConstraintLayout layoutIntroLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntroLoader == null) {
        break missingId;
      }

      id = R.id.layoutModal;
      ConstraintLayout layoutModal = ViewBindings.findChildViewById(rootView, id);
      if (layoutModal == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtIntroSubtitle;
      TextView txtIntroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtIntroSubtitle == null) {
        break missingId;
      }

      id = R.id.txtIntroTitle;
      TextView txtIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtIntroTitle == null) {
        break missingId;
      }

      id = R.id.txtModalTitle;
      TextView txtModalTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtModalTitle == null) {
        break missingId;
      }

      // No earlier step casts the root, so a root that is not a ConstraintLayout fails here with
      // ClassCastException, and only after all twelve lookups have succeeded.
      return new ActivityIntroBinding((ConstraintLayout) rootView, btnGo, editName, imgLoading,
          imgModalShadow, imgThanks, inputLayoutName, layoutIntroLoader, layoutModal, progressBar,
          txtIntroSubtitle, txtIntroTitle, txtModalTitle);
    }
    // Example: if progressBar is missing, id equals R.id.progressBar and the message ends with
    // com.ralnolia.learntarotcards:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
