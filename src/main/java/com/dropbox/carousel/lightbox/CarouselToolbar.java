/*
 * Builds a horizontal toolbar from one of two layouts, chosen by a styleable type attribute, and
 * then fills it from a delegate. The constructor reads the position and type, and onFinishInflate
 * inflates the matching layout and looks up its views. Only after that may a delegate be set. Each
 * delegate is wrapped in an Either, left for item sources and right for content providers.
 * updateFromDelegate then either installs a custom view or writes the navigation icon, title,
 * subtitle, overflow icon and item views. Item views carry their ToolbarItem as a tag and share
 * one click listener, while overflow-only items are kept in overflowItems instead of being shown.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.util.Either;
import app.util.Preconditions;
import app.util.ViewUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.StyleableAttributes;

import java.util.ArrayList;
import java.util.List;

public class CarouselToolbar extends LinearLayout {

    /**
     * Position of toolbar in relation to screen.
     */
    private static final int TOOLBAR_BELOW = 1;
    private static final int TOOLBAR_ABOVE = 2;

    /**
     * Toolbar types: Up button with title and subtitle plus items, or items only.
     */
    private static final int TOOLBAR_TYPE_NAV_TITLE_AND_ITEMS = 1;
    private static final int TOOLBAR_TYPE_ITEMS_ONLY = 2;

    private ViewGroup navAndTitleContainer;
    private ImageView navigationIcon;
    private TextView titleView;
    private TextView subtitleView;
    private ViewGroup menuItemContainer;
    private ViewGroup overflowIconContainer;
    private ImageView overflowIcon;

    /**
     * Each of these listener instances is shared by every view it is set on: the toolbar itself,
     * the nav-and-title container and each item view, in that order.
     */
    private final OnClickListener toolbarClickListener = new ToolbarBackClickListener(this);
    private final OnClickListener navClickListener = new ToolbarActionClickListener(this);
    private final OnClickListener itemClickListener = new ToolbarTagClickListener(this);
    final PopupMenu.OnMenuItemClickListener overflowMenuItemListener = new ToolbarMenuItemListener(this);

    /**
     * Null until a setDelegate call. Left holds a ToolbarItemSource and right holds a
     * ToolbarContentProvider, which is how updateFromDelegate tells them apart.
     */
    Either delegate;
    /**
     * Overflow-only items from the latest setItems call, in their input order; null before the
     * first call.
     */
    ArrayList overflowItems;

    private View customView;
    private int toolbarPosition = TOOLBAR_BELOW;
    ToolbarOpenListener interactionListener;
    ToolbarCloseListener overflowMenuOpenListener;
    /**
     * Set true at the end of onFinishInflate. addStatusBarPadding, setDelegateInternal and
     * setItems refuse to run before then, because the view fields are still null.
     */
    private boolean inflated;

    private int toolbarType = TOOLBAR_TYPE_NAV_TITLE_AND_ITEMS;

    public CarouselToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Values are read by index into the styleable array, position at 1 and type at 0, each
        // falling back to its default when absent. The recycle in finally returns the TypedArray
        // even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, StyleableAttributes.CarouselToolbar, 0, 0);

        try {
            toolbarPosition = a.getInt(1, TOOLBAR_BELOW);
            toolbarType = a.getInt(0, TOOLBAR_TYPE_NAV_TITLE_AND_ITEMS);
        } finally {
            a.recycle();
        }

        // Children are laid out left to right, and their layout weights are measured against a
        // total of 1.
        setOrientation(HORIZONTAL);
        setWeightSum(1.0f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int layoutResourceId;
        // Any type other than the two constants fails here, during inflation rather than in the
        // constructor.
        switch (toolbarType) {
            case TOOLBAR_TYPE_NAV_TITLE_AND_ITEMS:
                layoutResourceId = R.layout.carousel_toolbar_nav_title_and_items_type;
                break;

            case TOOLBAR_TYPE_ITEMS_ONLY:
                layoutResourceId = R.layout.carousel_toolbar_items_only_type;
                break;

            default:
                throw new IllegalStateException("Unknown type: " + toolbarType);
        }

        // Inflating with this as root attaches the layout's views as children of the toolbar, so
        // findViewById below can reach them. Any id missing from the chosen layout leaves its
        // field null.
        LayoutInflater.from(getContext()).inflate(layoutResourceId, this);

        setOnClickListener(toolbarClickListener);

        navAndTitleContainer = (ViewGroup)findViewById(R.id.toolbar_nav_and_title_container);
        navigationIcon = (ImageView)findViewById(R.id.toolbar_navigation_icon);
        titleView = (TextView)findViewById(R.id.toolbar_title);
        subtitleView = (TextView)findViewById(R.id.toolbar_subtitle);

        menuItemContainer = (ViewGroup)findViewById(R.id.toolbar_menu_item_container);
        overflowIconContainer = (ViewGroup)findViewById(R.id.toolbar_overflow_icon_container);
        overflowIcon = (ImageView)findViewById(R.id.toolbar_overflow_icon);

        inflated = true;
    }

    public void addStatusBarPadding() {
        Preconditions.checkTrue(inflated,
                "CarouselToolbar must be inflated from xml.");
        // The added top padding would otherwise eat into the content height, so the layout height
        // grows by the same status bar height. This needs layout params already set, as they are
        // for a view inflated inside a parent layout.
        setPadding(0, ViewUtils.getStatusBarHeight(getContext()), 0, 0);
        getLayoutParams().height += ViewUtils.getStatusBarHeight(getContext());
        requestLayout();
    }

    /**
     * Set the delegate for the toolbar to provide data and content. Type must be
     * TOOLBAR_TYPE_ITEMS_ONLY.
     */
    public void setDelegate(ToolbarItemHolder itemsOnlyDelegate) {
        // Both item delegates are wrapped as left values. updateFromDelegate later casts the left
        // value to ToolbarItemSource and checks for ToolbarActionItem to decide whether the nav
        // and title views are filled.
        Preconditions.checkTrue(this.toolbarType == TOOLBAR_TYPE_ITEMS_ONLY,
                "Must set ItemsOnlyDelegate if CarouselToolbar is of type TOOLBAR_TYPE_ITEMS_ONLY.");
        setDelegateInternal(Either.left(itemsOnlyDelegate));
    }

    /**
     * Set the delegate for the toolbar to provide data and content. Type must be
     * TOOLBAR_TYPE_NAV_TITLE_AND_ITEMS.
     */
    public void setDelegate(ToolbarActionItem navigationAndItemsDelegate) {
        Preconditions.checkTrue(this.toolbarType == TOOLBAR_TYPE_NAV_TITLE_AND_ITEMS,
                "Must set NavigationAndItemsDelegate if CarouselToolbar is of type TOOLBAR_TYPE_NAV_TITLE_AND_ITEMS.");
        // Same left wrapping as the items-only overload; the type check is what ties each overload
        // to its layout.
        setDelegateInternal(Either.left(navigationAndItemsDelegate));
    }

    /**
     * Set the delegate for the toolbar to provide a custom view.
     */
    public void setDelegate(ToolbarContentProvider fullscreenModeDelegate) {
        // No type check here: a content provider is accepted for either layout, and setCustomView
        // chooses where its view goes.
        setDelegateInternal(Either.right(fullscreenModeDelegate));
    }

    private void setDelegateInternal(Either delegate) {
        Preconditions.checkTrue(inflated,
                "CarouselToolbar must be inflated from xml.");
        this.delegate = delegate;
        // Content is applied at once; later changes in the delegate's data show only when
        // updateFromDelegate runs again.
        updateFromDelegate();
    }

    private void setCustomView(View customView) {
        // The previous custom view is removed first so at most one is attached; passing null just
        // clears it.
        if (this.customView != null) {
            removeView(this.customView);
        }

        this.customView = customView;
        if (this.customView != null) {

            switch(toolbarType) {
            case TOOLBAR_TYPE_NAV_TITLE_AND_ITEMS: // this one has a custom view at a specific position
                // Index 1 places the view right after the toolbar's first child, ahead of any
                // later children.
                addView(customView, 1);
                break;

            case TOOLBAR_TYPE_ITEMS_ONLY: // custom view just stacks on whatever is there
                addView(customView);
                break;

            default:
                throw new IllegalStateException("Unknown type: " + toolbarType);
            }
        }
    }

    private void setItems(List toolbarItems) {
        Preconditions.checkTrue(inflated,
                "CarouselToolbar must be inflated from xml.");
        // Clearing first makes the call repeatable. It also drops the overflow container if an
        // earlier call added it, so that container comes back only when there are overflow items.
        menuItemContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Icon and text items stay together in their original order, so i below counts both kinds.
        ArrayList items1 = filterItems(toolbarItems, ToolbarDisplayMode.DISPLAY_ICON,
                ToolbarDisplayMode.DISPLAY_TEXT);

        for (int i = 0; i < items1.size(); i++) {
            final ToolbarItem item = (ToolbarItem)items1.get(i);

            if (item.displayMode == ToolbarDisplayMode.DISPLAY_ICON) {
                View view = inflater.inflate(R.layout.carousel_toolbar_icon_item,
                        menuItemContainer, false);

                CarouselToolbarIconView icon =
                        (CarouselToolbarIconView) view.findViewById(R.id.carousel_toolbar_icon_view);
                icon.setImageResource(item.iconResId);
                icon.setContentDescription(getContext().getString(item.titleResId));
                icon.setAdjustForFullscreenLayout(true);
                // The ToolbarItem rides on the view as its tag, since one listener instance serves
                // every item view.
                icon.setTag(item);
                icon.setOnClickListener(itemClickListener);
                icon.setEnabled(item.enabled);

                // Example: an items-only toolbar below the screen with items [icon, icon, icon]
                // gives BELOW_TO_RIGHT for i = 0 and BELOW_TO_LEFT for i = 1 and 2. A single icon
                // gets BELOW_TO_LEFT, and if item 0 is text, no icon gets the to-right variant.
                switch (toolbarPosition) {
                case TOOLBAR_ABOVE:
                    if (toolbarType == TOOLBAR_TYPE_ITEMS_ONLY && items1.size() > 1 && i == 0) {
                        // Leftmost button on an items-only toolbar pops up to the right.
                        icon.setTooltipPosition(TooltipPosition.ABOVE_TO_RIGHT);
                    } else {
                        icon.setTooltipPosition(TooltipPosition.ABOVE_TO_LEFT);
                    }
                    break;

                case TOOLBAR_BELOW:
                    if (toolbarType == TOOLBAR_TYPE_ITEMS_ONLY && items1.size() > 1 && i == 0) {
                        // Leftmost button on an items-only toolbar pops up to the right.
                        icon.setTooltipPosition(TooltipPosition.BELOW_TO_RIGHT);
                    } else {
                        icon.setTooltipPosition(TooltipPosition.BELOW_TO_LEFT);
                    }
                    break;

                default:
                    // Reached only if the position attribute held a value other than the two
                    // constants.
                    throw new IllegalStateException("Unknown toolbar position: " + toolbarPosition);
                }

                menuItemContainer.addView(view);
            } else if (item.displayMode == ToolbarDisplayMode.DISPLAY_TEXT) {
                // Text items get no tooltip position and no content description; the title
                // resource is their visible text.
                View view = inflater.inflate(R.layout.carousel_toolbar_text_item,
                                menuItemContainer, false);

                TextView textView = (TextView)view.findViewById(R.id.carousel_toolbar_text_view);
                textView.setText(item.titleResId);
                textView.setTag(item);
                textView.setOnClickListener(itemClickListener);
                textView.setEnabled(item.enabled);

                menuItemContainer.addView(view);
            }
        }

        // A second pass over the full input picks out the overflow-only items. Each item lands in
        // at most one of the two lists, because its display mode is a single value.
        overflowItems = filterItems(toolbarItems, ToolbarDisplayMode.OVERFLOW_ONLY);

        if (!overflowItems.isEmpty()) {
            // A new overflow click listener is created on each call that has overflow items.
            overflowIcon.setOnClickListener(new ToolbarOverflowClickListener(this));
            // Added last, so the overflow icon sits after all icon and text items.
            menuItemContainer.addView(overflowIconContainer);
        }
    }

    public void setOnOverflowMenuOpenListener(ToolbarCloseListener listener) {
        overflowMenuOpenListener = listener;
    }

    void setOnInteractionListener(ToolbarOpenListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Keeps items whose display mode equals any of the given modes, in input order. An empty input
     * gives an empty list, and every element must be a ToolbarItem or the cast throws
     * ClassCastException.
     */
    private ArrayList filterItems(List items, ToolbarDisplayMode... present) {
        ArrayList arrayList = new ArrayList();
        for (Object item : items) {

            ToolbarItem toolbarItem = (ToolbarItem)item;

            for (ToolbarDisplayMode displayType : present) {

                if (displayType == toolbarItem.displayMode) {
                    arrayList.add(item);
                    break;
                }
            }
        }

        return arrayList;
    }

    void updateFromDelegate() {
        // With no delegate set, this does nothing.
        if (delegate != null) {
            if (delegate.isRight()) {
                ToolbarContentProvider provider = (ToolbarContentProvider) delegate.getRight();
                // A null content view clears any existing custom view through setCustomView.
                View view = provider.getContentView();
                setCustomView(view);
            } else {
                // Both item-delegate setters store a left value, so this cast relies on those
                // delegate types being ToolbarItemSource instances.
                ToolbarItemSource itemSource =(ToolbarItemSource) delegate.getLeft();
                if (itemSource instanceof ToolbarActionItem) {
                    ToolbarActionItem nav = (ToolbarActionItem) itemSource;
                    // These checks fail fast if any nav or title view was not found in the
                    // inflated layout.
                    Preconditions.checkNotNull(navigationIcon);
                    Preconditions.checkNotNull(navAndTitleContainer);
                    Preconditions.checkNotNull(titleView);
                    Preconditions.checkNotNull(subtitleView);

                    navigationIcon.setImageResource(nav.getIconResId());
                    navAndTitleContainer.setOnClickListener(navClickListener);

                    String title = nav.getTitle();
                    // A null title or subtitle hides its view with GONE, so it takes no space
                    // instead of showing empty text.
                    if (title != null) {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(title);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }

                    String subtitle = nav.getSubtitle();
                    if (subtitle != null) {
                        subtitleView.setVisibility(View.VISIBLE);
                        subtitleView.setText(subtitle);
                    } else {
                        subtitleView.setVisibility(View.GONE);
                    }

                }

                // The overflow icon and items are applied for both kinds of item source.
                overflowIcon.setImageResource(itemSource.getOverflowIconResId());

                setItems(itemSource.getItems());
            }
        }
    }

    /*
     * Returns true if the toolbar has an item delegate or a custom view to display.
     */
    boolean hasCustomContent() {
        // A right delegate counts only if its content view was non-null when last applied; with no
        // delegate, the result is false.
        return (delegate != null) && (delegate.isLeft() || customView != null);
    }

    @Override
    public void setVisibility(int visibility) {
        /* CarouselToolbar can only be made visible if it's got some content to show.
         */
        Preconditions.checkFalse(visibility == View.VISIBLE && !hasCustomContent());
        super.setVisibility(visibility);
    }
}
