/*
 * Collects elements into an ArrayList, one at a time or by spreading arrays, collections,
 * iterables or iterators, and then copies them into a typed array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class SpreadArrayList {
    public final ArrayList items;

    /**
     * The size is only the initial capacity; the list starts empty.
     */
    public SpreadArrayList(int size) {
        this.items = new ArrayList(size);
    }

    public void add(Object element) {
        this.items.add(element);
    }

    // Adds every element of an array, collection, iterable or iterator; null adds nothing.
    public void spread(Object container) {
        if (container == null) {
            return;
        }
        // Only reference arrays match here; a primitive array such as int[] matches no branch and
        // throws.
        if (container instanceof Object[]) {
            Object[] array = (Object[]) container;
            if (array.length != 0) {
                // Reserves room once before the bulk add: 10 items plus a 5-element array reserves
                // 15 slots.
                this.items.ensureCapacity(this.items.size() + array.length);
                Collections.addAll(this.items, array);
            }
        } else if (container instanceof Collection) {
            this.items.addAll((Collection) container);
        } else {
            if (container instanceof Iterable) {
                for (Object element : (Iterable) container) {
                    this.items.add(element);
                }
            } else {
                if (!(container instanceof Iterator)) {
                    throw new UnsupportedOperationException("Don't know how to spread " + container.getClass());
                }
                Iterator iterator = (Iterator) container;
                while (iterator.hasNext()) {
                    this.items.add(iterator.next());
                }
            }
        }
    }

    public int size() {
        return this.items.size();
    }

    /**
     * Pass a zero-length array of the wanted type, such as new String[0]; a new array of that
     * type, sized to the list, is returned.
     */
    public Object[] toArray(Object[] emptyArray) {
        return this.items.toArray(emptyArray);
    }
}
