/*
 * Hosts a two-player tic-tac-toe on a SurfaceView. Touches place X or O into the static
 * pieceX/pieceO grids, update refreshes the static appWidth/appHeight that Background reads and
 * clears the grids when Background raises restartGame, and draw delegates painting to Background.
 * surfaceCreated builds the Background and starts a MainThread; surfaceDestroyed stops and joins
 * it.
 */
package com.mivolia.marti.mygame;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GamePanel extends SurfaceView implements SurfaceHolder.Callback
{
 public static final int WIDTH = 700;
 public static final int HEIGHT = 440;
 public static int velocity = 5;
 public static int appWidth, appHeight;
 /**
  * Indexed [row][column] and shared with Background; a cell is empty when both grids hold false
  * there.
  */
 public static boolean[][] pieceX= {{false,false,false},{false,false,false},{false,false,false}};
 public static boolean[][] pieceO= {{false,false,false},{false,false,false},{false,false,false}};
 private MainThread thread;
 private Background bg;
 private Ball ball;
 /**
  * player 1 places X and player 2 places O.
  */
 int player = 1, i, j;
 public GamePanel(Context context) 
 {
 super(context);
 getHolder().addCallback(this);
 setFocusable(true);
 }

 @Override
 public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
 {
	 
	 
 }

 @Override
 public void surfaceDestroyed(SurfaceHolder holder) 
 {
 boolean retry = true;
 // Runs once, because retry is cleared whether or not join was interrupted.
 while(retry)
 {
	  try {
		thread.setRunning(false);
		thread.join();
	} catch (InterruptedException e) {
		e.printStackTrace();
	}
	 retry = false;
 }
 
 }

 @Override
 public void surfaceCreated(SurfaceHolder holder) {
 bg = new Background(BitmapFactory.decodeResource(getResources(), R.drawable.cross));
 ball = new Ball(BitmapFactory.decodeResource(getResources(), R.drawable.helicopter));
 bg.setVector(-5);
 thread = new MainThread(getHolder(), this);
 thread.setRunning(true);
 thread.start();
 }
 
 @Override 
 public boolean onTouchEvent(MotionEvent event) 
 {
	 if(event.getAction() == MotionEvent.ACTION_UP)
	 {
	 }
	 
	 if(event.getAction() == MotionEvent.ACTION_DOWN)
	 {
		 for(int i=0;i<3;i++)
		 {
			 for(int j=0;j<3;j++)
			 {
				 // Cell (i, j) is hit only strictly inside the gap between bars: 5/30+7j/30 to
				 // 11/30+7j/30 of the width across, and 0 to 6/30 below the board top plus 7i/30.
				 if(appWidth/6+appWidth*7/30*j<event.getX()&&event.getX()<appWidth*11/30+appWidth*7/30*j&&(appHeight-appWidth*20/30)/2+appWidth*7/30*i<event.getY()&&event.getY()<(appHeight-appWidth*20/30)/2+appWidth/5+appWidth*7/30*i)
				 {
	        			if(player==1)
	        			{
	        				// A tap on an occupied cell is ignored and the turn does not pass.
	        				if(pieceO[i][j]==false&&pieceX[i][j]==false)
	        				{
	        					pieceX[i][j] = true;
	        					player = 2;
	        				}
	        			}
	        			else
	        			{
	        				if(pieceO[i][j]==false&&pieceX[i][j]==false)
	        				{
	        					pieceO[i][j] = true;
	        					player = 1;
	        				}
	        			}
				 }
			 }
		 }
							 
	 }
  return super.onTouchEvent(event);
 }
 public void update() 
 {
	 // Refreshed before bg.update because Background reads these sizes; until the first update
	 // they stay 0.
	 appHeight = getHeight();
	 appWidth = getWidth();
	 bg.update();
	 if(Background.restartGame == true)
	 {
		 for(i=0;i<3;i++)
	     	{
	         	for(j=0;j<3;j++)
	         	{
	         		pieceX[i][j] = false;
	         		pieceO[i][j] = false;
	         	}
	         }
		 bg.reset();
	}
 }
 
 @Override
 public void draw(Canvas canvas) 
 {
 if(canvas!=null)
 {
     final int savedState = canvas.save();
     bg.draw(canvas);
     canvas.restoreToCount(savedState);
 }
     
 }

}
