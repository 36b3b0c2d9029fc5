// Stand-in for the channel SDK's (com.miguuc) GameApplication: a plain Application the game's one extends.
package com.miguuc;

import android.app.Application;

public class GameApplication extends Application {
}
