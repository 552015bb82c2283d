/*
 * Shows a grid of point-of-sale categories whose content and behaviour come from
 * PdvCategoryViewModel. onCreate sets up the header and list, then passes the PARAM01 extra and
 * the colour palette to the view model. It then observes four LiveData streams: layout style,
 * items, loading flag and state. Each stream goes through a small function-reference class that
 * ends in a private method here or in the adapter, so the view model drives the grid span, the
 * rows, the loading dialog and navigation. The binding, adapter and view model are created lazily
 * on first use and reused afterwards.
 */
package it.nbf.piazzabm.ui.pdv;

import android.app.Dialog;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.pdv.PdvListCategoryParams;
import app.pdv.PdvRequest;

import app.ads.ColorPalette;

import app.binding.HeaderBinding;
import app.binding.PdvCategoryBinding;

import it.nbf.piazzabm.R;

import app.ui.BaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import kotlin.collections.MapsKt;

import app.dialogs.ActionSheet;
import app.dialog.AlertBuilder;
import app.dialog.DialogGravity;

import app.list.PremioListAdapter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PdvCategoryActivity extends BaseActivity {

    /**
     * Inflated on the first getBinding call, which onCreate makes before setContentView. Later
     * calls return the same binding.
     */
    private final Lazy binding = LazyKt.lazy(
        new Function0<PdvCategoryBinding>() {
                  @Override
                  public final PdvCategoryBinding invoke() {
                     PdvCategoryBinding inflated = PdvCategoryBinding.inflate(getLayoutInflater());
                     Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
                     return inflated;
                  }
            }

    );

    /**
     * Created on the first getAdapter call with the activity's layout inflater, then kept for the
     * activity's lifetime.
     */
    private final Lazy adapter = LazyKt.lazy(
        new Function0<PremioListAdapter>() {
                  @Override
                  public final PremioListAdapter invoke() {
                     LayoutInflater layoutInflater = getLayoutInflater();
                     Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
                     return new PremioListAdapter(layoutInflater);
                  }
            }

    );

    /**
     * Obtained through ViewModelProvider with this activity as owner, so the same instance is
     * returned across configuration changes.
     */
    private final Lazy viewModel = LazyKt.lazy(
        new Function0<PdvCategoryViewModel>() {
               @Override
               public final PdvCategoryViewModel invoke() {
                  return new ViewModelProvider(PdvCategoryActivity.this).get(PdvCategoryViewModel.class);
               }
            }

    );

    /**
     * The only mutable field. It is held so the loading handler and the state handler can dismiss
     * the dialog that updateLoadingDialog showed.
     */
    private Dialog loadingDialog;

    // Entry points used by the function reference classes observing the view model.
    public static final void forwardCommand(PdvCategoryActivity activity, PdvCategoryViewModel.PdvCategoryState command) {
        // Because the forwarder sits in this class, it can call the private handler, which the
        // reference classes outside it cannot reach.
        activity.executeCommand(command);
    }

    public static final void forwardLayoutStyle(PdvCategoryActivity activity, PdvCategoryViewModel.LayoutStyle style) {
        activity.updateLayoutStyle(style);
    }

    public static final void forwardLoadingState(PdvCategoryActivity activity, boolean loading) {
        activity.updateLoadingDialog(loading);
    }

    /**
     * The four invoke helpers are identical. Each rejects a null function and passes the observed
     * value on untyped, leaving the cast to the reference class.
     */
    private static final void invokeLayoutStyle(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
   }
   private static final void invokeData(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
   }
   private static final void invokeLoadingState(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }
    private static final void invokeCommand(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
   }

    /**
     * Handles one state emission. Failure and Empty first dismiss any held loading dialog so the
     * sheet does not sit beneath it, and Loaded navigates. Any other state returns at once without
     * a reset.
     */
    private final void executeCommand(PdvCategoryViewModel.PdvCategoryState command) {
        if (command instanceof PdvCategoryViewModel.PdvCategoryState.Failure) {
            Dialog dialog = this.loadingDialog;
            if (dialog != null) {
               dialog.dismiss();
            }
            ActionSheet.showError(this, ((PdvCategoryViewModel.PdvCategoryState.Failure)command).getMessage());
        } else if (command instanceof PdvCategoryViewModel.PdvCategoryState.Empty) {
            Dialog dialog = this.loadingDialog;
            if (dialog != null) {
               dialog.dismiss();
            }
            ActionSheet.showEmpty(this);
        } else if (command instanceof PdvCategoryViewModel.PdvCategoryState.Loaded) {
            this.openCategory(((PdvCategoryViewModel.PdvCategoryState.Loaded)command).getParams());
        } else {
            return;
        }

        // Reached only after one of the three known states has been handled, and asks the view
        // model to reset the state it holds.
        this.getViewModel().resetState();
   }

   private final PremioListAdapter getAdapter() {
        return (PremioListAdapter)this.adapter.getValue();
   }

   private final PdvCategoryBinding getBinding() {
        return (PdvCategoryBinding)this.binding.getValue();
   }

   private final PdvCategoryViewModel getViewModel() {
        return (PdvCategoryViewModel)this.viewModel.getValue();
   }

   private final void openCategory(PdvListCategoryParams item) {
      // More than one point of sale opens the list screen with the code, parameter, list title and
      // label. One or fewer goes straight to the detail screen, flagged as a single item. For
      // example, nPdv 3 launches PDVLIST, while 1 or 0 opens PdvDetailActivity.
      if (item.getNPdv() > 1) {
         this.launchActivityWithExtras("PDVLIST", MapsKt.mapOf(new Pair<>(PdvRequest.KEY_CODE, item.getCode()), new Pair<>(PdvRequest.KEY_PARAM, item.getParam01()), new Pair<>(PdvRequest.KEY_NAME, item.getTitleList()), new Pair<>(PdvRequest.KEY_LABEL, item.getParam02())));
      } else {
         Intent intent = new Intent(this, PdvDetailActivity.class);
         this.startActivityWithTransition(intent.putExtra(PdvRequest.KEY_CODE, item.getCode()).putExtra(PdvRequest.KEY_SINGLE_ITEM, true));
      }

   }

   /**
    * A new layout manager is installed on every emission, so a style change rebuilds the grid with
    * the new span.
    */
   private final void updateLayoutStyle(PdvCategoryViewModel.LayoutStyle style) {
      // The grid span comes from the style and the grid is vertical. For example, with columns 2,
      // the items are laid out two per row.
      this.getBinding().recyclerView.setLayoutManager(new GridLayoutManager(this, style.getColumns(), GridLayoutManager.VERTICAL, false));
   }

   private final void updateLoadingDialog(boolean loading) {
      Dialog dialog = this.loadingDialog;
      // A dialog is created only when loading starts and none is held, so a second true emission
      // does not stack another one. It is dismissed only when loading stops and one is held.
      if (loading && dialog == null) {
         this.loadingDialog = (new AlertBuilder(this, DialogGravity.CENTERED)).show(
            this,
            this.getString(R.string.lbl_caricamento),
            buttonColor
         );
      } else if (!loading && dialog != null) {
         dialog.dismiss();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The first access to the lazy binding inflates the layout here.
      PdvCategoryBinding binding = this.getBinding();
      this.setContentView(binding.getRoot());
      this.applyFirstButtonStyle(binding.header);
      initSlideMenu(binding.slideMenu);
      HeaderBinding header = binding.header;
      BaseBundle extras = this.getIntent().getExtras();
      // TITOLO may be absent. In that case null goes to setTitleAndColors together with the
      // default category title.
      String title = extras != null ? extras.getString("TITOLO", null) : null;

      this.setTitleAndColors(header, title, this.getString(R.string.title_pdvcat));
      binding.recyclerView.setAdapter(this.getAdapter());
      binding.recyclerView.setBackgroundColor(this.tableColor);
      PdvCategoryViewModel viewModel = this.getViewModel();
      BaseBundle param = this.getIntent().getExtras();
      String param01 = param != null ? param.getString("PARAM01", null) : null;
      ColorPalette colorPalette = this.theme;
      Intrinsics.checkNotNullExpressionValue(colorPalette, "colorPalette");
      // The style is requested before the observers are attached. LiveData gives a newly active
      // observer its latest value, so a style that is already set is still applied.
      viewModel.setLayoutStyle(param01, colorPalette);
      LiveData layoutStyleData = this.getViewModel().observeLayoutStyle();
      Function1 layoutStyleRef = new UpdateLayoutStyleRef(this);
      // Every observer uses this activity as lifecycle owner, so updates arrive only while it is
      // started, and the observers are removed when it is destroyed.
      layoutStyleData.observe(this, value -> invokeLayoutStyle(layoutStyleRef, value));
      LiveData itemsData = this.getViewModel().observeItems();
      // This reference is bound to the adapter, not the activity, so item lists go straight into
      // PremioListAdapter.setData.
      Function1 setDataRef = new SetDataRef(this.getAdapter());
      itemsData.observe(this, value -> invokeData(setDataRef, value));
      LiveData loadingData = this.getViewModel().observeLoading();
      Function1 loadingRef = new UpdateLoadingRef(this);
      loadingData.observe(this, value -> invokeLoadingState(loadingRef, value));
      LiveData stateData = this.getViewModel().observeState();
      Function1 commandRef = new ExecuteCommandRef(this);
      stateData.observe(this, value -> invokeCommand(commandRef, value));
   }

}
