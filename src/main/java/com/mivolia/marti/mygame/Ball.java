package com.mivolia.marti.mygame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Ball 
{
	private Bitmap image;
	private String text = "";
	public Ball(Bitmap res)
	{
		image = res;
	}
    /**
     * Draws text at a fixed pixel position and size, regardless of view size.
     */
    public void draw(Canvas canvas) 
    {
    	Paint paint = new Paint();
    	paint.setColor(Color.RED);
    	paint.setTextSize(200);
    	canvas.drawText(text, 200, 200, paint);
    }
}
