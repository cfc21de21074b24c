/*
 * Declares one callback that passes a boolean fullscreen flag to its implementer.
 */
package com.evvinor.tebakartisindo.Utils.Helper;

public interface VideoInterface {
    void setFullscreen(boolean fullscreen);
}
