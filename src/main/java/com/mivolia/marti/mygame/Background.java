/*
 * Renders a tic-tac-toe board scaled to the view width from the static grids in GamePanel, and
 * raises a restart flag once all nine cells are occupied. update moves a bouncing circle position
 * inside the view bounds using GamePanel.velocity. draw paints the grid and the X and O marks,
 * then counts empty cells and sets restartGame, which GamePanel.update reads and clears through
 * reset.
 */
package com.mivolia.marti.mygame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Background 
{
	private Bitmap scaled;
	private Bitmap image;
	private Bitmap image2;
	private int textX = 200;
	private int textY = 200;
	private int circleRadius;
	private int dx;
	private int circleDirectionY = 1;
	private int circleDirectionX = 1;

	private int circleX = 10;
	private int circleY = 10;
	private int circleVelocityY = 5;
	private int circleVelocityX = 5;
	private int emptyCells;
	private int i, j;
	/**
	 * Set by draw when no cell is empty and cleared by reset; GamePanel.update polls it to wipe
	 * the board.
	 */
	public static boolean restartGame = false;
	public Background(Bitmap res)
	{
		image = res;
	}
	public void reset()
	{
		emptyCells = 0;
		restartGame = false;
	}
    public void update() 
    {	
		circleRadius = GamePanel.appWidth / 14;
    	// Position advances by the previous tick's velocity before the velocity is recomputed, so
    	// a bounce takes effect one tick later.
    	circleX += circleVelocityX;
    	circleY += circleVelocityY;
    	circleVelocityX = GamePanel.velocity*circleDirectionX;
    	circleVelocityY = GamePanel.velocity*circleDirectionY;
    	
    	//hitting walls
    	if(circleY<0+circleRadius)
    	{
    		// Direction is chosen by the sign of velocity so that velocity*direction points back
    		// inside: velocity 5 with direction 1 and velocity -5 with direction -1 both give +5.
    		if(GamePanel.velocity > 0)
    		{
    			circleDirectionY = 1;
    		}
    		else
    		{
    			circleDirectionY = -1;
    		}
    	}
    	if(circleY>GamePanel.appHeight-circleRadius)
    	{
    		if(GamePanel.velocity > 0)
    		{
    			circleDirectionY = -1;
    		}
    		else
    		{
    			circleDirectionY = 1;
    		}
    	}
    	if(circleX<0+circleRadius)
    	{
    		if(GamePanel.velocity > 0)
    		{
    			circleDirectionX = 1;
    		}
    		else
    		{
    			circleDirectionX = -1;
    		}
    	}
    	if(circleX>GamePanel.appWidth-circleRadius)
    	{
    		if(GamePanel.velocity > 0)
    		{
    			circleDirectionX = -1;
    		}
    		else
    		{
    			circleDirectionX = 1;
    		}
    	}
    }
    public void draw(Canvas canvas) 
    {
    	//canvas decs
    	Paint paint = new Paint();
    	Paint white = new Paint();
    	Paint yellow = new Paint();
    	Paint cross = new Paint();
    	yellow.setColor(Color.YELLOW);
    	white.setColor(Color.WHITE);
    	paint.setColor(Color.BLACK);
    	 // border
        paint.setStyle(Paint.Style.FILL);
    	canvas.drawPaint(white);
    	
    	cross.setStrokeWidth(GamePanel.appWidth/40);
    	paint.setTextSize(GamePanel.appWidth*6/30);
    	// The board is a square of side appWidth*20/30, centred vertically, with cells at a 7/30
    	// pitch starting at 5/30 of the width; for appWidth 300 the vertical bars span x 110–120
    	// and 180–190.
    	canvas.drawRect(GamePanel.appWidth*11/30, (GamePanel.appHeight-GamePanel.appWidth*20/30)/2, GamePanel.appWidth*12/30, (GamePanel.appHeight+GamePanel.appWidth*20/30)/2, paint);
    	canvas.drawRect(GamePanel.appWidth*18/30, (GamePanel.appHeight-GamePanel.appWidth*20/30)/2, GamePanel.appWidth*19/30, (GamePanel.appHeight+GamePanel.appWidth*20/30)/2, paint);
    	// Horizontal bars sit 6/30–7/30 and 13/30–14/30 of the width below the board top.
    	canvas.drawRect(GamePanel.appWidth*5/30, (GamePanel.appHeight-GamePanel.appWidth*20/30)/2+GamePanel.appWidth/5, GamePanel.appWidth*25/30, (GamePanel.appHeight-GamePanel.appWidth*20/30)/2+GamePanel.appWidth*7/30, paint);
    	canvas.drawRect(GamePanel.appWidth*5/30, (GamePanel.appHeight-GamePanel.appWidth*20/30)/2+GamePanel.appWidth*13/30, GamePanel.appWidth*25/30, (GamePanel.appHeight-GamePanel.appWidth*20/30)/2+GamePanel.appWidth*14/30, paint);
    	
    	for(i=0;i<3;i++)
    	{
        	for(j=0;j<3;j++)
        	{
        		if(GamePanel.pieceX[i][j])
        		{
        			// Each X is two diagonals of a square 4/30 of the width wide, inset 1/30 from
        			// the cell's top-left corner.
        			canvas.drawLine(GamePanel.appWidth*6/30+j*GamePanel.appWidth*7/30, (GamePanel.appHeight-GamePanel.appWidth*20/30)/2+GamePanel.appWidth/30+i*GamePanel.appWidth*7/30, GamePanel.appWidth*10/30+j*GamePanel.appWidth*7/30, (GamePanel.appHeight-GamePanel.appWidth*20/30)/2+GamePanel.appWidth*5/30+i*GamePanel.appWidth*7/30, cross);
        			canvas.drawLine(GamePanel.appWidth*10/30+j*GamePanel.appWidth*7/30, (GamePanel.appHeight-GamePanel.appWidth*20/30)/2+GamePanel.appWidth/30+i*GamePanel.appWidth*7/30, GamePanel.appWidth*6/30+j*GamePanel.appWidth*7/30, (GamePanel.appHeight-GamePanel.appWidth*20/30)/2+GamePanel.appWidth*5/30+i*GamePanel.appWidth*7/30, cross);
        		}
        		if(GamePanel.pieceO[i][j])
        		{
        			// A disc of radius 5/60 of the width is overdrawn by a white disc of radius
        			// 7/120, leaving a ring; for appWidth 300 that is 25 minus 17, an 8-pixel
        			// ring.
        			canvas.drawCircle(GamePanel.appWidth*8/30+GamePanel.appWidth*7/30*j, (GamePanel.appHeight-GamePanel.appWidth*20/30)/2+GamePanel.appWidth*3/30+GamePanel.appWidth*7/30*i, GamePanel.appWidth*5/60, cross);
        			canvas.drawCircle(GamePanel.appWidth*8/30+GamePanel.appWidth*7/30*j, (GamePanel.appHeight-GamePanel.appWidth*20/30)/2+GamePanel.appWidth*3/30+GamePanel.appWidth*7/30*i, GamePanel.appWidth*7/120, white);
        		}
        	}
        }
    	for(i=0;i<3;i++)
    	{
        	for(j=0;j<3;j++)
        	{
				if(GamePanel.pieceO[i][j]==false&&GamePanel.pieceX[i][j]==false)
				{
					emptyCells++;
				}
        	}
    	}
    	if(emptyCells==0)
    	{
    		restartGame = true;
    	}
    	// Zeroed so the next frame's count starts fresh.
    	emptyCells = 0;
    }

	public void setVector(int dx) {
		this.dx = dx;
	}
}
