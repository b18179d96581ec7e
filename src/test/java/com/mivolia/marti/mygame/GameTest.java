/*
 * Robolectric tests that launch the app's launcher activity and find its GamePanel. They fire the
 * surface callbacks by hand to start and stop MainThread. Taps land at cell centres worked out
 * from the panel size. Each test then checks the static board arrays, the pixels of a rendered
 * frame, or which threads are alive.
 */
package com.mivolia.marti.mygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest
{
	private Activity activity;
	private GamePanel panel;
	private ShadowSurfaceView.FakeSurfaceHolder holder;
	private int w, h;

	@Before
	public void launch() throws Exception
	{
		// The board arrays and flags are static and outlive each test in the same JVM, so they are
		// reset before every launch.
		for(int i=0;i<3;i++)
		{
			for(int j=0;j<3;j++)
			{
				GamePanel.pieceX[i][j] = false;
				GamePanel.pieceO[i][j] = false;
			}
		}
		Background.restartGame = false;
		// startLoop waits for these to equal the panel size, so zeroing them means a later match
		// was set after the surface was created.
		GamePanel.appWidth = GamePanel.appHeight = 0;
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mivolia.marti.mygame");
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// setContentView made GamePanel the only child of the content frame.
		panel = (GamePanel) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		holder = shadowOf(panel).getFakeSurfaceHolder();
		w = panel.getWidth();
		h = panel.getHeight();
	}

	@After
	public void destroy()
	{
		surface(false);
	}

	/**
	 * created=true is expected to start MainThread and false to stop it.
	 */
	private void surface(boolean created)
	{
		for(SurfaceHolder.Callback callback : holder.getCallbacks())
		{
			if(created)
			{
				callback.surfaceCreated(holder);
			}
			else
			{
				callback.surfaceDestroyed(holder);
			}
		}
	}

	/**
	 * Polls every 10 ms up to 200 times (about 2 s), then asserts, so a condition that never holds
	 * fails instead of hanging.
	 */
	private void await(BooleanSupplier condition) throws InterruptedException
	{
		for(int tries=0;tries<200&&!condition.getAsBoolean();tries++)
		{
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	private void startLoop() throws InterruptedException
	{
		surface(true);
		await(() -> GamePanel.appWidth == w && GamePanel.appHeight == h);
	}

	private void tap(float x, float y)
	{
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/**
	 * Column centres: for w=300, column 0 is at 80 and column 1 at 150, with the line between them
	 * at w*23/60 = 115.
	 */
	private float cellX(int j)
	{
		return w*8/30f + w*7/30f*j;
	}

	/**
	 * The board is a w*20/30 square centred vertically. For w=300 and h=600, row 0 is at 200+30 =
	 * 230.
	 */
	private float cellY(int i)
	{
		return (h - w*20/30f)/2 + w*3/30f + w*7/30f*i;
	}

	/**
	 * Holds the holder's monitor, as MainThread does, so this frame is not drawn at the same time
	 * as the loop's.
	 */
	private Bitmap drawn()
	{
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		synchronized(holder)
		{
			panel.draw(new Canvas(bitmap));
		}
		return bitmap;
	}

	@Test
	public void startShowsThePanelBelowTheActionBarAndRunsTheLoop() throws Exception
	{
		assertNotNull(activity.getActionBar());
		assertTrue(w > 0 && h > 0);
		startLoop();
	}

	@Test
	public void tapsPlaceXThenOOnEmptyCellsOnly() throws Exception
	{
		startLoop();
		tap(cellX(0), cellY(0));
		assertTrue(GamePanel.pieceX[0][0]);
		// A repeat tap, a tap on a grid line and a tap off the board are all ignored, so the O
		// goes to [1][2].
		tap(cellX(0), cellY(0));
		tap(w*23/60f, cellY(0));
		tap(1, 1);
		tap(cellX(2), cellY(1));
		assertTrue(GamePanel.pieceO[1][2]);
		assertFalse(GamePanel.pieceO[0][0]);
		int taken = 0;
		for(int i=0;i<3;i++)
		{
			for(int j=0;j<3;j++)
			{
				taken += (GamePanel.pieceX[i][j] ? 1 : 0) + (GamePanel.pieceO[i][j] ? 1 : 0);
			}
		}
		assertEquals(2, taken);
	}

	@Test
	public void drawsBoardGridCrossAndRing() throws Exception
	{
		startLoop();
		tap(cellX(0), cellY(0));
		tap(cellX(1), cellY(0));
		Bitmap bitmap = drawn();
		assertEquals(Color.WHITE, bitmap.getPixel(1, 1));
		// The grid line and the X centre are black. The O centre is white, and its ring, 17/240 of
		// the width out, is black.
		assertEquals(Color.BLACK, bitmap.getPixel((int) (w*23/60f), (int) cellY(0)));
		assertEquals(Color.BLACK, bitmap.getPixel((int) cellX(0), (int) cellY(0)));
		assertEquals(Color.WHITE, bitmap.getPixel((int) cellX(1), (int) cellY(0)));
		assertEquals(Color.BLACK, bitmap.getPixel((int) (cellX(1) + w*17/240f), (int) cellY(0)));
		assertEquals(Color.WHITE, bitmap.getPixel((int) cellX(1), (int) cellY(1)));
	}

	@Test
	public void fullBoardIsClearedAfterItIsDrawnAndTurnsGoOn() throws Exception
	{
		startLoop();
		for(int i=0;i<3;i++)
		{
			for(int j=0;j<3;j++)
			{
				tap(cellX(j), cellY(i));
			}
		}
		// Draws one frame, then waits for the pieces and restartGame to clear.
		drawn();
		await(() -> !GamePanel.pieceX[0][0] && !GamePanel.pieceO[0][1] && !Background.restartGame);
		// Nine taps ended on X, so the next piece is O.
		tap(cellX(0), cellY(0));
		assertTrue(GamePanel.pieceO[0][0]);
	}

	@Test
	public void destroyedSurfaceEndsTheLoop() throws Exception
	{
		startLoop();
		surface(false);
		// getAllStackTraces lists only live threads, so the loop must have ended before
		// surfaceDestroyed returned.
		for(Thread thread : Thread.getAllStackTraces().keySet())
		{
			assertFalse(thread instanceof MainThread);
		}
	}

	@Test
	public void recreatedSurfaceRunsTheLoopAgain() throws Exception
	{
		startLoop();
		surface(false);
		// Clearing the size makes startLoop wait for the new loop instead of passing on stale
		// values.
		GamePanel.appWidth = GamePanel.appHeight = 0;
		startLoop();
	}
}
