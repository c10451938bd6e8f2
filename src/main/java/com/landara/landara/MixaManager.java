package com.landara.landara;

public class MixaManager {
    private static MainActivity instance;

    /**
     * Keeps the MainActivity passed in last, so a recreated activity replaces the destroyed one.
     */
    public MixaManager(MainActivity ma) {
        instance = ma;
    }

    public static MainActivity getInstance() {
        return instance;
    }
}
