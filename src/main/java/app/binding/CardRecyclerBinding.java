/*
 * Wraps a card layout whose root is itself the card and whose one required child is a
 * RecyclerView; bind looks that child up and fails fast if it is absent. No inflate method is
 * offered, so callers pass an already inflated view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;

public final class CardRecyclerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView cardRv;

  private CardRecyclerBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RecyclerView cardRv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardRv = cardRv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRecyclerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // cardView is the root itself, so it and getRoot() return the same object; a root of any
      // other type throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      id = R.id.card_rv;
      RecyclerView cardRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (cardRv == null) {
        break missingId;
      }

      return new CardRecyclerBinding((CardView) rootView, cardView, cardRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
