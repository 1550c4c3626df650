// Stand-in for Google Mobile Ads' banner view, an ad service that is not served here. It is an
// empty view: it shows no ad and calls no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /**
     * Ignores attrs; the library's AdView reads ad size and ad unit id from them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Takes no room: there is no ad to show.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
