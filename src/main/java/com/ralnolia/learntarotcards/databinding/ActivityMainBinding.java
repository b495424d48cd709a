/*
 * Binds the main screen layout's nineteen views to public final fields, so callers reach them
 * without repeated lookups. These include buttons drawn as cards, a daily reading card, greeting
 * and heading texts, a subscribe panel, a loader section with a progress bar, and a RecyclerView
 * for cards. Creation always ends in bind. The inflate overloads inflate the layout first, while
 * bind alone accepts an existing root. bind resolves the views in field order, stops at the first
 * one not found and throws its resource name. It reuses the root itself as mainView, so getRoot
 * and mainView return the same object.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnMore;

  @NonNull
  public final MaterialCardView btnStartFreeTrial;

  @NonNull
  public final MaterialCardView btnViewAll;

  @NonNull
  public final MaterialCardView crdDailyTarotReading;

  @NonNull
  public final ImageView imgCollection;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgSubscribe;

  @NonNull
  public final ConstraintLayout layoutMainLoader;

  /**
   * Holds the root cast to ConstraintLayout, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final ConstraintLayout panelSubscribe;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the view is held here. Nothing in this binding sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewCards;

  @NonNull
  public final TextView txtDailyTarotReading;

  @NonNull
  public final TextView txtDailyTarotReading2;

  @NonNull
  public final TextView txtGreeting;

  @NonNull
  public final TextView txtHi;

  @NonNull
  public final TextView txtSubscribe;

  @NonNull
  public final TextView txtTarotCardMeanings;

  @NonNull
  public final TextView txtTarotCardMeanings2;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView btnMore,
      @NonNull MaterialCardView btnStartFreeTrial, @NonNull MaterialCardView btnViewAll,
      @NonNull MaterialCardView crdDailyTarotReading, @NonNull ImageView imgCollection,
      @NonNull ImageView imgLoading, @NonNull ImageView imgSubscribe,
      @NonNull ConstraintLayout layoutMainLoader, @NonNull ConstraintLayout mainView,
      @NonNull ConstraintLayout panelSubscribe, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewCards, @NonNull TextView txtDailyTarotReading,
      @NonNull TextView txtDailyTarotReading2, @NonNull TextView txtGreeting,
      @NonNull TextView txtHi, @NonNull TextView txtSubscribe, @NonNull TextView txtTarotCardMeanings,
      @NonNull TextView txtTarotCardMeanings2) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnStartFreeTrial = btnStartFreeTrial;
    this.btnViewAll = btnViewAll;
    this.crdDailyTarotReading = crdDailyTarotReading;
    this.imgCollection = imgCollection;
    this.imgLoading = imgLoading;
    this.imgSubscribe = imgSubscribe;
    this.layoutMainLoader = layoutMainLoader;
    this.mainView = mainView;
    this.panelSubscribe = panelSubscribe;
    this.progressBar = progressBar;
    this.recyclerViewCards = recyclerViewCards;
    this.txtDailyTarotReading = txtDailyTarotReading;
    this.txtDailyTarotReading2 = txtDailyTarotReading2;
    this.txtGreeting = txtGreeting;
    this.txtHi = txtHi;
    this.txtSubscribe = txtSubscribe;
    this.txtTarotCardMeanings = txtTarotCardMeanings;
    this.txtTarotCardMeanings2 = txtTarotCardMeanings2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only supplies layout params for the new root, and
    // any attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path. Since id is updated before each lookup, it holds the ID that failed. For example, with
    // both btnViewAll and txtHi missing, the search stops at btnViewAll and txtHi is never looked
    // up.
    missingId: {
      id = R.id.btnMore;
      MaterialCardView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnStartFreeTrial;
      MaterialCardView btnStartFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnStartFreeTrial == null) {
        break missingId;
      }

      id = R.id.btnViewAll;
      MaterialCardView btnViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAll == null) {
        break missingId;
      }

      id = R.id.crdDailyTarotReading;
      MaterialCardView crdDailyTarotReading = ViewBindings.findChildViewById(rootView, id);
      if (crdDailyTarotReading == null) {
        break missingId;
      }

      id = R.id.imgCollection;
      ImageView imgCollection = ViewBindings.findChildViewById(rootView, id);
      if (imgCollection == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgSubscribe;
      ImageView imgSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (imgSubscribe == null) {
        break missingId;
      }

      id = R.id.layoutMainLoader;
      ConstraintLayout layoutMainLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainLoader == null) {
        break missingId;
      }

      // Takes the root directly after the first eight lookups. If rootView is not a
      // ConstraintLayout, ClassCastException is thrown here before panelSubscribe or any later
      // view is looked up.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.panelSubscribe;
      ConstraintLayout panelSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (panelSubscribe == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewCards;
      RecyclerView recyclerViewCards = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCards == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading;
      TextView txtDailyTarotReading = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading2;
      TextView txtDailyTarotReading2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading2 == null) {
        break missingId;
      }

      id = R.id.txtGreeting;
      TextView txtGreeting = ViewBindings.findChildViewById(rootView, id);
      if (txtGreeting == null) {
        break missingId;
      }

      id = R.id.txtHi;
      TextView txtHi = ViewBindings.findChildViewById(rootView, id);
      if (txtHi == null) {
        break missingId;
      }

      id = R.id.txtSubscribe;
      TextView txtSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribe == null) {
        break missingId;
      }

      id = R.id.txtTarotCardMeanings;
      TextView txtTarotCardMeanings = ViewBindings.findChildViewById(rootView, id);
      if (txtTarotCardMeanings == null) {
        break missingId;
      }

      id = R.id.txtTarotCardMeanings2;
      TextView txtTarotCardMeanings2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTarotCardMeanings2 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views. rootView is cast again for the root
      // field, giving the same object as mainView.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnMore, btnStartFreeTrial,
          btnViewAll, crdDailyTarotReading, imgCollection, imgLoading, imgSubscribe,
          layoutMainLoader, mainView, panelSubscribe, progressBar, recyclerViewCards,
          txtDailyTarotReading, txtDailyTarotReading2, txtGreeting, txtHi, txtSubscribe,
          txtTarotCardMeanings, txtTarotCardMeanings2);
    }
    // getResourceName turns the failing ID into package:type/entry form. For example, a missing
    // txtGreeting yields "Missing required view with ID:
    // com.ralnolia.learntarotcards:id/txtGreeting".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
