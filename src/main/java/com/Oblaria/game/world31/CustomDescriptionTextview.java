/*
 * A TextView built from a layout's attributes that loads fonts/description.ttf from the app assets
 * and applies it as its typeface; the setTypeface override only forwards to the parent.
 */
package com.Oblaria.game.world31;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomDescriptionTextview extends TextView {

	private Context context;
	private String fontFile;

	public CustomDescriptionTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.fontFile = "description.ttf";
		loadFont();
	}

	private void loadFont() {
		Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
		setTypeface(font);
	}

	@Override
	public void setTypeface(Typeface tf) {
		super.setTypeface(tf);
	}
}
