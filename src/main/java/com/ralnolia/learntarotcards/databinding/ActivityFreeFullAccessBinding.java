/*
 * Gives typed access to the views of the free full access screen layout. The inflate overloads
 * inflate the layout and pass its root to bind, and bind can also wrap a root the caller already
 * has. bind looks up seven child views by ID in field order and aborts on the first one that is
 * missing. The root itself is cast and reused as freeFullAccessView, so a successful bind yields
 * one immutable object whose fields stay fixed for its lifetime.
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

public final class ActivityFreeFullAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnClose;

  @NonNull
  public final MaterialCardView btnStartFreeTrial;

  /**
   * Not a separate child: bind assigns the cast root here.
   */
  @NonNull
  public final ConstraintLayout freeFullAccessView;

  @NonNull
  public final ImageView imgSubscribe;

  @NonNull
  public final TextView txtSubscribeSubtitle1;

  @NonNull
  public final TextView txtSubscribeSubtitle2;

  @NonNull
  public final TextView txtSubscribeSubtitle3;

  @NonNull
  public final TextView txtSubscribeTitle;

  private ActivityFreeFullAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnClose, @NonNull MaterialCardView btnStartFreeTrial,
      @NonNull ConstraintLayout freeFullAccessView, @NonNull ImageView imgSubscribe,
      @NonNull TextView txtSubscribeSubtitle1, @NonNull TextView txtSubscribeSubtitle2,
      @NonNull TextView txtSubscribeSubtitle3, @NonNull TextView txtSubscribeTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStartFreeTrial = btnStartFreeTrial;
    this.freeFullAccessView = freeFullAccessView;
    this.imgSubscribe = imgSubscribe;
    this.txtSubscribeSubtitle1 = txtSubscribeSubtitle1;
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
  public static ActivityFreeFullAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and without attaching, leaving placement to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeFullAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false here, whatever attachToParent says. Passing parent still
    // lets the inflater derive layout params from it.
    View root = inflater.inflate(R.layout.activity_free_full_access, parent, false);
    // The root is added manually only on request, and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeFullAccessBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below, with id
    // still holding the ID that failed. For example, if btnStartFreeTrial and txtSubscribeTitle
    // are both absent, only btnStartFreeTrial is reported.
    missingId: {
      id = R.id.btnClose;
      MaterialCardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnStartFreeTrial;
      MaterialCardView btnStartFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnStartFreeTrial == null) {
        break missingId;
      }

      // Assigned before the remaining lookups run. If rootView is not a ConstraintLayout,
      // ClassCastException is thrown here instead of the missing-view error.
      ConstraintLayout freeFullAccessView = (ConstraintLayout) rootView;

      id = R.id.imgSubscribe;
      ImageView imgSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (imgSubscribe == null) {
        break missingId;
      }

      id = R.id.txtSubscribeSubtitle1;
      TextView txtSubscribeSubtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribeSubtitle1 == null) {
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

      // Reached only when all seven lookups found a view, so every @NonNull field is set.
      return new ActivityFreeFullAccessBinding((ConstraintLayout) rootView, btnClose,
          btnStartFreeTrial, freeFullAccessView, imgSubscribe, txtSubscribeSubtitle1,
          txtSubscribeSubtitle2, txtSubscribeSubtitle3, txtSubscribeTitle);
    }
    // Turns the numeric ID into its package:type/entry resource name so the message is readable.
    // The exception is a NullPointerException rather than a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
