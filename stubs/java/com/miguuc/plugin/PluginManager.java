// Stand-in for the channel SDK's (com.miguuc) PluginManager: plugins by node.
package com.miguuc.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static final PluginManager instance = new PluginManager();

    private final Map<String, IPlugin> plugins = new HashMap<>();

    public static PluginManager getInstance() {
        return instance;
    }

    public void registerPlugin(String node, IPlugin plugin) {
        plugins.put(node, plugin);
    }

    /** Calls the plugin at node, if one is registered. */
    public void callPlugin(String node, Object... objects) {
        IPlugin plugin = plugins.get(node);
        if (plugin != null) {
            plugin.callPlugin(objects);
        }
    }
}
