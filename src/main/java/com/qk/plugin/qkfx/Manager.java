/*
 * Registers one SetGameRolePlugin instance with the plugin manager under the SET_GAME_ROLE node
 * when the host calls registerPlugins, logging the call under TAG.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.miguuc.plugin.IPluginInit;
import com.miguuc.plugin.PluginManager;
import com.miguuc.plugin.PluginNode;

public class Manager implements IPluginInit {
    public static final String TAG = "plugin.qkfx";
    @Override
    public void registerPlugins(PluginManager pluginManager) {
        Log.d(TAG,"registerPlugins");
        pluginManager.registerPlugin(PluginNode.SET_GAME_ROLE, new SetGameRolePlugin());
    }
}
