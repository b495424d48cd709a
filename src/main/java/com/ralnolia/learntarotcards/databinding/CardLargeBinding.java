/*
 * Binds the card_large layout, whose root is a MaterialCardView, keeping final references to a
 * thumbnail card, a type card, an artwork image and title and type text views. inflate builds the
 * tree and hands it to bind. bind finds each child by ID in field order, throwing a
 * NullPointerException that names the first absent ID, and otherwise constructs the instance
 * privately.
 */
package com.ralnolia.learntarotcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralnolia.learntarotcards.R;

public final class CardLargeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView crdThumbnail;

  @NonNull
  public final MaterialCardView crdType;

  @NonNull
  public final ImageView imgArtwork;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtType;

  private CardLargeBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView crdThumbnail, @NonNull MaterialCardView crdType,
      @NonNull ImageView imgArtwork, @NonNull TextView txtTitle, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.crdThumbnail = crdThumbnail;
    this.crdType = crdType;
    this.imgArtwork = imgArtwork;
    this.txtTitle = txtTitle;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the card is returned unattached, and its own layout params are not set from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that root is the card itself. When attachToParent is true, parent must
    // be non-null for the addView call below.
    View root = inflater.inflate(R.layout.card_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block leaves id set to the lookup that just returned null, which the
    // code after the block turns into the exception message. Lookups stop at the first failure.
    missingId: {
      id = R.id.crdThumbnail;
      MaterialCardView crdThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (crdThumbnail == null) {
        break missingId;
      }

      id = R.id.crdType;
      MaterialCardView crdType = ViewBindings.findChildViewById(rootView, id);
      if (crdType == null) {
        break missingId;
      }

      id = R.id.imgArtwork;
      ImageView imgArtwork = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork == null) {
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

      // Throws ClassCastException if card_large's root is not a MaterialCardView.
      return new CardLargeBinding((MaterialCardView) rootView, crdThumbnail, crdType, imgArtwork,
          txtTitle, txtType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
