/*
 * Wraps an iterator so that a given item is seen at least once. Elements pass through unchanged.
 * If none equals the item (by equals, with null matching null), the item is returned once after
 * the underlying iterator runs out. itemFound and itemServed record which case happened.
 */
package org.calrivia.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class EnsureItemIterator<S> implements Iterator<S> {

    private Iterator<S> iter;
    private S item;
    private boolean itemFound = false;
    private boolean itemServed = false;

    public EnsureItemIterator(Iterator<S> iter, S item)
    {
        this.iter = iter;
        this.item = item;
    }

    @Override
    public boolean hasNext() {
        // Stays true until the underlying iterator is empty and the item was either seen or
        // served. Underlying [a,b] with item c yields a, b, c; with item b it yields only a, b.
        if ((!iter.hasNext()) && (itemFound || itemServed))
            return false;
        else
            return true;
    }

    @Override
    public S next() {
        if (iter.hasNext())
        {
            S tmp = iter.next();
            if (same(tmp, item))
                itemFound = true;
            return tmp;
        }
        else
        {
            if (itemFound)
                throw new NoSuchElementException("item already found in iterator");
            if (itemServed)
                throw new NoSuchElementException("item already served");
            itemServed = true;
            return item;
        }
    }

    private boolean same(Object a, Object b)
    {
        if (a == null)
            if (b == null)
                return true;
            else
                return false;
        else
            return a.equals(b);
    }

    @Override
    public void remove() {
        // Once the extra item has been served, remove does nothing, because that item did not come
        // from the underlying iterator. Before then the call goes to the underlying iterator.
        if (!itemServed)
            iter.remove();
    }

}
