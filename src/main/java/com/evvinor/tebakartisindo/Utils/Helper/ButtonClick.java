/*
 * Callbacks from bonus video rows to unlock a key, view or replay.
 */
package com.evvinor.tebakartisindo.Utils.Helper;

public interface ButtonClick {
    void toUnlock( String Key);
    void toView( String Key,String Url);
    void toPlay( String Key, String Url);
}
