/*
 * Starts the game by making a new GamePanel the activity's entire content view.
 */
package com.mivolia.marti.mygame;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(new GamePanel(this));
	}
}
