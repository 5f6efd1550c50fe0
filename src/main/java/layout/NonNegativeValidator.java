/*
 * Validator for Long values that accepts zero and positive numbers and rejects negatives, so -1
 * fails while 0 and 5 pass. It also has a small string concatenation helper.
 */
package layout;

import com.yandex.div.internal.parser.ValueValidator;

public final class NonNegativeValidator implements ValueValidator {

    public final int kind;

    public NonNegativeValidator(int kind) {
        this.kind = kind;
    }

    public static StringBuilder concatStrings(String s1, String s2) {
        StringBuilder builder = new StringBuilder();
        builder.append(s1);
        builder.append(s2);
        return builder;
    }

    /**
     * Whatever kind holds, both switch branches apply the same non-negative test, and a null
     * argument throws NullPointerException on unboxing.
     */
    @Override public boolean isValid(Object obj) {
        int kind = this.kind;
        Long it = (Long) obj;
        switch (kind) {
            case 1:
                return it >= 0L;
            default:
                return it >= 0L;
        }
    }
}
