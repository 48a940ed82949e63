/*
 * Callback that the video prompt runs after it is dismissed, on every path.
 */
package com.jalrinor.doublegold.utils;

public interface Reinitsounds {
    public void reinintialisesound();
}
