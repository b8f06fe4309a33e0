/*
 * Holds one process-wide int update value, zero until set.
 */
package org.cocos2dx.utils;

public class GlobalVariate {
    private static int update;

    public static void setUpdate(int update) {
        GlobalVariate.update = update;
    }

    public static int getUpdate() {
        return update;
    }
}
