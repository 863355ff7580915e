// Stand-in for MoLang's runtime: what an expression is resolved against (a plain number needs nothing from it).
package com.bedrockk.molang.runtime;

public class MoLangRuntime {
}
