/*
 * Keeps a footer row's click listener so that binding can set its section.
 */
package com.dropbox.carousel.featured_photos;

class SectionFooterHolder {
	public final FooterClickListener footerClickListener;
	
	public SectionFooterHolder(FooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }
}
