/*
 * Stand-in for the photo-filter library's Filter, which no registry here serves. A filter runs its
 * sub-filters over a bitmap in order; nothing in this app adds one, so a picture comes back as it
 * went in.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {

    public Bitmap processFilter(Bitmap inputImage) {
        return inputImage;
    }
}
