package com.sunrise.pepapigpuzzle;

import android.app.Activity;

/** The launcher: the game's own screen is not part of this code, so this hosts only what the code expects of it. */
public class MainActivity extends Activity {
}
