package com.landara.landara;

public class MixaManager {
    private static MainActivity instance;

    /**
     * Keeps the first MainActivity passed in; later constructions do not replace it.
     */
    public MixaManager(MainActivity ma) {
        if( instance == null ) {
            instance = ma;
        }
    }

    public static MainActivity getInstance() {
        return instance;
    }
}
