/*
 * Binds the all-cards screen's layout to typed view fields: a back button, a RecyclerView for the
 * card list, a title, and a loader group holding an image and a progress bar. inflate builds the
 * tree from R.layout.activity_all_cards and passes its root to bind. bind finds the six required
 * children by ID, in a fixed order, and builds the instance only if all of them are present.
 * Otherwise it throws NullPointerException naming the first ID it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralnolia.learntarotcards.R;

public final class ActivityAllCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnBack;

  @NonNull
  public final ImageView imgLoading;

  /**
   * A ConstraintLayout nested under the root, separate from the root itself, so the loading
   * overlay can be addressed as one view.
   */
  @NonNull
  public final ConstraintLayout layoutAllBooksLoader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerAllCards;

  @NonNull
  public final TextView txtAllBooks;

  private ActivityAllCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnBack, @NonNull ImageView imgLoading,
      @NonNull ConstraintLayout layoutAllBooksLoader, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerAllCards, @NonNull TextView txtAllBooks) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgLoading = imgLoading;
    this.layoutAllBooksLoader = layoutAllBooksLoader;
    this.progressBar = progressBar;
    this.recyclerAllCards = recyclerAllCards;
    this.txtAllBooks = txtAllBooks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form that leaves the root unattached and without a parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done by hand below. When attachToParent
    // is true, parent must therefore be non-null.
    View root = inflater.inflate(R.layout.activity_all_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllCardsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID of the first absent
    // view. For example, if both progressBar and txtAllBooks are absent, only progressBar is
    // reported, because it is searched first.
    missingId: {
      id = R.id.btnBack;
      MaterialCardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.layoutAllBooksLoader;
      // findChildViewById is generic, so the declared type of the variable decides the cast. A
      // view with this ID that is not a ConstraintLayout throws ClassCastException here instead of
      // breaking out.
      ConstraintLayout layoutAllBooksLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllBooksLoader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerAllCards;
      RecyclerView recyclerAllCards = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAllCards == null) {
        break missingId;
      }

      id = R.id.txtAllBooks;
      TextView txtAllBooks = ViewBindings.findChildViewById(rootView, id);
      if (txtAllBooks == null) {
        break missingId;
      }

      // Arguments are passed by position and must follow the constructor's parameter order. The
      // root is cast to ConstraintLayout only at this point.
      return new ActivityAllCardsBinding((ConstraintLayout) rootView, btnBack, imgLoading,
          layoutAllBooksLoader, progressBar, recyclerAllCards, txtAllBooks);
    }
    // Reached only through a break. The resource name, for example
    // "com.ralnolia.learntarotcards:id/recyclerAllCards", is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
