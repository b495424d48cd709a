/*
 * Binds the daily tarot reading screen's layout to typed view fields: back and pick-a-card
 * buttons, a header image, a scroll view and seventeen TextViews. inflate builds the tree from
 * R.layout.activity_daily_tarot_reading and passes its root to bind. bind looks up all twenty-one
 * children by ID and creates the instance only when every one is present. The first absent child
 * makes it throw NullPointerException with that view's resource name. The numbered TextViews are
 * declared, passed and searched in text order of their names rather than numeric order.
 */
package com.ralnolia.learntarotcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralnolia.learntarotcards.R;

public final class ActivityDailyTarotReadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnBack;

  @NonNull
  public final MaterialCardView btnPickACard;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ScrollView mCustomScrollView;

  @NonNull
  public final TextView txtAllBooks;

  /**
   * The sixteen numbered fields follow text order, so 10 through 16 come before 2. This order is
   * kept the same in the constructor parameters and in bind.
   */
  @NonNull
  public final TextView txtDailyTarotReading1;

  @NonNull
  public final TextView txtDailyTarotReading10;

  @NonNull
  public final TextView txtDailyTarotReading11;

  @NonNull
  public final TextView txtDailyTarotReading12;

  @NonNull
  public final TextView txtDailyTarotReading13;

  @NonNull
  public final TextView txtDailyTarotReading14;

  @NonNull
  public final TextView txtDailyTarotReading15;

  @NonNull
  public final TextView txtDailyTarotReading16;

  @NonNull
  public final TextView txtDailyTarotReading2;

  @NonNull
  public final TextView txtDailyTarotReading3;

  @NonNull
  public final TextView txtDailyTarotReading4;

  @NonNull
  public final TextView txtDailyTarotReading5;

  @NonNull
  public final TextView txtDailyTarotReading6;

  @NonNull
  public final TextView txtDailyTarotReading7;

  @NonNull
  public final TextView txtDailyTarotReading8;

  @NonNull
  public final TextView txtDailyTarotReading9;

  /**
   * All sixteen numbered TextViews have the same type, so a misplaced argument compiles silently
   * and binds one reading text to another field. Callers must match this text order exactly: 1, 10
   * to 16, then 2 to 9.
   */
  private ActivityDailyTarotReadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnBack, @NonNull MaterialCardView btnPickACard,
      @NonNull ImageView imgHeader, @NonNull ScrollView mCustomScrollView,
      @NonNull TextView txtAllBooks, @NonNull TextView txtDailyTarotReading1,
      @NonNull TextView txtDailyTarotReading10, @NonNull TextView txtDailyTarotReading11,
      @NonNull TextView txtDailyTarotReading12, @NonNull TextView txtDailyTarotReading13,
      @NonNull TextView txtDailyTarotReading14, @NonNull TextView txtDailyTarotReading15,
      @NonNull TextView txtDailyTarotReading16, @NonNull TextView txtDailyTarotReading2,
      @NonNull TextView txtDailyTarotReading3, @NonNull TextView txtDailyTarotReading4,
      @NonNull TextView txtDailyTarotReading5, @NonNull TextView txtDailyTarotReading6,
      @NonNull TextView txtDailyTarotReading7, @NonNull TextView txtDailyTarotReading8,
      @NonNull TextView txtDailyTarotReading9) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPickACard = btnPickACard;
    this.imgHeader = imgHeader;
    this.mCustomScrollView = mCustomScrollView;
    this.txtAllBooks = txtAllBooks;
    this.txtDailyTarotReading1 = txtDailyTarotReading1;
    this.txtDailyTarotReading10 = txtDailyTarotReading10;
    this.txtDailyTarotReading11 = txtDailyTarotReading11;
    this.txtDailyTarotReading12 = txtDailyTarotReading12;
    this.txtDailyTarotReading13 = txtDailyTarotReading13;
    this.txtDailyTarotReading14 = txtDailyTarotReading14;
    this.txtDailyTarotReading15 = txtDailyTarotReading15;
    this.txtDailyTarotReading16 = txtDailyTarotReading16;
    this.txtDailyTarotReading2 = txtDailyTarotReading2;
    this.txtDailyTarotReading3 = txtDailyTarotReading3;
    this.txtDailyTarotReading4 = txtDailyTarotReading4;
    this.txtDailyTarotReading5 = txtDailyTarotReading5;
    this.txtDailyTarotReading6 = txtDailyTarotReading6;
    this.txtDailyTarotReading7 = txtDailyTarotReading7;
    this.txtDailyTarotReading8 = txtDailyTarotReading8;
    this.txtDailyTarotReading9 = txtDailyTarotReading9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyTarotReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching. The root's layout attributes cannot become layout
    // params until a container receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyTarotReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The addView below does that, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_daily_tarot_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyTarotReadingBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // id is overwritten before every lookup. On a break it identifies the first missing view in
    // this lookup order.
    missingId: {
      id = R.id.btnBack;
      MaterialCardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPickACard;
      MaterialCardView btnPickACard = ViewBindings.findChildViewById(rootView, id);
      if (btnPickACard == null) {
        break missingId;
      }

      id = R.id.imgHeader;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.mCustomScrollView;
      ScrollView mCustomScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mCustomScrollView == null) {
        break missingId;
      }

      id = R.id.txtAllBooks;
      TextView txtAllBooks = ViewBindings.findChildViewById(rootView, id);
      if (txtAllBooks == null) {
        break missingId;
      }

      // The numbered lookups run in text order: 1, then 10 to 16, then 2 to 9. For example, if
      // both txtDailyTarotReading2 and txtDailyTarotReading10 are absent, 10 is searched first, so
      // it is the one reported.
      id = R.id.txtDailyTarotReading1;
      TextView txtDailyTarotReading1 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading1 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading10;
      TextView txtDailyTarotReading10 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading10 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading11;
      TextView txtDailyTarotReading11 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading11 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading12;
      TextView txtDailyTarotReading12 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading12 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading13;
      TextView txtDailyTarotReading13 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading13 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading14;
      TextView txtDailyTarotReading14 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading14 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading15;
      TextView txtDailyTarotReading15 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading15 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading16;
      TextView txtDailyTarotReading16 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading16 == null) {
        break missingId;
      }

      // Searched only after 10 through 16 have all been found, so an absent 2 is reported only
      // when every view before it exists.
      id = R.id.txtDailyTarotReading2;
      TextView txtDailyTarotReading2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading2 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading3;
      TextView txtDailyTarotReading3 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading3 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading4;
      TextView txtDailyTarotReading4 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading4 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading5;
      TextView txtDailyTarotReading5 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading5 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading6;
      TextView txtDailyTarotReading6 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading6 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading7;
      TextView txtDailyTarotReading7 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading7 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading8;
      TextView txtDailyTarotReading8 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading8 == null) {
        break missingId;
      }

      id = R.id.txtDailyTarotReading9;
      TextView txtDailyTarotReading9 = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyTarotReading9 == null) {
        break missingId;
      }

      // Runs only after all twenty-one lookups return views, so every field of the result is
      // non-null. The argument order mirrors the constructor, and the root cast to
      // ConstraintLayout happens only here.
      return new ActivityDailyTarotReadingBinding((ConstraintLayout) rootView, btnBack,
          btnPickACard, imgHeader, mCustomScrollView, txtAllBooks, txtDailyTarotReading1,
          txtDailyTarotReading10, txtDailyTarotReading11, txtDailyTarotReading12,
          txtDailyTarotReading13, txtDailyTarotReading14, txtDailyTarotReading15,
          txtDailyTarotReading16, txtDailyTarotReading2, txtDailyTarotReading3,
          txtDailyTarotReading4, txtDailyTarotReading5, txtDailyTarotReading6,
          txtDailyTarotReading7, txtDailyTarotReading8, txtDailyTarotReading9);
    }
    // getResourceName turns the stored ID into package:type/entry form. For example, an absent
    // txtDailyTarotReading9 yields "Missing required view with ID:
    // com.ralnolia.learntarotcards:id/txtDailyTarotReading9".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
