/*
 * Defines a nested permission-name string constant so code can reference it.
 */
package com.welvonex.maini.easytype;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.welvonex.maini.easytype.permission.C2D_MESSAGE";
    }
}
