// Stand-in for the channel SDK's (com.miguuc) IPluginInit: the entry class of a plugin, named in the config.
package com.miguuc.plugin;

public interface IPluginInit {
    void registerPlugins(PluginManager pluginManager);
}
