package com.valnorix.app.utils;

/**
 * Same conversions as {@link DensityUtils}, under the name some screens use.
 */
public class DensityUtil extends DensityUtils {
}
