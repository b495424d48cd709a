/*
 * Binds the About screen's layout to typed view fields. inflate builds the view tree from
 * R.layout.activity_about and hands its root to bind. bind looks up seven required children by ID
 * and passes them, with the root cast to ConstraintLayout, to the private constructor. bind is the
 * only caller of that constructor, and it gives up at the first absent child, so every public
 * field of a returned instance refers to a view that was found. getRoot returns the root so the
 * caller can show it or add it to a container.
 */
package com.ralnolia.learntarotcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralnolia.learntarotcards.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout rather
   * than the plain View that the ViewBinding interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnClose;

  @NonNull
  public final MaterialCardView btnPrivacyPolicy;

  @NonNull
  public final MaterialCardView btnTermsOfService;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtCopyright;

  @NonNull
  public final TextView txtTrademark;

  @NonNull
  public final TextView txtVersion;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView btnClose,
      @NonNull MaterialCardView btnPrivacyPolicy, @NonNull MaterialCardView btnTermsOfService,
      @NonNull ImageView imgIcon, @NonNull TextView txtCopyright, @NonNull TextView txtTrademark,
      @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnTermsOfService = btnTermsOfService;
    this.imgIcon = imgIcon;
    this.txtCopyright = txtCopyright;
    this.txtTrademark = txtTrademark;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached. Without a parent, the inflater cannot turn the
    // root's layout attributes into layout params, so the container that later receives the root
    // decides its sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build the root's layout params.
    // Attaching happens in the next step, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Each step stores its ID in id before searching. When a break leaves the block, id still
    // names the view that was not found.
    missingId: {
      id = R.id.btnClose;
      MaterialCardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      MaterialCardView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnTermsOfService;
      MaterialCardView btnTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsOfService == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtCopyright;
      TextView txtCopyright = ViewBindings.findChildViewById(rootView, id);
      if (txtCopyright == null) {
        break missingId;
      }

      id = R.id.txtTrademark;
      TextView txtTrademark = ViewBindings.findChildViewById(rootView, id);
      if (txtTrademark == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups have succeeded. A root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // error.
      return new ActivityAboutBinding((ConstraintLayout) rootView, btnClose, btnPrivacyPolicy,
          btnTermsOfService, imgIcon, txtCopyright, txtTrademark, txtVersion);
    }
    // getResourceName returns the full package:type/entry form. For example, an absent close
    // button gives a message ending in "com.ralnolia.learntarotcards:id/btnClose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
