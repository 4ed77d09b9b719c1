package listutil;

import java.util.List;

/**
 * Reads a list by an index counted from its size: offset -1 is the last element.
 */
public final class ListBySizeOffset {
    private ListBySizeOffset() {
    }

    public static Object get(List list, int offset) {
        return list.get(list.size() + offset);
    }
}
