/*
 * Groups four fixed int arrays of one, ten, two and four entries as public constants. Any code
 * that indexes them by position depends on their order.
 */
package teldeza.startup;

public final class StyleableIds {

    public static final int[] attrsSingle = {2130968687};

    public static final int[] attrsBlock = {2130968978, 2130969158, 2130969367, 2130969368, 2130969369, 2130969370, 2130969819, 2130969820, 2130969980, 2130970033};

    public static final int[] attrsPair = {2130969708, 2130969719};

    public static final int[] attrsQuad = {2130969589, 2130969590, 2130969591, 2130969592};
}
