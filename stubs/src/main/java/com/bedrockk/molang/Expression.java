// Stand-in for MoLang's Expression: here a plain expression holding one number.
package com.bedrockk.molang;

import com.bedrockk.molang.runtime.MoLangRuntime;

public class Expression {
    private final double value;

    public Expression(double value) {
        this.value = value;
    }

    public double evaluate(MoLangRuntime runtime) {
        return value;
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }
}
