// Stand-in for the channel SDK's (com.miguuc) IPlugin: a handler registered at a plugin node.
package com.miguuc.plugin;

public interface IPlugin {
    void callPlugin(Object... objects);
}
