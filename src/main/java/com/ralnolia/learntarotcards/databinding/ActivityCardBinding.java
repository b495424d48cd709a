/*
 * Binds the single-card screen's layout to typed view fields: close and share buttons, the card
 * artwork, title, type and description texts inside a scroll view, and a loader group. inflate
 * builds the tree from R.layout.activity_card and passes its root to bind. bind looks up ten
 * required children one after another and builds the instance only when every lookup returns a
 * view. The first lookup that returns null ends the search, and bind throws NullPointerException
 * naming that view's resource ID.
 */
package com.ralnolia.learntarotcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ralnolia.learntarotcards.R;

public final class ActivityCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnClose;

  @NonNull
  public final MaterialCardView btnShare;

  /**
   * Typed as ShapeableImageView rather than ImageView, so the layout must declare this ID as that
   * class or bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView imgArtwork;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ConstraintLayout layoutCardIntroLoader;

  @NonNull
  public final ScrollView mCustomScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtType;

  /**
   * Three TextViews and two MaterialCardViews of the same type appear side by side in this list.
   * Swapping arguments would still compile but would bind the wrong views, so the call in bind
   * must follow this exact order.
   */
  private ActivityCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnClose, @NonNull MaterialCardView btnShare,
      @NonNull ShapeableImageView imgArtwork, @NonNull ImageView imgLoading,
      @NonNull ConstraintLayout layoutCardIntroLoader, @NonNull ScrollView mCustomScrollView,
      @NonNull ProgressBar progressBar, @NonNull TextView txtDescription,
      @NonNull TextView txtTitle, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnShare = btnShare;
    this.imgArtwork = imgArtwork;
    this.imgLoading = imgLoading;
    this.layoutCardIntroLoader = layoutCardIntroLoader;
    this.mCustomScrollView = mCustomScrollView;
    this.progressBar = progressBar;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching. The caller supplies the container later, for example
    // through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root itself, and parent is used only for layout
    // params. The manual addView that follows needs parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // The lookups run in the same order as the fields. Once a child is missing, none of the views
    // after it are searched, and the error names only that first one.
    missingId: {
      id = R.id.btnClose;
      MaterialCardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialCardView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.imgArtwork;
      // The generic lookup casts its result to ShapeableImageView when assigning it. A plain
      // ImageView with this ID would throw ClassCastException rather than take the missing-view
      // path.
      ShapeableImageView imgArtwork = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.layoutCardIntroLoader;
      ConstraintLayout layoutCardIntroLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardIntroLoader == null) {
        break missingId;
      }

      id = R.id.mCustomScrollView;
      ScrollView mCustomScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mCustomScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // Runs only when all ten views were found, so no constructor argument is null. The root is
      // cast to ConstraintLayout last, after the lookups.
      return new ActivityCardBinding((ConstraintLayout) rootView, btnClose, btnShare, imgArtwork,
          imgLoading, layoutCardIntroLoader, mCustomScrollView, progressBar, txtDescription,
          txtTitle, txtType);
    }
    // id still holds the ID from the failed step. For example, if btnShare is absent, btnClose has
    // already been found and the message ends in "com.ralnolia.learntarotcards:id/btnShare".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
