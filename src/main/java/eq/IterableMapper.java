/*
 * Supplies the neighbour function for a graph search over parameters. A parameter's neighbours are
 * the originals of the parameters it overrides. It holds no state, so one shared INSTANCE is
 * exposed.
 */
package eq;

import java.util.ArrayList;

import tn.IterableUtils;

import xq.GraphSearch;

import yo.CallableNode;
import yo.Parameter;

public final class IterableMapper implements GraphSearch.Neighbors {
    public static final IterableMapper INSTANCE = new IterableMapper();

    // maps each overridden parameter to its original
    @Override
    public final Iterable neighbors(Object value) {
        CallableNode node = (Parameter) value;
        int initMarker = DescriptorUtils.initMarker;
        Iterable overridden = (Iterable) node.overridden();
        // The capacity only presizes the list, with 10 passed to sizeOrDefault as the fallback. An
        // empty overridden set yields an empty list.
        ArrayList originals = new ArrayList<>(IterableUtils.sizeOrDefault(overridden, 10));
        for (Parameter parameter : (Iterable<Parameter>) overridden) {
            originals.add(parameter.original());
        }
        return originals;
    }
}
