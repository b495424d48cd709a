/*
 * Holds typed references to the views of the discount screen layout, so callers reach them without
 * repeated lookups. Both inflate methods end in bind, and callers can also pass an already
 * inflated root to bind directly. bind finds each required child by ID and stops at the first one
 * that is absent, throwing with that view's resource name. Otherwise it builds one holder whose
 * root is exposed both through getRoot and as discountView.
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

public final class ActivityDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnClose;

  @NonNull
  public final MaterialCardView btnContinue;

  @NonNull
  public final ConstraintLayout discountView;

  @NonNull
  public final ImageView imgDiscount;

  @NonNull
  public final TextView txtSubscribeSubtitle2;

  @NonNull
  public final TextView txtSubscribeSubtitle3;

  @NonNull
  public final TextView txtSubscribeTitle;

  private ActivityDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnClose, @NonNull MaterialCardView btnContinue,
      @NonNull ConstraintLayout discountView, @NonNull ImageView imgDiscount,
      @NonNull TextView txtSubscribeSubtitle2, @NonNull TextView txtSubscribeSubtitle3,
      @NonNull TextView txtSubscribeTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.discountView = discountView;
    this.imgDiscount = imgDiscount;
    this.txtSubscribeSubtitle2 = txtSubscribeSubtitle2;
    this.txtSubscribeSubtitle3 = txtSubscribeSubtitle3;
    this.txtSubscribeTitle = txtSubscribeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent but never attaches to it, so it can build layout params for
    // that container. Attachment is done by hand below, which lets both paths end in the same bind
    // call.
    View root = inflater.inflate(R.layout.activity_discount, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscountBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. When a break leaves this block, id names the
    // view that was missing. Only the first missing view is reported; later ones are never
    // checked.
    missingId: {
      id = R.id.btnClose;
      MaterialCardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialCardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The root itself serves as discountView, so there is no lookup here. rootView must be a
      // ConstraintLayout or this cast throws ClassCastException.
      ConstraintLayout discountView = (ConstraintLayout) rootView;

      id = R.id.imgDiscount;
      ImageView imgDiscount = ViewBindings.findChildViewById(rootView, id);
      if (imgDiscount == null) {
        break missingId;
      }

      id = R.id.txtSubscribeSubtitle2;
      TextView txtSubscribeSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribeSubtitle2 == null) {
        break missingId;
      }

      id = R.id.txtSubscribeSubtitle3;
      TextView txtSubscribeSubtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribeSubtitle3 == null) {
        break missingId;
      }

      id = R.id.txtSubscribeTitle;
      TextView txtSubscribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribeTitle == null) {
        break missingId;
      }

      return new ActivityDiscountBinding((ConstraintLayout) rootView, btnClose, btnContinue,
          discountView, imgDiscount, txtSubscribeSubtitle2, txtSubscribeSubtitle3,
          txtSubscribeTitle);
    }
    // Example: if imgDiscount is absent, id still holds R.id.imgDiscount. getResourceName turns it
    // into com.ralnolia.learntarotcards:id/imgDiscount, and that name is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
