/*
 * View binding for opepers_layout, a RelativeLayout with an EditText (codeInput), a confirm
 * Button, a retrieve LinearLayout with icon and label, three description texts, an error TextView,
 * an inner LinearLayout and a SlideMenu. Both inflate overloads end in bind. bind looks up every
 * child by id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find. Field names differ from the ids; for example, codeInput comes from
 * opepers_txtCodice.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class CodeEntryBinding implements ViewBinding {
  @NonNull
  public final Button confirmButton;
  @NonNull
  public final LinearLayout retrieveButton;
  @NonNull
  public final ImageView retrieveIcon;
  @NonNull
  public final TextView retrieveText;
  @NonNull
  public final TextView description1;
  @NonNull
  public final TextView description2;
  @NonNull
  public final TextView description3;
  @NonNull
  public final LinearLayout layout;
  /**
   * This is the same object as the private root that getRoot() returns, exposed as a second field.
   */
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final EditText codeInput;
  @NonNull
  public final TextView errorsText;
  @NonNull
  public final SlideMenu slideMenu;
  @NonNull
  private final RelativeLayout root;

  /**
   * Arguments are matched by position, and several share type TextView. Swapping two of them still
   * compiles but cross-wires the fields.
   */
  private CodeEntryBinding(@NonNull RelativeLayout root, @NonNull Button btnAvanti,
      @NonNull LinearLayout btnRileva, @NonNull ImageView btnRileva_img,
      @NonNull TextView btnRileva_txt, @NonNull TextView descr_1, @NonNull TextView descr_2,
      @NonNull TextView descr_3, @NonNull LinearLayout Layout, @NonNull RelativeLayout rootLayout,
      @NonNull EditText txtCodice, @NonNull TextView txtErrors,
      @NonNull SlideMenu slideMenuLayout) {
    this.root = root;
    this.confirmButton = btnAvanti;
    this.retrieveButton = btnRileva;
    this.retrieveIcon = btnRileva_img;
    this.retrieveText = btnRileva_txt;
    this.description1 = descr_1;
    this.description2 = descr_2;
    this.description3 = descr_3;
    this.layout = Layout;
    this.rootLayout = rootLayout;
    this.codeInput = txtCodice;
    this.errorsText = txtErrors;
    this.slideMenu = slideMenuLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CodeEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs. Attaching is
    // done by hand afterwards, and parent must then be non-null or addView throws
    // NullPointerException.
    View view = inflater.inflate(R.layout.opepers_layout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static CodeEntryBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so when a lookup returns null, the labelled block
    // exits with id naming that view.
    int id;
    missingId: {
      id = R.id.opepers_btnAvanti;
      Button btnAvanti = ViewBindings.findChildViewById(rootView, id);
      if (btnAvanti != null) {
        id = R.id.opepers_btnRileva;
        LinearLayout btnRileva = ViewBindings.findChildViewById(rootView, id);
        if (btnRileva != null) {
          id = R.id.opepers_btnRileva_img;
          ImageView btnRileva_img = ViewBindings.findChildViewById(rootView, id);
          if (btnRileva_img != null) {
            id = R.id.opepers_btnRileva_txt;
            TextView btnRileva_txt = ViewBindings.findChildViewById(rootView, id);
            if (btnRileva_txt != null) {
              id = R.id.opepers_descr_1;
              TextView descr_1 = ViewBindings.findChildViewById(rootView, id);
              if (descr_1 != null) {
                id = R.id.opepers_descr_2;
                TextView descr_2 = ViewBindings.findChildViewById(rootView, id);
                if (descr_2 != null) {
                  id = R.id.opepers_descr_3;
                  TextView descr_3 = ViewBindings.findChildViewById(rootView, id);
                  if (descr_3 != null) {
                    id = R.id.opepers_Layout;
                    LinearLayout Layout = ViewBindings.findChildViewById(rootView, id);
                    if (Layout != null) {
                      // rootLayout is the root view cast, not a lookup; a root of another type
                      // fails here with ClassCastException.
                      RelativeLayout rootLayout = (RelativeLayout) rootView;
                      id = R.id.opepers_txtCodice;
                      EditText txtCodice = ViewBindings.findChildViewById(rootView, id);
                      if (txtCodice != null) {
                        id = R.id.opepers_txtErrors;
                        TextView txtErrors = ViewBindings.findChildViewById(rootView, id);
                        if (txtErrors != null) {
                          id = R.id.slideMenu_layout;
                          // slideMenu_layout carries no opepers_ prefix, unlike every other id
                          // looked up here.
                          SlideMenu slideMenuLayout = ViewBindings.findChildViewById(rootView, id);
                          if (slideMenuLayout != null) {
                            return new CodeEntryBinding((RelativeLayout) rootView, btnAvanti, btnRileva,
                                btnRileva_img, btnRileva_txt, descr_1, descr_2, descr_3, Layout, rootLayout,
                                txtCodice, txtErrors, slideMenuLayout);
                          }
                          // Only the last null check breaks explicitly; earlier null checks fall
                          // out of the nested ifs to the same point after the block.
                          break missingId;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName gives the full package:type/entry name of the failed id for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
