/*
 * Binds a layout whose LinearLayout root holds a NoScrollListView of notes, a notes label, and
 * text views for a description, errors and points. inflate creates the root unattached and passes
 * it to bind, which looks up five children in a fixed order, reuses the root as layout, and throws
 * on the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.NoScrollListView;

public final class PremioNotaListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollListView noteList;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView labelNote;

  @NonNull
  public final TextView descrPremio;

  @NonNull
  public final TextView errors;

  @NonNull
  public final TextView punti;

  private PremioNotaListBinding(@NonNull LinearLayout rootView, @NonNull NoScrollListView noteList,
      @NonNull LinearLayout layout, @NonNull TextView labelNote, @NonNull TextView descrPremio,
      @NonNull TextView errors, @NonNull TextView punti) {
    this.rootView = rootView;
    this.noteList = noteList;
    this.layout = layout;
    this.labelNote = labelNote;
    this.descrPremio = descrPremio;
    this.errors = errors;
    this.punti = punti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremioNotaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremioNotaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.premionotelist_layout, parent, false);
    // The inflater was told not to attach, so attaching is done here; a null parent with
    // attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremioNotaListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // The list is looked up first and is cast to NoScrollListView, so a view with this id of
      // another type throws ClassCastException.
      id = R.id.lst_notelist;
      NoScrollListView noteList = (NoScrollListView) ViewBindings.findChildViewById(rootView, id);
      if (noteList == null) {
        break missingId;
      }

      // No lookup for layout: it is the root, so layout and getRoot() return the same object.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.premionotelist_lblNote;
      TextView labelNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelNote == null) {
        break missingId;
      }

      id = R.id.premionotelist_txtDescrPremio;
      TextView descrPremio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descrPremio == null) {
        break missingId;
      }

      id = R.id.premionotelist_txtErrors;
      TextView errors = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errors == null) {
        break missingId;
      }

      id = R.id.premionotelist_txtPunti;
      TextView punti = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (punti == null) {
        break missingId;
      }

      return new PremioNotaListBinding((LinearLayout) rootView, noteList, layout, labelNote,
          descrPremio, errors, punti);
    }
    // Only reached after a break, with id set to the missing view, which getResourceName turns
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
