/*
 * Inflates every layout of the app through its generated binding class inside Robolectric and
 * checks that nothing came back missing. Screens are inflated on a themed FragmentActivity and the
 * slider screens on an app screen. Rows are inflated into a RecyclerView parent so that their
 * layout parameters come from a list, and the data-binding layouts go through DataBindingUtil.
 * assertBound is the one check used for all of them.
 */
package app.binding;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import it.nbf.piazzabm.R;

/**
 * The plain Application is configured so that the app's own application class does not run during
 * the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsTest {

    /**
     * A binding is whole when its root and every public view or nested binding it exposes were
     * found; view bindings throw on a missing id, data bindings leave the field null.
     */
    private static void assertBound(Object binding) throws IllegalAccessException {
        assertNotNull(binding);
        // getFields lists only public fields, so private members of the binding are not checked;
        // static ones are skipped because they belong to no instance.
        for (Field f : binding.getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                assertNotNull(binding.getClass().getSimpleName() + "." + f.getName(), f.get(binding));
            }
        }
        // An object that is neither a ViewBinding nor a ViewDataBinding fails here with a
        // ClassCastException rather than an assertion.
        View root = binding instanceof ViewBinding ? ((ViewBinding) binding).getRoot()
                : ((androidx.databinding.ViewDataBinding) binding).getRoot();
        assertNotNull(root);
    }

    /** A screen of the app with no layout of its own. */
    public static class Screen extends app.ui.BaseActivity {
    }

    @Test
    public void everyLayoutBindsThroughItsBindingClass() throws IllegalAccessException {
        // The screens are FragmentActivity subclasses (app.ui.BaseActivity2) with the app theme.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup, since onCreate and every inflation after it read theme
        // attributes from the activity.
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // Without a layout manager, RecyclerView cannot generate layout parameters for children
        // inflated into it, so the rows below would fail to inflate.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));

        // screens, as their activities inflate them
        assertBound(AmicoLayoutBinding.inflate(inflater));
        assertBound(BookingEsitoBinding.inflate(inflater));
        assertBound(BookingFormBinding.inflate(inflater));
        assertBound(ChangePasswordBinding.inflate(inflater));
        assertBound(CodeEntryBinding.inflate(inflater));
        assertBound(ContactFormBinding.inflate(inflater));
        assertBound(ContactFormEsitoBinding.inflate(inflater));
        assertBound(ContattiBinding.inflate(inflater));
        assertBound(CouponBinding.inflate(inflater));
        assertBound(EventListLayoutBinding.inflate(inflater));
        assertBound(GameLayoutBinding.inflate(inflater));
        assertBound(InfoLayoutBinding.inflate(inflater));
        assertBound(MainLayoutBinding.inflate(inflater));
        assertBound(MovimentoLayoutBinding.inflate(inflater));
        assertBound(OrderDateListBinding.inflate(inflater));
        assertBound(OrderFormBinding.inflate(inflater));
        assertBound(OrderMenuBinding.inflate(inflater));
        assertBound(OrderPaymentListBinding.inflate(inflater));
        assertBound(OrderRequestResultLayoutBinding.inflate(inflater));
        assertBound(OrderShippingLayoutBinding.inflate(inflater));
        assertBound(PdvCategoryBinding.inflate(inflater));
        assertBound(PdvListLayoutBinding.inflate(inflater));
        assertBound(PremiLayoutBinding.inflate(inflater));
        assertBound(PremioEsitoLayoutBinding.inflate(inflater));
        assertBound(PremioIndirizzoLayoutBinding.inflate(inflater));
        assertBound(PremioNotaBinding.inflate(inflater));
        assertBound(PremioNotaListBinding.inflate(inflater));
        assertBound(PremioRiepilogoBinding.inflate(inflater));
        assertBound(ProfileBinding.inflate(inflater));
        assertBound(ReferenzeBinding.inflate(inflater));
        assertBound(ScratchResultBinding.inflate(inflater));
        assertBound(TransferEsitoLayoutBinding.inflate(inflater));
        assertBound(TransferFormLayoutBinding.inflate(inflater));
        assertBound(VariantSelectLayoutBinding.inflate(inflater));
        assertBound(VirtualCardBinding.inflate(inflater));

        // the screens with an image slider, which wants a screen of the app as its context
        LayoutInflater appInflater = Robolectric.buildActivity(Screen.class).setup().get().getLayoutInflater();
        assertBound(CouponDetailBinding.inflate(appInflater));
        assertBound(EventDetailLayoutBinding.inflate(appInflater));
        assertBound(HomeLayoutBinding.inflate(appInflater));
        assertBound(NewsDetailBinding.inflate(appInflater));
        assertBound(PdvDettaglioBinding.inflate(appInflater));
        assertBound(PremioDettaglioLayoutBinding.inflate(appInflater));

        // rows and parts, inflated into their parent and bound as their holders do
        assertBound(ImageSliderLayoutBinding.inflate(inflater, new FrameLayout(activity), false));
        assertBound(SliderPageLayoutBinding.inflate(inflater, list, false));
        assertBound(VariantOptionValueRowBinding.inflate(inflater, list, false));
        // card_rv and card_rv_separators share one binding class, as do recycler_view and
        // recycler_view_separators, so each pair must hold the same ids.
        assertBound(DropdownBinding.bind(inflater.inflate(R.layout.dropdown_button_base, list, false)));
        assertBound(ImageButtonBinding.bind(inflater.inflate(R.layout.imagebutton_base, list, false)));
        assertBound(CardRecyclerBinding.bind(inflater.inflate(R.layout.card_rv, list, false)));
        assertBound(CardRecyclerBinding.bind(inflater.inflate(R.layout.card_rv_separators, list, false)));
        assertBound(RecyclerBinding.bind(inflater.inflate(R.layout.recycler_view, list, false)));
        assertBound(RecyclerBinding.bind(inflater.inflate(R.layout.recycler_view_separators, list, false)));
        assertBound(PelreVexSelectLayoutBinding.bind(inflater.inflate(R.layout.pelrevex_select_layout, list, false)));
        assertBound(TextViewBaseBinding.bind(inflater.inflate(R.layout.textview_base, list, false)));

        // the data-binding layouts, through it.nbf.piazzabm.DataBinderMapperImpl
        int[] dataLayouts = {R.layout.couponitem, R.layout.load_more_data, R.layout.movimentoitem, R.layout.newsitem_large,
                R.layout.newsitem_small, R.layout.no_data_item, R.layout.pdv_category_item, R.layout.pdvitem,
                R.layout.premioitem, R.layout.referenzaitem, R.layout.textview_base, R.layout.textview_card,
                R.layout.webview_base};
        // DataBindingUtil.inflate gives null for a layout that is not a data-binding layout, which
        // assertBound then reports. textview_base is checked both here and above through
        // TextViewBaseBinding.
        for (int layout : dataLayouts) {
            assertBound(DataBindingUtil.inflate(inflater, layout, list, false));
        }
    }
}
