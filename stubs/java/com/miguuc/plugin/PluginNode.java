// Stand-in for the channel SDK's (com.miguuc) PluginNode: the names of the plugin nodes.
package com.miguuc.plugin;

public class PluginNode {
    public static final String SET_GAME_ROLE = "set_game_role";
}
