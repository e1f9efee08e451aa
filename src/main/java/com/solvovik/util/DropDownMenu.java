/*
 * Builds a filter bar: a row of equal-width tabs, a thin line, and below them a frame that stacks
 * the content, a dim mask and the menu views. setDropDownMenu must run before any tab is tapped,
 * since it creates the tabs, the mask and the menus. A tab tap goes to switchMenu, which closes
 * whatever is open, colours the tapped tab and shows its menu with the mask; closeMenu undoes all
 * of this. currentTabPosition is shared by these methods and holds the tab's child index in the
 * tab row, with dividers counted.
 */
package com.solvovik.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovik.R;

import java.util.List;

/**
 * A row of tabs over a content view. Tapping a tab drops its menu view over the content, with a
 * dimmed mask behind it; tapping the same tab or the mask, or {@link #closeMenu()}, folds it up.
 */
public class DropDownMenu extends LinearLayout {
    /**
     * Holds the tabs and the dividers between them, so its child indexes count both.
     */
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /** The open tab, or -1 when all are closed. */
    private int currentTabPosition = -1;
    private final int textSelectedColor;
    private final int textUnselectedColor;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textSelectedColor = getResources().getColor(R.color.head_bar);
        textUnselectedColor = getResources().getColor(R.color.home_zhong_item);
        float density = getResources().getDisplayMetrics().density;

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(getResources().getColor(R.color.white));
        // 44 dp, converted to pixels with the screen density.
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));

        View underline = new View(context);
        underline.setBackgroundColor(getResources().getColor(R.color.contact_jujue));
        // At least one pixel, so a density below 1 does not round the line to zero height.
        addView(underline, new LayoutParams(LayoutParams.MATCH_PARENT, (int) Math.max(1, density)));

        containerView = new FrameLayout(context);
        // Zero height with weight 1 lets the container take all the height left under the tab row
        // and the line.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Builds the tabs (one per text), their menu views (same order) and the content shown under
     * them.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clearing both rows lets the method run again to rebuild the bar; the open index is
        // dropped because it would point into the old tabs.
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        currentTabPosition = -1;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(getResources().getColor(R.color.contact_jujue));
                // Dividers are at least one pixel wide and inset 12 dp at top and bottom.
                LayoutParams lp = new LayoutParams((int) Math.max(1, density), LayoutParams.MATCH_PARENT);
                lp.topMargin = lp.bottomMargin = (int) (12 * density);
                tabMenuView.addView(divider, lp);
            }
            final TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(14);
            tab.setTextColor(textUnselectedColor);
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(tab);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }

        // Order matters: a FrameLayout draws later children on top, so the content goes first, the
        // mask over it, then the menus over the mask.
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        // Half-transparent grey; having a click listener, the visible mask also takes taps meant
        // for the content and closes the menu.
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // Menu views keep the order of popupViews, so popup k belongs to the k-th tab; popupViews
        // needs at least as many views as there are tabs.
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Wrap-content height at the frame's top makes the open menu hang just under the tabs.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Sets the text of the open tab; does nothing while all are closed. */
    public void setTabText(String text) {
        // currentTabPosition is already a child index of tabMenuView, so it reaches the tab
        // directly.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(textUnselectedColor);
            currentTabPosition = -1;
        }
        // Null until setDropDownMenu has run; maskView is set in the same call, so this check
        // covers both.
        if (popupMenuViews != null) {
            // Every menu is hidden, not only the open one, so after a switch only the new one is
            // visible.
            for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
                popupMenuViews.getChildAt(i).setVisibility(GONE);
            }
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
        }
    }

    /** Opens the tapped tab's menu, or closes it when it is the open one. */
    private void switchMenu(View tab) {
        // Example: three tabs give the row tab, divider, tab, divider, tab, so the third tab has
        // index 4 and opens popup 4 / 2 = 2.
        int clicked = tabMenuView.indexOfChild(tab);
        if (clicked == currentTabPosition) {
            closeMenu();
            return;
        }
        // Closing first hides the menu that was open and gives its tab the unselected colour
        // again.
        closeMenu();
        currentTabPosition = clicked;
        ((TextView) tab).setTextColor(textSelectedColor);
        // Tabs sit at even indexes, with a divider between each two.
        popupMenuViews.getChildAt(clicked / 2).setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }
}
