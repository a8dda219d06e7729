/*
 * Shows growth toward the next VIP level as a horizontal bar.
 */
package com.game.sdk.reconstract.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.game.sdk.reconstract.model.VipInfoEntity;

/**
 * Horizontal progress of the user's growth toward the next VIP level.
 */
public class VipGrowthHorizontalView extends ProgressBar {

    public VipGrowthHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setData(VipInfoEntity entity) {
        // Max is set first because ProgressBar clamps progress to the max. With 5000 and "3205"
        // the bar shows 3205 of 5000.
        setMax(entity.getNext_vip_growth());
        setProgress(Integer.valueOf(entity.getGrowth()));
    }
}
