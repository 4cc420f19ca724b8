package com.dropbox.carousel.mass_delete;

import android.view.View;
import android.view.ViewGroup;

/**
 * One pager page. Each call builds a new, unattached view, and the adapter adds it to the
 * container.
 */
interface InstructionPage {
    /**
     * Creates a new View corresponding to one page of the instructions.
     *
     * @param container The parent ViewGroup for the inflated view
     * @param pageConfig Shared configuration between all pages
     * @return a View corresponding to the instruction page.
     */
    public View createView(ViewGroup container, InstructionPageConfig pageConfig);
}
