// Stand-in for the Egret runtime's INativePlayer: only what this project calls. Not the engine.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /** A native function that the game's script calls by name. */
    interface INativeInterface {
        void callback(String message);
    }
}
