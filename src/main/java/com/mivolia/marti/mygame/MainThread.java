/*
 * Drives the game loop on its own thread: each pass has GamePanel update and draw onto the locked
 * canvas, posts it, then sleeps until the frame's time is up.
 */
package com.mivolia.marti.mygame;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class MainThread extends Thread
{
	private static final int FPS = 30;
	private final SurfaceHolder surfaceHolder;
	private final GamePanel gamePanel;
	private volatile boolean running;

	public MainThread(SurfaceHolder surfaceHolder, GamePanel gamePanel)
	{
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}

	public void setRunning(boolean running)
	{
		this.running = running;
	}

	@Override
	public void run()
	{
		while(running)
		{
			long start = System.nanoTime();
			Canvas canvas = surfaceHolder.lockCanvas();
			synchronized(surfaceHolder)
			{
				gamePanel.update();
				gamePanel.draw(canvas);
			}
			if(canvas != null)
			{
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
			// The frame budget is 1000/30 = 33 ms, so a 20 ms pass sleeps 13 ms and a slower pass
			// does not sleep.
			long wait = 1000/FPS - (System.nanoTime() - start)/1000000;
			if(wait > 0)
			{
				try {
					sleep(wait);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
