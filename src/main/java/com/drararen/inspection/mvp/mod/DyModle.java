/*
 * Empty class that declares no state or behaviour.
 */
package com.drararen.inspection.mvp.mod;

public class DyModle {
}
