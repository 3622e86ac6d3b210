/*
 * Declares no fields or methods and adds no behavior.
 */
package com.pelnolor.afusekt.tools;

public class ViewUtils {
}
