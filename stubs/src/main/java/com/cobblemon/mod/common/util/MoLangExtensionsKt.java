// Stand-in for Cobblemon's MoLang extension functions (Kotlin file facade): resolveDouble on a runtime.
package com.cobblemon.mod.common.util;

import com.bedrockk.molang.Expression;
import com.bedrockk.molang.runtime.MoLangRuntime;

import java.util.Map;

public final class MoLangExtensionsKt {
    private MoLangExtensionsKt() {
    }

    /** Resolves the expression on the runtime; context holds extra variables (none needed for a number). */
    public static double resolveDouble(MoLangRuntime runtime, Expression expression, Map<String, Object> context) {
        if (runtime == null || expression == null) throw new IllegalArgumentException("runtime and expression are required");
        return expression.evaluate(runtime);
    }
}
