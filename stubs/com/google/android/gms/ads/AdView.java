/*
 * Stand-in for the Google Mobile Ads banner view: ad services are not rebuilt here. It is a plain
 * view that the layout shows as a placeholder box where the banner would be.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
