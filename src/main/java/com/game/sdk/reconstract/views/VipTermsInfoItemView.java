package com.game.sdk.reconstract.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.reconstract.model.VipInfoEntity;

/**
 * One VIP perk: its name comes from the layout's text. Greyed while locked. An item whose layout
 * gives a tag sends that tag as a broadcast when tapped.
 */
public class VipTermsInfoItemView extends TextView {

    private final CharSequence name = getText();
    private VipInfoEntity entity;

    public VipTermsInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getTag() != null) {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().sendBroadcast(new Intent(getTag().toString()));
                }
            });
        }
    }

    public void setEnableStatus(boolean enable) {
        setEnabled(enable);
    }

    public void setTips(String tips) {
        setText(name + tips);
    }

    public void setEntity(VipInfoEntity entity) {
        this.entity = entity;
    }
}
