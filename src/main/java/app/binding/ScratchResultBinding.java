/*
 * Inflates and binds the esitogame layout: a RelativeLayout root holding a proceed button, an
 * ImageView, two LinearLayouts, a ScratchImageView, four text views and a SlideMenu. The inflate
 * overloads defer to bind, which resolves ten children in a fixed order and throws
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cooltechworks.views.ScratchImageView;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.slidemenu.SlideMenu;

public final class ScratchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button proceedButton;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final RelativeLayout container;

  /**
   * bind assigns the lookup to this library type, so a view with that id but of another class
   * throws ClassCastException.
   */
  @NonNull
  public final ScratchImageView scratchImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView okDescriptionText;

  @NonNull
  public final TextView errorsText;

  @NonNull
  public final TextView instructionsText;

  @NonNull
  public final SlideMenu slideMenu;

  private ScratchResultBinding(@NonNull RelativeLayout root, @NonNull Button proceedButton,
      @NonNull ImageView image, @NonNull LinearLayout layout,
      @NonNull LinearLayout descriptionLayout, @NonNull RelativeLayout container,
      @NonNull ScratchImageView scratchImage, @NonNull TextView descriptionText,
      @NonNull TextView okDescriptionText, @NonNull TextView errorsText,
      @NonNull TextView instructionsText, @NonNull SlideMenu slideMenu) {
    this.root = root;
    this.proceedButton = proceedButton;
    // The parameter is named image but is stored in resultImage; bind passes the esitogame_img
    // view in this position.
    this.resultImage = image;
    this.layout = layout;
    this.descriptionLayout = descriptionLayout;
    this.container = container;
    this.scratchImage = scratchImage;
    this.descriptionText = descriptionText;
    this.okDescriptionText = okDescriptionText;
    this.errorsText = errorsText;
    this.instructionsText = instructionsText;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScratchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScratchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not a parent, comes back for bind to cast.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.esitogame_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScratchResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break carries the failing id out. For example,
    // if esitogame_txtErrors is absent, the first seven lookups succeed and the message names that
    // id.
    missingId: {
      id = R.id.esitogame_btnProsegui;
      Button proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.esitogame_img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.esitogame_Layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.esitogame_llDescrEsito;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      // The root is reused as container by cast instead of by lookup, so it needs no id check.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.esitogame_scratchImage;
      ScratchImageView scratchImage = ViewBindings.findChildViewById(rootView, id);
      if (scratchImage == null) {
        break missingId;
      }

      id = R.id.esitogame_txtDescrEsito;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.esitogame_txtDescrEsitoOK;
      TextView okDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (okDescriptionText == null) {
        break missingId;
      }

      id = R.id.esitogame_txtErrors;
      TextView errorsText = ViewBindings.findChildViewById(rootView, id);
      if (errorsText == null) {
        break missingId;
      }

      id = R.id.esitogame_txtIstruzioni;
      TextView instructionsText = ViewBindings.findChildViewById(rootView, id);
      if (instructionsText == null) {
        break missingId;
      }

      // This is the same slide menu id used by other bindings in this package, and it must be
      // present under this root too.
      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      return new ScratchResultBinding((RelativeLayout) rootView, proceedButton, image, layout,
          descriptionLayout, container, scratchImage, descriptionText, okDescriptionText,
          errorsText, instructionsText, slideMenu);
    }
    // Resolves the id to its resource name for the exception text. This runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
