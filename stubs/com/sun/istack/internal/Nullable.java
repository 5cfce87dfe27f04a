// Stand-in for JDK 8's internal com.sun.istack.internal.Nullable (gone from JDK 17): the annotation alone.
package com.sun.istack.internal;

public @interface Nullable {
}
