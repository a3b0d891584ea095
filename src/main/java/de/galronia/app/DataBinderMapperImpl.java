/*
 * Builds a binding object for a root view by looking up a case number for its layout id in a
 * static table, then comparing the view's string tag with each variant of that layout, such as the
 * plain layout/ prefix or the layout-sw600dp/ and layout-sw600dp-land/ prefixes. A matching branch
 * gets an Object array from m_2.m and casts each slot to the widget type it expects. It then
 * builds the binding, sets every bit of mDirtyFlags, clears child tags, attaches the binding to
 * the root view and calls k() last. An unmapped layout id yields null, a mapped one with no tag
 * throws RuntimeException, and a mapped one with an unknown tag throws IllegalArgumentException.
 * a() returns one delegate mapper from the AndroidX base-adapters library, and c() takes an array
 * of views but returns null on every path.
 */
package de.galronia.app;

import app.ui.binding.AddressFormBinding;
import app.ui.binding.AddressItemBinding;
import app.ui.binding.BreadcrumbBinding;
import app.ui.binding.BreadcrumbItemBinding;
import app.ui.binding.BreadcrumbListBinding;
import app.ui.binding.ButtonBarBinding;
import app.ui.binding.ButtonBinding2;
import app.ui.binding.ButtonClickBinding;
import app.ui.binding.ButtonRowBinding2;
import app.ui.binding.ButtonTextBindingImpl;
import app.ui.binding.CheckBoxItemBinding;
import app.ui.binding.CheckBoxRowBinding;
import app.ui.binding.CheckoutOptionBindingImpl;
import app.ui.binding.CheckoutOverviewBinding;
import app.ui.binding.CompactAddressItemBinding;
import app.ui.binding.ContentBindingImpl;
import app.ui.binding.FooterBinding;
import app.ui.binding.FrameBinding;
import app.ui.binding.FrameLayoutBindingImpl;
import app.ui.binding.HeaderButtonsBinding;
import app.ui.binding.InfoBindingImpl;
import app.ui.binding.InputFieldBinding;
import app.ui.binding.ItemDetailBinding;
import app.ui.binding.ItemDetailBinding2;
import app.ui.binding.ItemSummaryBinding;
import app.ui.binding.ListBinding;
import app.ui.binding.ListItemMyOrderBinding;
import app.ui.binding.LoadingBinding;
import app.ui.binding.PanelListBindingImpl;
import app.ui.binding.PlayerBinding;
import app.ui.binding.PlayerBinding2;
import app.ui.binding.ProductTileBinding;
import app.ui.binding.ProgressBinding2;
import app.ui.binding.RadioItemBinding3;
import app.ui.binding.SimpleRowBinding;
import app.ui.binding.SingleIdBindingImpl;
import app.ui.binding.StatsBindingImpl;
import app.ui.binding.StatusLabelBinding;
import app.ui.binding.SwitchRowBindingImpl;
import app.ui.binding.TextRowBinding;
import app.ui.binding.TitleBinding;
import app.ui.binding.TitleRowBindingImpl;
import app.ui.binding.ToggleRowBindingImpl;
import app.ui.binding.ToolbarBinding;
import app.ui.binding.ToolbarContentBinding;
import app.ui.binding.ToolbarTitleHeaderBinding;
import app.ui.binding.ToolbarTitleViewBinding;
import app.ui.binding.VideoPlayerBindingImpl;
import app.util.StringFormatter3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import app.observable.e_2;
import app.observable.f_2;
import app.observable.m_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import de.galronia.app.widget.NestedWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides a(), b() and c() of e_2; its only state is the static layoutIds table, so every
 * instance resolves layouts the same way.
 */
public class DataBinderMapperImpl extends e_2 {

    // Maps a layout resource id to the case handled in b(); bindings are stored on their root view under id 2131362188.
    public static final SparseIntArray layoutIds = new SparseIntArray(35);

    static {
        // Case numbers run from 1 to 35 with no gaps or repeats. 0 is never used as a value
        // because SparseIntArray.get returns 0 for a missing key, and b() and c() read 0 as "not
        // one of these layouts". A new layout needs the next number here and a matching case in
        // b().
        layoutIds.put(R.layout.activity_launch, 1);
        layoutIds.put(R.layout.activity_player_fullscreen, 2);
        layoutIds.put(R.layout.button_with_separator, 3);
        layoutIds.put(R.layout.button_with_separator_bottom, 4);
        layoutIds.put(R.layout.dialog_country_selection, 5);
        layoutIds.put(R.layout.dialog_picker, 6);
        layoutIds.put(R.layout.fragment_address_edit, 7);
        layoutIds.put(R.layout.fragment_checkout_address, 8);
        layoutIds.put(R.layout.fragment_live_tv_player, 9);
        layoutIds.put(R.layout.fragment_my_orders, 10);
        layoutIds.put(R.layout.fragment_order_details, 11);
        layoutIds.put(R.layout.fragment_tv_schedule_page, 12);
        layoutIds.put(R.layout.layout_dialog, 13);
        layoutIds.put(R.layout.layout_sales_driver, 14);
        layoutIds.put(R.layout.layout_toolbar_product_detail, 15);
        layoutIds.put(R.layout.list_item_checkout_title, 16);
        layoutIds.put(R.layout.list_item_empty, 17);
        layoutIds.put(R.layout.list_item_image_preview, 18);
        layoutIds.put(R.layout.list_item_loading, 19);
        layoutIds.put(R.layout.list_item_my_order, 20);
        layoutIds.put(R.layout.list_item_my_order_details_tablet, 21);
        layoutIds.put(R.layout.list_item_order_totals_footer, 22);
        layoutIds.put(R.layout.list_item_ordered_product, 23);
        layoutIds.put(R.layout.list_item_retry, 24);
        layoutIds.put(R.layout.list_item_tv_schedule, 25);
        layoutIds.put(R.layout.old_snippet_checkout_item, 26);
        layoutIds.put(R.layout.old_snippet_checkout_voucher, 27);
        layoutIds.put(R.layout.snippet_breadcrumb, 28);
        layoutIds.put(R.layout.snippet_breadcrumbs_checkout, 29);
        layoutIds.put(R.layout.snippet_country_select_button, 30);
        layoutIds.put(R.layout.snippet_hazard_warning, 31);
        layoutIds.put(R.layout.snippet_radio_button_delivery, 32);
        layoutIds.put(R.layout.snippet_radio_button_delivery_default, 33);
        layoutIds.put(R.layout.snippet_radio_button_delivery_suggestion, 34);
        // The last entry takes 35, which equals the initial capacity given above; a 36th entry
        // would still fit because SparseIntArray grows as needed.
        layoutIds.put(R.layout.snippet_terms_of_service, 35);
    }

    /**
     * Returns a new one-element list on each call, holding a fresh instance of the AndroidX data
     * binding base-adapters mapper; nothing is cached between calls.
     */
    @Override
    public final List<e_2> a() {
        // Capacity 1 matches the single add below.
        ArrayList<e_2> delegates = new ArrayList<>(1);
        delegates.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return delegates;
    }

    /**
     * Resolves one root view. Example: for R.layout.dialog_picker, layoutIds gives 6, and the tag
     * must be exactly "layout/dialog_picker_0"; the result is then a FooterBinding built from the
     * six slots returned by m_2.m. Returns null only when layoutId is not in the table; any case
     * that is entered either returns a binding or throws.
     */
    @Override
    public final m_2 b(f_2 component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an unknown key, so the > 0 test sends any layout id
        // outside the table straight to the final return null without reading the view's tag.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Read once and compared with equals in every branch; one layout id can map to
            // different binding classes by tag, as case 2 shows with its layout/ and
            // layout-sw600dp/ prefixes.
            final Object tag = view.getTag();
            // For a mapped layout, a missing tag is a hard error instead of a null result, unlike
            // an unmapped layout id.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case from 1 to 35 ends in a return or an IllegalArgumentException that carries
            // the received tag, so control never falls out of the switch.
            switch(localizedLayoutId) {
                case  1: {
                    // Single-view layout: m_2.m is asked for 1 slot, with null for both the
                    // include table and the id map, and slot 0 is the FrameLayout handed to the
                    // binding.
                    if("layout/activity_launch_0".equals(tag)) {
                        FrameLayout frame = (FrameLayout) m_2.m(component, view, 1, null, null)[0];
                        FrameBinding binding = new FrameBinding(component, view, frame);
                        // -1L has all 64 bits set; every branch that builds its binding inline
                        // writes it before k() runs at the end of the branch.
                        binding.mDirtyFlags = -1L;
                        // The frame is a field of the binding, so its tag is cleared through
                        // binding.frame after construction instead of through the array slot.
                        binding.frame.setTag(null);
                        // Branches whose slot 0 becomes a binding field attach the binding with
                        // view.setTag directly instead of E(view): cases 1, 2, 14, 15, 18, 26, 30
                        // and 35.
                        view.setTag(2131362188, binding);
                        // k() is always the last call before returning, after mDirtyFlags and the
                        // root attachment; new branches should keep that order.
                        binding.k();
                        return binding;
                    }
                    // StringFormatter3.format gets the received tag and a prefix naming the
                    // layout, so a tag that does not match shows up in the message with its exact
                    // text.
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for activity_launch is invalid. Received: "));
                }
                case  2: {
                    if("layout/activity_player_fullscreen_0".equals(tag)) {
                        // The default variant asks for 16 slots, indexes 0 to 15, with
                        // VideoPlayerBindingImpl.viewIdIndexes as the id map; slot 0 is the
                        // ConstraintLayout kept as rootLayout.
                        Object[] boundViews = m_2.m(component, view, 16, null, VideoPlayerBindingImpl.viewIdIndexes);
                        View overlay2 = (View) boundViews[2];
                        ImageView image10 = (ImageView) boundViews[10];
                        PlayerView playerView = (PlayerView) boundViews[3];
                        View overlay15 = (View) boundViews[15];
                        Guideline guideline = (Guideline) boundViews[1];
                        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) boundViews[14];
                        ConstraintLayout rootLayout = (ConstraintLayout) boundViews[0];
                        ImageView image7 = (ImageView) boundViews[7];
                        View overlay6 = (View) boundViews[6];
                        ImageView image5 = (ImageView) boundViews[5];
                        SeekBar seekBar = (SeekBar) boundViews[11];
                        TextView text9 = (TextView) boundViews[9];
                        TextView text8 = (TextView) boundViews[8];
                        TextView text13 = (TextView) boundViews[13];
                        TextView text12 = (TextView) boundViews[12];
                        View overlay4 = (View) boundViews[4];
                        // Arguments are positional and several are null, so their order must
                        // follow the VideoPlayerBindingImpl constructor, not the slot numbers; for
                        // example, slot 3, the PlayerView, is the eighth argument.
                        VideoPlayerBindingImpl binding = new VideoPlayerBindingImpl(component, view, null, overlay2, null, null, image10, playerView, overlay15, progressIndicator,
                                rootLayout, image7, overlay6, image5, seekBar, null, text9, text8, null, text13, text12, overlay4);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        view.setTag(2131362188, binding);
                        binding.k();
                        return binding;
                    }
                    // The sw600dp variant of the same layout reads 22 slots with its own id map
                    // and builds PlayerBinding2; only the tag string decides between the two
                    // classes.
                    if("layout-sw600dp/activity_player_fullscreen_0".equals(tag)) {
                        Object[] boundViews = m_2.m(component, view, 22, null, PlayerBinding2.VIEW_IDS);
                        View overlay5 = (View) boundViews[5];
                        View overlay6 = (View) boundViews[6];
                        MaterialButton button4 = (MaterialButton) boundViews[4];
                        ImageView image15 = (ImageView) boundViews[15];
                        PlayerView playerView = (PlayerView) boundViews[8];
                        View overlay20 = (View) boundViews[20];
                        Guideline guideline7 = (Guideline) boundViews[7];
                        ConstraintLayout layout1 = (ConstraintLayout) boundViews[1];
                        Guideline guideline21 = (Guideline) boundViews[21];
                        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) boundViews[16];
                        ConstraintLayout rootLayout = (ConstraintLayout) boundViews[0];
                        ImageView image12 = (ImageView) boundViews[12];
                        View overlay11 = (View) boundViews[11];
                        ImageView image10 = (ImageView) boundViews[10];
                        SeekBar seekBar = (SeekBar) boundViews[17];
                        TextView text3 = (TextView) boundViews[3];
                        TextView text14 = (TextView) boundViews[14];
                        TextView text13 = (TextView) boundViews[13];
                        TextView text2 = (TextView) boundViews[2];
                        TextView text19 = (TextView) boundViews[19];
                        TextView text18 = (TextView) boundViews[18];
                        View overlay9 = (View) boundViews[9];
                        // Slot order and argument order differ again: rootLayout comes from slot 0
                        // but is the eleventh argument.
                        PlayerBinding2 binding = new PlayerBinding2(component, view, overlay5, null, overlay6, button4, image15, playerView, overlay20, progressIndicator, rootLayout,
                                image12, overlay11, image10, seekBar, text3, text14, text13, text2, text19, text18, overlay9);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        view.setTag(2131362188, binding);
                        binding.k();
                        return binding;
                    }
                    // Both variant tags are tested before this throw, so any further variant of
                    // this layout needs its own branch above.
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for activity_player_fullscreen is invalid. Received: "));
                }
                case  3: {
                    if("layout/button_with_separator_0".equals(tag)) {
                        // This branch builds the binding from component and view alone, with no
                        // slot array, dirty-flag write, tag clearing or k() call here. The same
                        // short form is used in cases 7, 8, 21, 22, 28 and 32 to 34, and in the
                        // sw600dp-land branch of case 20.
                        return new ButtonBarBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for button_with_separator is invalid. Received: "));
                }
                case  4: {
                    if("layout/button_with_separator_bottom_0".equals(tag)) {
                        // Three slots: 0 is the root ConstraintLayout, 1 the button and 2 the
                        // separator; only the button and the separator go to the constructor.
                        Object[] boundViews = m_2.m(component, view, 3, null, ButtonClickBinding.sViewsWithIds);
                        MaterialButton button = (MaterialButton) boundViews[1];
                        View separator = (View) boundViews[2];
                        ButtonClickBinding binding = new ButtonClickBinding(component, view, button, separator);
                        binding.mDirtyFlags = -1L;
                        binding.button.setTag(null);
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        // Here the binding is attached through E(view), called after the tags are
                        // cleared and before k().
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for button_with_separator_bottom is invalid. Received: "));
                }
                case  5: {
                    if("layout/dialog_country_selection_0".equals(tag)) {
                        Object[] boundViews = m_2.m(component, view, 1, null, null);
                        SimpleRowBinding binding = new SimpleRowBinding(component, view, 0);
                        // SimpleRowBinding gets no widget from the array; slot 0, the root
                        // LinearLayout, is used only to clear its tag.
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) boundViews[0]).setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for dialog_country_selection is invalid. Received: "));
                }
                case  6: {
                    if("layout/dialog_picker_0".equals(tag)) {
                        // Six slots with FooterBinding.VIEW_IDS as the id map; the constructor
                        // takes only the divider (slot 3) and the title (slot 1), in that order.
                        Object[] boundViews = m_2.m(component, view, 6, null, FooterBinding.VIEW_IDS);
                        ImageView closeIcon = (ImageView) boundViews[2];
                        MaterialButton confirmButton = (MaterialButton) boundViews[5];
                        View divider = (View) boundViews[3];
                        NumberPicker picker = (NumberPicker) boundViews[4];
                        TextView title = (TextView) boundViews[1];
                        FooterBinding binding = new FooterBinding(component, view, divider, title);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        // The title is cleared through the binding field because it was passed to
                        // the constructor; the root is cleared through slot 0 above.
                        binding.title.setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for dialog_picker is invalid. Received: "));
                }
                case  7: {
                    if("layout/fragment_address_edit_0".equals(tag)) {
                        return new AddressFormBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for fragment_address_edit is invalid. Received: "));
                }
                case  8: {
                    if("layout/fragment_checkout_address_0".equals(tag)) {
                        return new CheckoutOverviewBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for fragment_checkout_address is invalid. Received: "));
                }
                case  9: {
                    if("layout/fragment_live_tv_player_0".equals(tag)) {
                        // Three slots with InfoBindingImpl.sViewsWithIds: the root at 0, an
                        // included layout at 1 and a ComposeView at 2.
                        Object[] boundViews = m_2.m(component, view, 3, null, InfoBindingImpl.sViewsWithIds);
                        ComposeView composeView = (ComposeView) boundViews[2];
                        Object include = boundViews[1];
                        // The include slot comes back as a plain View, so it is wrapped with
                        // PlayerBinding.bind; an empty slot passes null to the constructor instead
                        // of calling bind.
                        PlayerBinding playerInclude = include != null ? PlayerBinding.bind((View) include) : null;
                        InfoBindingImpl binding = new InfoBindingImpl(component, view, null, null, composeView, playerInclude, null, null);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    // The sw600dp variant reads seven slots with LoadingBinding.PROGRESS_ID_MAP
                    // and builds LoadingBinding instead of InfoBindingImpl.
                    if("layout-sw600dp/fragment_live_tv_player_0".equals(tag)) {
                        Object[] boundViews = m_2.m(component, view, 7, null, LoadingBinding.PROGRESS_ID_MAP);
                        View overlay = (View) boundViews[2];
                        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) boundViews[3];
                        ComposeView composeView = (ComposeView) boundViews[6];
                        Object include = boundViews[1];
                        PlayerBinding playerInclude = include != null ? PlayerBinding.bind((View) include) : null;
                        TextView text5 = (TextView) boundViews[5];
                        TextView text4 = (TextView) boundViews[4];
                        // Constructor arguments come from slots 2, 3, 6, 1, 5 and 4 in that order,
                        // so the wrapped include follows the ComposeView.
                        LoadingBinding binding = new LoadingBinding(component, view, overlay, progressIndicator, composeView, playerInclude, text5, text4);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for fragment_live_tv_player is invalid. Received: "));
                }
                case  10: {
                    if("layout/fragment_my_orders_0".equals(tag)) {
                        // Slot 1 is the toolbar include, wrapped with ToolbarBinding.bind when
                        // present; the constructor takes slots 5, 1, 3, 2 and 4 in that order.
                        Object[] boundViews = m_2.m(component, view, 6, null, PanelListBindingImpl.viewIdMap);
                        MaterialButton button = (MaterialButton) boundViews[5];
                        Object include = boundViews[1];
                        ToolbarBinding toolbar = include != null ? ToolbarBinding.bind((View) include) : null;
                        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) boundViews[3];
                        RecyclerView list = (RecyclerView) boundViews[2];
                        MaterialTextView emptyText = (MaterialTextView) boundViews[4];
                        PanelListBindingImpl binding = new PanelListBindingImpl(component, view, button, toolbar, progressIndicator, list, emptyText);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for fragment_my_orders is invalid. Received: "));
                }
                case  11: {
                    if("layout/fragment_order_details_0".equals(tag)) {
                        // Same shape as case 10, with a FrameLayout at slot 4 in place of the text
                        // view and ListBinding.idToIndex as the id map.
                        Object[] boundViews = m_2.m(component, view, 6, null, ListBinding.idToIndex);
                        MaterialButton button = (MaterialButton) boundViews[5];
                        FrameLayout frame = (FrameLayout) boundViews[4];
                        Object include = boundViews[1];
                        ToolbarBinding toolbar = include != null ? ToolbarBinding.bind((View) include) : null;
                        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) boundViews[3];
                        RecyclerView list = (RecyclerView) boundViews[2];
                        ListBinding binding = new ListBinding(component, view, button, frame, toolbar, progressIndicator, list);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for fragment_order_details is invalid. Received: "));
                }
                case  12: {
                    if("layout/fragment_tv_schedule_page_0".equals(tag)) {
                        // No id map is given (null), yet five slots are read: the root at 0, then
                        // the progress indicator, message, button and list at 1 to 4.
                        Object[] boundViews = m_2.m(component, view, 5, null, null);
                        MaterialButton button = (MaterialButton) boundViews[3];
                        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) boundViews[1];
                        RecyclerView list = (RecyclerView) boundViews[4];
                        TextView message = (TextView) boundViews[2];
                        ProgressBinding2 binding = new ProgressBinding2(component, view, button, progressIndicator, list, message);
                        binding.mDirtyFlags = -1L;
                        // Each widget passed to the constructor has its tag cleared, plus the root
                        // through slot 0, all before E(view).
                        binding.button.setTag(null);
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.progressIndicator.setTag(null);
                        binding.list.setTag(null);
                        binding.message.setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for fragment_tv_schedule_page is invalid. Received: "));
                }
                case  13: {
                    if("layout/layout_dialog_0".equals(tag)) {
                        // Five slots: root, title (1), message (2), positive button (3) and
                        // negative button (4).
                        Object[] boundViews = m_2.m(component, view, 5, null, HeaderButtonsBinding.viewIds);
                        MaterialButton positiveButton = (MaterialButton) boundViews[3];
                        MaterialButton negativeButton = (MaterialButton) boundViews[4];
                        MaterialTextView message = (MaterialTextView) boundViews[2];
                        MaterialTextView title = (MaterialTextView) boundViews[1];
                        // The constructor takes slots 3, 4, 2 and 1 in that order, so the buttons
                        // come before the message and the title.
                        HeaderButtonsBinding binding = new HeaderButtonsBinding(component, view, positiveButton, negativeButton, message, title);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for layout_dialog is invalid. Received: "));
                }
                case  14: {
                    if("layout/layout_sales_driver_0".equals(tag)) {
                        // One slot, read and cast in a single expression; the TextView at slot 0
                        // is the only widget in this layout's array.
                        TextView label = (TextView) m_2.m(component, view, 1, null, null)[0];
                        StatusLabelBinding binding = new StatusLabelBinding(component, view, label);
                        binding.mDirtyFlags = -1L;
                        binding.label.setTag(null);
                        view.setTag(2131362188, binding);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for layout_sales_driver is invalid. Received: "));
                }
                case  15: {
                    // Three variants share a two-slot shape (Toolbar at 0, title at 1) but each
                    // uses its own id map and binding class; tags must match exactly, so a
                    // "layout-sw600dp-land/" tag never enters the "layout-sw600dp/" branch.
                    if("layout-sw600dp/layout_toolbar_product_detail_0".equals(tag)) {
                        Object[] boundViews = m_2.m(component, view, 2, null, ToolbarTitleHeaderBinding.viewIds);
                        Toolbar toolbar = (Toolbar) boundViews[0];
                        TextView title = (TextView) boundViews[1];
                        ToolbarTitleHeaderBinding binding = new ToolbarTitleHeaderBinding(component, view, toolbar, title);
                        binding.mDirtyFlags = -1L;
                        binding.toolbar.setTag(null);
                        view.setTag(2131362188, binding);
                        binding.k();
                        return binding;
                    }
                    if("layout/layout_toolbar_product_detail_0".equals(tag)) {
                        Object[] boundViews = m_2.m(component, view, 2, null, ToolbarTitleViewBinding.viewIds);
                        Toolbar toolbar = (Toolbar) boundViews[0];
                        TextView title = (TextView) boundViews[1];
                        ToolbarTitleViewBinding binding = new ToolbarTitleViewBinding(component, view, toolbar, title);
                        binding.mDirtyFlags = -1L;
                        binding.toolbar.setTag(null);
                        view.setTag(2131362188, binding);
                        binding.k();
                        return binding;
                    }
                    if("layout-sw600dp-land/layout_toolbar_product_detail_0".equals(tag)) {
                        Object[] boundViews = m_2.m(component, view, 2, null, ToolbarContentBinding.viewIds);
                        Toolbar toolbar = (Toolbar) boundViews[0];
                        TextView title = (TextView) boundViews[1];
                        ToolbarContentBinding binding = new ToolbarContentBinding(component, view, toolbar, title);
                        binding.mDirtyFlags = -1L;
                        binding.toolbar.setTag(null);
                        view.setTag(2131362188, binding);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for layout_toolbar_product_detail is invalid. Received: "));
                }
                case  16: {
                    if("layout/list_item_checkout_title_0".equals(tag)) {
                        Object[] boundViews = m_2.m(component, view, 2, null, SwitchRowBindingImpl.sViewsWithIds);
                        TextView title = (TextView) boundViews[1];
                        SwitchRowBindingImpl binding = new SwitchRowBindingImpl(component, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    // The default and sw600dp variants both read two slots and differ only in id
                    // map and binding class.
                    if("layout-sw600dp/list_item_checkout_title_0".equals(tag)) {
                        Object[] boundViews = m_2.m(component, view, 2, null, ToggleRowBindingImpl.sViewsWithIds);
                        TextView title = (TextView) boundViews[1];
                        ToggleRowBindingImpl binding = new ToggleRowBindingImpl(component, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for list_item_checkout_title is invalid. Received: "));
                }
                case  17: {
                    if("layout/list_item_empty_0".equals(tag)) {
                        // Three slots: root, message (1) and button (2); the constructor takes the
                        // button first.
                        Object[] boundViews = m_2.m(component, view, 3, null, ButtonTextBindingImpl.viewIds);
                        MaterialButton button = (MaterialButton) boundViews[2];
                        TextView message = (TextView) boundViews[1];
                        ButtonTextBindingImpl binding = new ButtonTextBindingImpl(component, view, button, message);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for list_item_empty is invalid. Received: "));
                }
                case  18: {
                    if("layout/list_item_image_preview_0".equals(tag)) {
                        // Four slots with FrameLayoutBindingImpl.sViewsWithIds; only the
                        // FrameLayout at slot 0 goes to the constructor, and it becomes the frame
                        // field whose tag is cleared.
                        Object[] boundViews = m_2.m(component, view, 4, null, FrameLayoutBindingImpl.sViewsWithIds);
                        ImageView image = (ImageView) boundViews[2];
                        FrameLayout frame = (FrameLayout) boundViews[0];
                        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) boundViews[1];
                        ImageView errorImage = (ImageView) boundViews[3];
                        FrameLayoutBindingImpl binding = new FrameLayoutBindingImpl(component, view, frame);
                        binding.mDirtyFlags = -1L;
                        binding.frame.setTag(null);
                        view.setTag(2131362188, binding);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for list_item_image_preview is invalid. Received: "));
                }
                case  19: {
                    if("layout/list_item_loading_0".equals(tag)) {
                        Object[] boundViews = m_2.m(component, view, 1, null, null);
                        // As in case 5, slot 0 is used only to clear the tag of the root, here a
                        // FrameLayout.
                        ContentBindingImpl binding = new ContentBindingImpl(component, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((FrameLayout) boundViews[0]).setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for list_item_loading is invalid. Received: "));
                }
                case  20: {
                    if("layout/list_item_my_order_0".equals(tag)) {
                        // Fifteen slots with no id map; each label is directly followed by its
                        // value (3 and 4, 5 and 6, and so on), and the separators at 7 and 12
                        // split the five pairs into groups of two, two and one.
                        Object[] boundViews = m_2.m(component, view, 15, null, null);
                        TextView label1 = (TextView) boundViews[3];
                        TextView label2 = (TextView) boundViews[5];
                        TextView label3 = (TextView) boundViews[8];
                        TextView label4 = (TextView) boundViews[10];
                        TextView label5 = (TextView) boundViews[13];
                        TextView value1 = (TextView) boundViews[4];
                        TextView value2 = (TextView) boundViews[6];
                        TextView value3 = (TextView) boundViews[9];
                        TextView value4 = (TextView) boundViews[11];
                        TextView value5 = (TextView) boundViews[14];
                        View separator1 = (View) boundViews[7];
                        View separator2 = (View) boundViews[12];
                        View header = (View) boundViews[1];
                        View headerDivider = (View) boundViews[2];
                        ListItemMyOrderBinding binding = new ListItemMyOrderBinding(component, view, label1, label2, label3, label4, label5, value1, value2, value3, value4,
                                value5, separator1, separator2, header, headerDivider);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.label1.setTag(null);
                        binding.label2.setTag(null);
                        binding.label3.setTag(null);
                        binding.label4.setTag(null);
                        binding.label5.setTag(null);
                        binding.value1.setTag(null);
                        binding.value2.setTag(null);
                        binding.value3.setTag(null);
                        binding.value4.setTag(null);
                        binding.value5.setTag(null);
                        binding.separator1.setTag(null);
                        binding.separator2.setTag(null);
                        binding.header.setTag(null);
                        binding.headerDivider.setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    // Only the sw600dp-land variant uses the short constructor form; the default
                    // variant above builds its binding inline.
                    if("layout-sw600dp-land/list_item_my_order_0".equals(tag)) {
                        return new ItemDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for list_item_my_order is invalid. Received: "));
                }
                case  21: {
                    if("layout/list_item_my_order_details_tablet_0".equals(tag)) {
                        return new ItemSummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for list_item_my_order_details_tablet is invalid. Received: "));
                }
                case  22: {
                    // Both variants of this footer layout use the short constructor form and
                    // differ only in binding class.
                    if("layout-sw600dp/list_item_order_totals_footer_0".equals(tag)) {
                        return new ItemDetailBinding2(component, view);
                    }
                    if("layout/list_item_order_totals_footer_0".equals(tag)) {
                        return new CheckoutOptionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for list_item_order_totals_footer is invalid. Received: "));
                }
                case  23: {
                    if("layout/list_item_ordered_product_0".equals(tag)) {
                        // Nine slots with no id map; the detail fields do not follow slot order
                        // (detail1 is slot 6, detail2 slot 3), so a new field must be matched by
                        // its slot number.
                        Object[] boundViews = m_2.m(component, view, 9, null, null);
                        ShapeableImageView image = (ShapeableImageView) boundViews[1];
                        MaterialTextView title = (MaterialTextView) boundViews[2];
                        MaterialTextView detail1 = (MaterialTextView) boundViews[6];
                        MaterialTextView detail2 = (MaterialTextView) boundViews[3];
                        MaterialTextView detail3 = (MaterialTextView) boundViews[4];
                        MaterialTextView detail4 = (MaterialTextView) boundViews[7];
                        MaterialTextView detail5 = (MaterialTextView) boundViews[5];
                        MaterialTextView detail6 = (MaterialTextView) boundViews[8];
                        // Arguments follow slots 1, 2, 6, 3, 4, 7, 5 and 8.
                        ProductTileBinding binding = new ProductTileBinding(component, view, image, title, detail1, detail2, detail3, detail4, detail5, detail6);
                        binding.mDirtyFlags = -1L;
                        binding.image.setTag(null);
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.title.setTag(null);
                        binding.detail1.setTag(null);
                        binding.detail2.setTag(null);
                        binding.detail3.setTag(null);
                        binding.detail4.setTag(null);
                        binding.detail5.setTag(null);
                        binding.detail6.setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for list_item_ordered_product is invalid. Received: "));
                }
                case  24: {
                    if("layout/list_item_retry_0".equals(tag)) {
                        Object[] boundViews = m_2.m(component, view, 2, null, TitleBinding.VIEW_IDS);
                        MaterialButton retryButton = (MaterialButton) boundViews[1];
                        TitleBinding binding = new TitleBinding(component, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((FrameLayout) boundViews[0]).setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for list_item_retry is invalid. Received: "));
                }
                case  25: {
                    if("layout-sw600dp/list_item_tv_schedule_0".equals(tag)) {
                        // The sw600dp variant uses ButtonRowBinding2.sViewsWithIds and puts the
                        // button at slot 4 and the info text at slot 5; the default variant below
                        // has no id map and puts them at slots 5 and 2.
                        Object[] boundViews = m_2.m(component, view, 6, null, ButtonRowBinding2.sViewsWithIds);
                        MaterialButton button = (MaterialButton) boundViews[4];
                        TextView infoText = (TextView) boundViews[5];
                        TextView subtitleText = (TextView) boundViews[3];
                        TextView timeText = (TextView) boundViews[1];
                        TextView titleText = (TextView) boundViews[2];
                        // The constructor arguments have the same order in both variants (button,
                        // info, subtitle, time, title), even though their slot numbers differ.
                        ButtonRowBinding2 binding = new ButtonRowBinding2(component, view, button, infoText, subtitleText, timeText, titleText);
                        binding.mDirtyFlags = -1L;
                        binding.button.setTag(null);
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.subtitleText.setTag(null);
                        binding.timeText.setTag(null);
                        binding.titleText.setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    if("layout/list_item_tv_schedule_0".equals(tag)) {
                        Object[] boundViews = m_2.m(component, view, 6, null, null);
                        MaterialButton button = (MaterialButton) boundViews[5];
                        TextView infoText = (TextView) boundViews[2];
                        TextView subtitleText = (TextView) boundViews[4];
                        TextView timeText = (TextView) boundViews[1];
                        TextView titleText = (TextView) boundViews[3];
                        StatsBindingImpl binding = new StatsBindingImpl(component, view, button, infoText, subtitleText, timeText, titleText);
                        binding.mDirtyFlags = -1L;
                        binding.button.setTag(null);
                        binding.infoText.setTag(null);
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.subtitleText.setTag(null);
                        binding.timeText.setTag(null);
                        binding.titleText.setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for list_item_tv_schedule is invalid. Received: "));
                }
                case  26: {
                    if("layout/old_snippet_checkout_item_0".equals(tag)) {
                        // Five slots; slot 0 is the ConstraintLayout kept as rowLayout, which is
                        // why this branch attaches with view.setTag directly. The tertiary text at
                        // slot 1 comes before the primary (2) and secondary (3) texts.
                        Object[] boundViews = m_2.m(component, view, 5, null, TextRowBinding.sViewsWithIds);
                        ImageButton removeButton = (ImageButton) boundViews[4];
                        ConstraintLayout rowLayout = (ConstraintLayout) boundViews[0];
                        TextView primaryText = (TextView) boundViews[2];
                        TextView secondaryText = (TextView) boundViews[3];
                        TextView tertiaryText = (TextView) boundViews[1];
                        TextRowBinding binding = new TextRowBinding(component, view, removeButton, rowLayout, primaryText, secondaryText, tertiaryText);
                        binding.mDirtyFlags = -1L;
                        binding.rowLayout.setTag(null);
                        binding.primaryText.setTag(null);
                        binding.secondaryText.setTag(null);
                        binding.tertiaryText.setTag(null);
                        view.setTag(2131362188, binding);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for old_snippet_checkout_item is invalid. Received: "));
                }
                case  27: {
                    if("layout/old_snippet_checkout_voucher_0".equals(tag)) {
                        // Seven slots with InputFieldBinding.VIEW_IDS; the constructor takes the
                        // edit text (1), icon (2), message (4) and label (3), in that order.
                        Object[] boundViews = m_2.m(component, view, 7, null, InputFieldBinding.VIEW_IDS);
                        TextInputEditText inputText = (TextInputEditText) boundViews[1];
                        TextInputLayout inputLayout = (TextInputLayout) boundViews[6];
                        ImageView iconView = (ImageView) boundViews[2];
                        TextView messageText = (TextView) boundViews[4];
                        TextView labelText = (TextView) boundViews[3];
                        TextView hintText = (TextView) boundViews[5];
                        InputFieldBinding binding = new InputFieldBinding(component, view, inputText, iconView, messageText, labelText);
                        // The listener is built with a reference to the binding and stored on it
                        // before mDirtyFlags is set, so it is already in place when k() is first
                        // called below.
                        binding.inputTextAttrChanged = new InputFieldBinding.TextChangeListener(binding);
                        binding.mDirtyFlags = -1L;
                        binding.inputText.setTag(null);
                        binding.iconView.setTag(null);
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.messageText.setTag(null);
                        binding.labelText.setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for old_snippet_checkout_voucher is invalid. Received: "));
                }
                case  28: {
                    if("layout/snippet_breadcrumb_0".equals(tag)) {
                        return new BreadcrumbItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for snippet_breadcrumb is invalid. Received: "));
                }
                case  29: {
                    if("layout/snippet_breadcrumbs_checkout_0".equals(tag)) {
                        // Unlike the other branches, this one passes an include table
                        // (BreadcrumbListBinding.INCLUDES) with a null id map. Slots 1 to 4 are
                        // cast straight to BreadcrumbBinding, with no bind call as in cases 9 to
                        // 11.
                        Object[] boundViews = m_2.m(component, view, 5, BreadcrumbListBinding.INCLUDES, null);
                        BreadcrumbBinding step1 = (BreadcrumbBinding) boundViews[1];
                        BreadcrumbBinding step2 = (BreadcrumbBinding) boundViews[2];
                        BreadcrumbBinding step3 = (BreadcrumbBinding) boundViews[3];
                        BreadcrumbBinding step4 = (BreadcrumbBinding) boundViews[4];
                        // The four steps are passed in slot order, 1 to 4.
                        BreadcrumbListBinding binding = new BreadcrumbListBinding(component, view, step1, step2, step3, step4);
                        binding.mDirtyFlags = -1L;
                        // link each included breadcrumb to this containing binding
                        m_2 first = binding.breadcrumb1;
                        // Each included binding is null-checked on its own, so a missing include
                        // skips only its own link.
                        if(first != null) {
                            first.E = binding;
                        }
                        m_2 second = binding.breadcrumb2;
                        if(second != null) {
                            second.E = binding;
                        }
                        m_2 third = binding.breadcrumb3;
                        if(third != null) {
                            third.E = binding;
                        }
                        m_2 fourth = binding.breadcrumb4;
                        if(fourth != null) {
                            fourth.E = binding;
                        }
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        // E(view) and k() run after all four links are set.
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for snippet_breadcrumbs_checkout is invalid. Received: "));
                }
                case  30: {
                    if("layout/snippet_country_select_button_0".equals(tag)) {
                        // Same one-slot, direct-attach shape as case 14, with a MaterialButton at
                        // slot 0.
                        MaterialButton button = (MaterialButton) m_2.m(component, view, 1, null, null)[0];
                        ButtonBinding2 binding = new ButtonBinding2(component, view, button);
                        binding.mDirtyFlags = -1L;
                        binding.button.setTag(null);
                        view.setTag(2131362188, binding);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for snippet_country_select_button is invalid. Received: "));
                }
                case  31: {
                    if("layout/snippet_hazard_warning_0".equals(tag)) {
                        // Slot 1 holds a NestedWebView; both variants read two slots and differ
                        // only in id map and binding class.
                        Object[] boundViews = m_2.m(component, view, 2, null, TitleRowBindingImpl.sViewsWithIds);
                        NestedWebView webView = (NestedWebView) boundViews[1];
                        TitleRowBindingImpl binding = new TitleRowBindingImpl(component, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    if("layout-sw600dp/snippet_hazard_warning_0".equals(tag)) {
                        Object[] boundViews = m_2.m(component, view, 2, null, SingleIdBindingImpl.sViewsWithIds);
                        NestedWebView webView = (NestedWebView) boundViews[1];
                        SingleIdBindingImpl binding = new SingleIdBindingImpl(component, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) boundViews[0]).setTag(null);
                        binding.E(view);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for snippet_hazard_warning is invalid. Received: "));
                }
                case  32: {
                    if("layout/snippet_radio_button_delivery_0".equals(tag)) {
                        return new AddressItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for snippet_radio_button_delivery is invalid. Received: "));
                }
                case  33: {
                    if("layout/snippet_radio_button_delivery_default_0".equals(tag)) {
                        return new CompactAddressItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for snippet_radio_button_delivery_default is invalid. Received: "));
                }
                case  34: {
                    if("layout/snippet_radio_button_delivery_suggestion_0".equals(tag)) {
                        return new RadioItemBinding3(component, view);
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for snippet_radio_button_delivery_suggestion is invalid. Received: "));
                }
                case  35: {
                    if("layout-sw600dp/snippet_terms_of_service_0".equals(tag)) {
                        // Both variants read one MaterialCheckBox at slot 0 and differ only in
                        // binding class; exact tag matching means the order of the two tests does
                        // not change the result.
                        MaterialCheckBox checkBox = (MaterialCheckBox) m_2.m(component, view, 1, null, null)[0];
                        CheckBoxRowBinding binding = new CheckBoxRowBinding(component, view, checkBox);
                        binding.mDirtyFlags = -1L;
                        binding.checkBox.setTag(null);
                        view.setTag(2131362188, binding);
                        binding.k();
                        return binding;
                    }
                    if("layout/snippet_terms_of_service_0".equals(tag)) {
                        MaterialCheckBox checkBox = (MaterialCheckBox) m_2.m(component, view, 1, null, null)[0];
                        CheckBoxItemBinding binding = new CheckBoxItemBinding(component, view, checkBox);
                        binding.mDirtyFlags = -1L;
                        binding.checkBox.setTag(null);
                        view.setTag(2131362188, binding);
                        binding.k();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringFormatter3.format(tag, "The tag for snippet_terms_of_service is invalid. Received: "));
                }
            }
        }
        // Reached only when layoutId was missing from layoutIds, because every case in the switch
        // returns or throws.
        return null;
    }

    /**
     * Takes an array of root views for one layout id and returns null on every path; its only
     * other effect is the exception for a missing tag.
     */
    @Override
    public final m_2 c(f_2 component, View[] views, int layoutId) {
        // Returning here keeps views[0] below from throwing ArrayIndexOutOfBoundsException on an
        // empty array.
        if(views.length == 0) {
            return null;
        }
        // Same table lookup as in b(); a result of 0 skips the tag check.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; the other views in the array are never read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // Thrown only for a mapped layout whose first view has no tag; when the tag is
                // present, the method still falls through to null.
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
