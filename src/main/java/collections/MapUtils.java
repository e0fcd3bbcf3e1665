package collections;

import android.os.Bundle;

import java.util.HashMap;

import links.LinkData;

import tuples.Pair;

public final class MapUtils {
    private MapUtils() {
    }

    /** A map of the pairs, first to second, in order. */
    public static HashMap hashMapOf(Pair... pairs) {
        HashMap map = new HashMap();
        for (Pair pair : pairs) {
            // A later pair with the same first replaces the earlier one.
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** A link's extras as a map; null for no link. */
    public static HashMap fromLinkData(LinkData linkData) {
        if (linkData == null) {
            return null;
        }
        HashMap map = new HashMap();
        Bundle extras = linkData.data.extras;
        // A link without extras gives an empty map, not null.
        if (extras != null) {
            for (String key : extras.keySet()) {
                map.put(key, extras.get(key));
            }
        }
        return map;
    }

    /** Puts two ints, as Integers, under their keys. */
    public static void putIntPair(int first, HashMap map, String firstKey, int second, String secondKey) {
        // Both ints are boxed to Integer. If the two keys are equal, the second value replaces the
        // first.
        map.put(firstKey, first);
        map.put(secondKey, second);
    }
}
