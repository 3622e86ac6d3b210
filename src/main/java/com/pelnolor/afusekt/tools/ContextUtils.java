/*
 * Declares no members, and the annotation limits its use to code in the same library.
 */
package com.pelnolor.afusekt.tools;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ContextUtils {
}
