/*
 * Integer constants 1 to 4 for payload formats; the @IntDef lets lint flag other ints, and its
 * source-only retention means nothing remains at runtime.
 */
package com.qk.common.http;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataType {
    public static final int STRING = 1;
    public static final int XML = 2;
    public static final int JSON_OBJECT = 3;
    public static final int JSON_ARRAY = 4;

    @IntDef({STRING, XML,JSON_OBJECT,JSON_ARRAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
