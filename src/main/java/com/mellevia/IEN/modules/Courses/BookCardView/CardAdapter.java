package com.mellevia.IEN.modules.Courses.BookCardView;

import androidx.cardview.widget.CardView;

/**
 * A card pager's adapter as ShadowTransformer sees it: the card of each page and its resting
 * elevation. The cards allow up to MAX_ELEVATION_FACTOR times that elevation.
 */
public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    /** The card of that page, or null while its view does not exist. */
    CardView getCardViewAt(int position);

    int getCount();
}
