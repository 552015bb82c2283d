/*
 * Gives typed access to the views of the game layout: a next button, a detect control with image
 * and text, three description texts, a code entry field, auto and manual input sections, an error
 * text and a slide menu. inflate builds the tree and passes the root to bind. bind looks up each
 * id in turn and throws, naming the first id it cannot find; only when all are present does it
 * construct the binding. Several fields share a type (seven TextViews, four LinearLayouts), so the
 * argument order between bind and the constructor is what keeps each view in the right field.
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

/**
 * Every field is final and set once; fields are public so callers use the views directly, while
 * the root stays private and is exposed only through getRoot.
 */
public final class GameLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout autoInputLayout;

  @NonNull
  public final TextView autoDescription;

  /**
   * Declared as a LinearLayout rather than a Button, so it is the clickable container that holds
   * detectImage and detectText.
   */
  @NonNull
  public final LinearLayout detectButton;

  @NonNull
  public final ImageView detectImage;

  @NonNull
  public final TextView detectText;

  /**
   * descriptionOne, descriptionTwo and descriptionThree come from the ids game_descr_1, _2 and _3
   * in that order.
   */
  @NonNull
  public final TextView descriptionOne;

  @NonNull
  public final TextView descriptionTwo;

  @NonNull
  public final TextView descriptionThree;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout manualInputLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView errorsText;

  @NonNull
  public final SlideMenu slideMenu;

  /**
   * The parameter order does not match the order in which bind looks the views up. bind passes
   * them by variable name in this parameter order, and because many parameters share a type, a
   * misordered argument would compile and put the wrong view in a field.
   */
  private GameLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button nextButton,
      @NonNull LinearLayout autoInputLayout, @NonNull TextView autoDescription,
      @NonNull LinearLayout detectButton, @NonNull ImageView detectImage,
      @NonNull TextView detectText, @NonNull TextView descriptionOne,
      @NonNull TextView descriptionTwo, @NonNull TextView descriptionThree,
      @NonNull EditText codeInput, @NonNull LinearLayout layout,
      @NonNull LinearLayout manualInputLayout, @NonNull RelativeLayout container,
      @NonNull TextView errorsText, @NonNull SlideMenu slideMenu) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.autoInputLayout = autoInputLayout;
    this.autoDescription = autoDescription;
    this.detectButton = detectButton;
    this.detectImage = detectImage;
    this.detectText = detectText;
    this.descriptionOne = descriptionOne;
    this.descriptionTwo = descriptionTwo;
    this.descriptionThree = descriptionThree;
    this.codeInput = codeInput;
    this.layout = layout;
    this.manualInputLayout = manualInputLayout;
    this.container = container;
    this.errorsText = errorsText;
    this.slideMenu = slideMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the layout's own root comes back and can be bound;
    // attachment, if asked for, happens by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.game_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order, and the exception reports the first missing one; for
    // example, if both game_etCodice and game_txtErrors were absent, only game_etCodice would be
    // named.
    missingId: {
      id = R.id.game_btnAvanti;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.game_btnRileva;
      LinearLayout detectButton = ViewBindings.findChildViewById(rootView, id);
      if (detectButton == null) {
        break missingId;
      }

      id = R.id.game_btnRileva_img;
      ImageView detectImage = ViewBindings.findChildViewById(rootView, id);
      if (detectImage == null) {
        break missingId;
      }

      id = R.id.game_btnRileva_txt;
      TextView detectText = ViewBindings.findChildViewById(rootView, id);
      if (detectText == null) {
        break missingId;
      }

      id = R.id.game_descr_1;
      TextView descriptionOne = ViewBindings.findChildViewById(rootView, id);
      if (descriptionOne == null) {
        break missingId;
      }

      id = R.id.game_descr_2;
      TextView descriptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTwo == null) {
        break missingId;
      }

      id = R.id.game_descr_3;
      TextView descriptionThree = ViewBindings.findChildViewById(rootView, id);
      if (descriptionThree == null) {
        break missingId;
      }

      id = R.id.game_descrAuto;
      TextView autoDescription = ViewBindings.findChildViewById(rootView, id);
      if (autoDescription == null) {
        break missingId;
      }

      id = R.id.game_etCodice;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.game_Layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.game_llInserimentoAuto;
      LinearLayout autoInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoInputLayout == null) {
        break missingId;
      }

      id = R.id.game_llInserimentoManuale;
      LinearLayout manualInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (manualInputLayout == null) {
        break missingId;
      }

      // The root doubles as the container field; no lookup is needed, and the cast assumes the
      // layout's root is a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.game_txtErrors;
      TextView errorsText = ViewBindings.findChildViewById(rootView, id);
      if (errorsText == null) {
        break missingId;
      }

      // slideMenu_layout is also used by other layouts; the search covers only this root's
      // descendants, so the id resolves within this tree.
      id = R.id.slideMenu_layout;
      SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
      if (slideMenu == null) {
        break missingId;
      }

      return new GameLayoutBinding((RelativeLayout) rootView, nextButton, autoInputLayout,
          autoDescription, detectButton, detectImage, detectText, descriptionOne, descriptionTwo,
          descriptionThree, codeInput, layout, manualInputLayout, container, errorsText, slideMenu);
    }
    // Reached only by a break, with id left at the failing lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
